/*
 * Gates two AskItemEditActivity actions behind Android runtime permissions: starting a photo
 * (storage plus camera) and choosing from DCMI (storage plus phone state). A *WithCheck call runs
 * the action at once if every permission is already held. Otherwise it stores the action and its
 * position in a static pending field and asks the system, using request code 6 or 7. The activity
 * must forward its onRequestPermissionsResult here, which runs the pending action only when all
 * results are granted. Pending actions hold the activity through a WeakReference, so a destroyed
 * activity is not kept alive and its action is dropped.
 */
package com.dortetra.steelpipe.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class AskItemEditActivityPermissionsDispatcher {

    private static final int REQUEST_STARTPHOTO = 6;

    private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /**
     * Only one pending photo request exists at a time; a second call before the result arrives
     * overwrites it, so only the latest position runs.
     */
    private static GrantableRequest PENDING_STARTPHOTO;

    private static final int REQUEST_CHOOSEDCMI = 7;

    private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private static GrantableRequest PENDING_CHOOSEDCMI;

    private AskItemEditActivityPermissionsDispatcher() {
    }

    /**
     * The position is passed through unchanged to startPhoto, either now or after the grant.
     */
    static void startPhotoWithCheck(AskItemEditActivity target, int position) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
            target.startPhoto(position);
        } else {
            PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, position);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }
    }

    static void chooseDCMIWithCheck(AskItemEditActivity target, int position) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
            target.chooseDCMI(position);
        } else {
            PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, position);
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }
    }

    /**
     * Must be called from the activity's onRequestPermissionsResult; request codes other than 6
     * and 7 fall through the switch and change nothing.
     */
    static void onRequestPermissionsResult(AskItemEditActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPHOTO:
                // When the app targets below API 23 (M) and the permissions are still not held,
                // this returns early and leaves PENDING_STARTPHOTO in place.
                if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO))) {
                    return;
                }
                // verifyPermissions requires every entry to be granted, so denying even one of the
                // three permissions skips the action.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if ((PENDING_STARTPHOTO != null)) {
                        PENDING_STARTPHOTO.grant();
                    }
                }
                // The pending request is cleared whether or not it was granted, so a later result
                // cannot rerun an old action.
                PENDING_STARTPHOTO = null;
                break;
            case REQUEST_CHOOSEDCMI:
                if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI))) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if ((PENDING_CHOOSEDCMI != null)) {
                        PENDING_CHOOSEDCMI.grant();
                    }
                }
                PENDING_CHOOSEDCMI = null;
                break;
        }
    }

    /**
     * Holds the arguments of a deferred startPhoto call until the permission result arrives.
     */
    private static final class StartPhotoPermissionRequest implements GrantableRequest {

        private final WeakReference<AskItemEditActivity> weakTarget;

        private final int position;

        private StartPhotoPermissionRequest(AskItemEditActivity target, int position) {
            this.weakTarget = new WeakReference<AskItemEditActivity>(target);
            this.position = position;
        }

        @Override
        public void proceed() {
            AskItemEditActivity target = weakTarget.get();
            if ((target == null)) {
                return;
            }
            // Re-issues the same system request with the same code, so its result comes back
            // through onRequestPermissionsResult again.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }

        /**
         * Cancelling does nothing: no callback reaches the activity.
         */
        @Override
        public void cancel() {}

        @Override
        public void grant() {
            // If the activity has already been collected, the grant is silently dropped.
            AskItemEditActivity target = weakTarget.get();
            if ((target == null)) {
                return;
            }
            target.startPhoto(position);
        }
    }

    /**
     * Works the same way as StartPhotoPermissionRequest but for chooseDCMI, with its own
     * permission set and request code 7.
     */
    private static final class ChooseDCMIPermissionRequest implements GrantableRequest {

        private final WeakReference<AskItemEditActivity> weakTarget;

        private final int position;

        private ChooseDCMIPermissionRequest(AskItemEditActivity target, int position) {
            this.weakTarget = new WeakReference<AskItemEditActivity>(target);
            this.position = position;
        }

        @Override
        public void proceed() {
            AskItemEditActivity target = weakTarget.get();
            if ((target == null)) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }

        @Override
        public void cancel() {}

        @Override
        public void grant() {
            AskItemEditActivity target = weakTarget.get();
            if ((target == null)) {
                return;
            }
            target.chooseDCMI(position);
        }
    }
}
