/*
 * Guards two STradUpActivity actions behind runtime permissions: startPhoto needs storage and
 * camera access, and chooseDCMI needs storage and phone-state access. Each *WithCheck call runs
 * the action at once when all its permissions are held. Otherwise it stores a pending request
 * holding the argument and asks the system, using that action's own request code. When the
 * activity forwards its permission result here, the matching pending request runs only if every
 * permission was granted, and the slot is then cleared. The slots are static, so each action
 * remembers only one pending request, and a newer call replaces an older one.
 */
package com.dortetra.steelpipe.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class STradUpActivityPermissionsDispatcher {

    /**
     * Each request code pairs with exactly one permission array and one pending slot;
     * onRequestPermissionsResult routes by this code.
     */
    private static final int REQUEST_STARTPHOTO = 32;

    private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /**
     * Set just before the system request and cleared after its result; it reaches the activity
     * only through a weak reference.
     */
    private static GrantableRequest PENDING_STARTPHOTO;

    private static final int REQUEST_CHOOSEDCMI = 33;

    private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private static GrantableRequest PENDING_CHOOSEDCMI;

    private STradUpActivityPermissionsDispatcher() {
    }

    static void startPhotoWithCheck(STradUpActivity target, int type) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
            target.startPhoto(type);
        } else {
            PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, type);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }
    }

    static void chooseDCMIWithCheck(STradUpActivity target, int type) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
            target.chooseDCMI(type);
        } else {
            PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, type);
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }
    }

    /**
     * With target SDK below 23 and the permissions still missing, the result is ignored and the
     * pending request stays in place. Otherwise the request is granted only if verifyPermissions
     * accepts every grant result, and the slot is cleared either way, so a denial drops the
     * action. Unknown request codes are ignored.
     */
    static void onRequestPermissionsResult(STradUpActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPHOTO:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
                    break;
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults) && PENDING_STARTPHOTO != null) {
                        PENDING_STARTPHOTO.grant();
                    }
                    PENDING_STARTPHOTO = null;
                }
                break;
            case REQUEST_CHOOSEDCMI:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
                    break;
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults) && PENDING_CHOOSEDCMI != null) {
                        PENDING_CHOOSEDCMI.grant();
                    }
                    PENDING_CHOOSEDCMI = null;
                }
                break;
        }
    }

    /**
     * Remembers the photo type and calls back into the activity through a weak reference. Once the
     * activity is collected, grant and proceed do nothing. proceed asks again for the same
     * permissions with the same code, and cancel does nothing.
     */
    private static final class StartPhotoPermissionRequest implements GrantableRequest {

        private final WeakReference<STradUpActivity> weakTarget;

        private final int photoCode;

        private StartPhotoPermissionRequest(STradUpActivity target, int photoCode) {
            this.weakTarget = new WeakReference<STradUpActivity>(target);
            this.photoCode = photoCode;
        }

        @Override
        public void grant() {
            STradUpActivity target = weakTarget.get();
            if (target == null) return;
            target.startPhoto(photoCode);
        }

        @Override
        public void proceed() {
            STradUpActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Follows the same scheme as StartPhotoPermissionRequest, but for chooseDCMI, with that
     * action's own permission array and request code.
     */
    private static final class ChooseDCMIPermissionRequest implements GrantableRequest {

        private final WeakReference<STradUpActivity> weakTarget;

        private final int chooseCode;

        private ChooseDCMIPermissionRequest(STradUpActivity target, int chooseCode) {
            this.weakTarget = new WeakReference<STradUpActivity>(target);
            this.chooseCode = chooseCode;
        }

        @Override
        public void grant() {
            STradUpActivity target = weakTarget.get();
            if (target == null) return;
            target.chooseDCMI(chooseCode);
        }

        @Override
        public void proceed() {
            STradUpActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }

        @Override
        public void cancel() {
        }
    }
}
