/*
 * Gates AddSTraProActivity.startPhoto and chooseDCMI behind runtime permissions. Each WithCheck
 * method runs the action at once when every permission in its set is held; otherwise it stores a
 * pending request in a static field and asks the system under its own request code. The activity
 * forwards the system's answer to onRequestPermissionsResult, which grants and then clears the
 * matching pending request. Pending requests hold the activity weakly, so a destroyed activity is
 * skipped instead of kept alive.
 */
package com.dortetra.steelpipe.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class AddSTraProActivityPermissionsDispatcher {
    /**
     * These codes tell the two flows apart in onRequestPermissionsResult and must differ from any
     * other permission request code the activity receives.
     */
    private static final int REQUEST_STARTPHOTO = 4;
    private static final int REQUEST_CHOOSEDCMI = 5;
    private final static String[] PERMISSION_STARTPHOTO = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private final static String[] PERMISSION_CHOOSEDCMI = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    /**
     * One pending slot per action; a new request replaces the previous one, so only the latest
     * code is remembered.
     */
    private static GrantableRequest PENDING_STARTPHOTO;
    private static GrantableRequest PENDING_CHOOSEDCMI;

    private AddSTraProActivityPermissionsDispatcher() {
    }

    /**
     * Example: the camera choice passes 10014; if all three permissions are held,
     * startPhoto(10014) runs now, otherwise 10014 waits in PENDING_STARTPHOTO until the answer for
     * code 4 arrives.
     */
    static void startPhotoWithCheck(final AddSTraProActivity target, int code) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
            target.startPhoto(code);
        } else {
            PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, code);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }
    }

    static void chooseDCMIWithCheck(final AddSTraProActivity target, int code) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
            target.chooseDCMI(code);
        } else {
            PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, code);
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }
    }

    static void onRequestPermissionsResult(AddSTraProActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPHOTO:
                // When targeting below SDK 23 and the permissions are still not held, it returns
                // at once, without running the action or clearing the pending request.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO))) {
                    return;
                }
                // The action runs only when every result in the array is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTPHOTO != null) {
                        PENDING_STARTPHOTO.grant();
                    }
                }
                // Cleared whether granted or denied, so a denial drops the action and the user
                // must choose again.
                PENDING_STARTPHOTO = null;
                break;
            case REQUEST_CHOOSEDCMI:
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI))) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_CHOOSEDCMI != null) {
                        PENDING_CHOOSEDCMI.grant();
                    }
                }
                PENDING_CHOOSEDCMI = null;
                break;
            default:
                break;
        }
    }

    /**
     * Remembers the request code for a deferred startPhoto call.
     */
    private static final class StartPhotoPermissionRequest implements GrantableRequest {
        private final WeakReference<AddSTraProActivity> weakTarget;
        private final int photoCode;

        private StartPhotoPermissionRequest(AddSTraProActivity target, int code) {
            this.weakTarget = new WeakReference<AddSTraProActivity>(target);
            this.photoCode = code;
        }

        /**
         * Does nothing if the activity has already been collected.
         */
        @Override
        public void grant() {
            AddSTraProActivity target = weakTarget.get();
            if (target == null) return;
            target.startPhoto(photoCode);
        }

        /**
         * Asks the system again for the same permission set and request code.
         */
        @Override
        public void proceed() {
            AddSTraProActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Same as the camera request, but for a deferred chooseDCMI call with its own permission set
     * and code.
     */
    private static final class ChooseDCMIPermissionRequest implements GrantableRequest {
        private final WeakReference<AddSTraProActivity> weakTarget;
        private final int chooseCode;

        private ChooseDCMIPermissionRequest(AddSTraProActivity target, int code) {
            this.weakTarget = new WeakReference<AddSTraProActivity>(target);
            this.chooseCode = code;
        }

        @Override
        public void grant() {
            AddSTraProActivity target = weakTarget.get();
            if (target == null) return;
            target.chooseDCMI(chooseCode);
        }

        @Override
        public void proceed() {
            AddSTraProActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }

        @Override
        public void cancel() {
        }
    }
}
