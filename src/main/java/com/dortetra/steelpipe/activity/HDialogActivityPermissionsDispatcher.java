/*
 * Wraps HDialogActivity's startPhoto and chooseDCMI so each runs only once its permission set is
 * held. If the permissions are missing, the call is remembered as a pending request and a runtime
 * permission request is sent. The activity must forward its onRequestPermissionsResult here, where
 * the pending request is granted if every permission was given, and then dropped.
 */
package com.dortetra.steelpipe.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Wrapper class
 */
final class HDialogActivityPermissionsDispatcher {

    /**
     * The request codes are the keys that onRequestPermissionsResult uses to tell the two flows
     * apart, so they must differ from each other and from any other codes the activity uses.
     */
    private static final int REQUEST_STARTPHOTO = 8;

    private static final int REQUEST_CHOOSEDCMI = 9;

    /**
     * Only one pending request is stored per action, in a static field. A second call made before
     * the result arrives replaces the first, along with its code.
     */
    private static GrantableRequest PENDING_STARTPHOTO;

    private static GrantableRequest PENDING_CHOOSEDCMI;

    private static final String[] PERMISSION_STARTPHOTO = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private static final String[] PERMISSION_CHOOSEDCMI = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private HDialogActivityPermissionsDispatcher() {
    }

    static void startPhotoWithCheck(HDialogActivity target, int photoCode) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
            target.startPhoto(photoCode);
        } else {
            PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, photoCode);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }
    }

    static void chooseDCMIWithCheck(HDialogActivity target, int chooseCode) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
            target.chooseDCMI(chooseCode);
        } else {
            PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, chooseCode);
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }
    }

    /**
     * grantResults must be in the order the system returned them. verifyPermissions needs every
     * entry to be granted, so denying even one of the three permissions drops the pending call.
     */
    static void onRequestPermissionsResult(HDialogActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPHOTO:
                // For targets below SDK 23 that still lack the permissions, this returns early and
                // leaves PENDING_STARTPHOTO set.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO))) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTPHOTO != null) {
                        PENDING_STARTPHOTO.grant();
                    }
                }
                // The pending request is cleared whether or not it was granted, so a denied
                // request never runs later.
                PENDING_STARTPHOTO = null;
                break;
            case REQUEST_CHOOSEDCMI:
                // Same early return as the photo case. PENDING_CHOOSEDCMI stays set when it is
                // taken.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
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
     * Holds the activity only weakly, so the static pending field does not keep a destroyed
     * activity alive. grant and proceed do nothing once it has been collected.
     */
    private static final class StartPhotoPermissionRequest implements GrantableRequest {

        private final WeakReference<HDialogActivity> weakTarget;

        private final int photoCode;

        private StartPhotoPermissionRequest(HDialogActivity target, int photoCode) {
            this.weakTarget = new WeakReference<HDialogActivity>(target);
            this.photoCode = photoCode;
        }

        /**
         * proceed sends the same permission request again, and cancel intentionally does nothing.
         */
        public void proceed() {
            HDialogActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }

        public void cancel() {}

        public void grant() {
            HDialogActivity target = weakTarget.get();
            if (target == null) return;
            target.startPhoto(this.photoCode);
        }
    }

    /**
     * Mirrors StartPhotoPermissionRequest for the chooseDCMI action, carrying chooseCode through
     * to the call made once permission is granted.
     */
    private static final class ChooseDCMIPermissionRequest implements GrantableRequest {

        private final WeakReference<HDialogActivity> weakTarget;

        private final int chooseCode;

        private ChooseDCMIPermissionRequest(HDialogActivity target, int chooseCode) {
            this.weakTarget = new WeakReference<HDialogActivity>(target);
            this.chooseCode = chooseCode;
        }

        public void proceed() {
            HDialogActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }

        public void cancel() {
        }

        public void grant() {
            HDialogActivity target = weakTarget.get();
            if (target == null) return;
            target.chooseDCMI(chooseCode);
        }
    }
}
