/*
 * Runs the account screen's startPhoto and chooseDCMI actions only once their runtime permissions
 * are held, and asks the system for any that are missing. Each *WithCheck method either calls the
 * activity at once or saves the call as a pending request in a static field and shows the system
 * dialog. onRequestPermissionsResult later matches the request code, replays the saved call when
 * every permission was granted, and clears it. Pending requests hold the activity only through a
 * WeakReference, so a collected activity is skipped rather than called.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class AccountPersoninfoActivityPermissionsDispatcher {
    /**
     * Request codes tell the two flows apart in onRequestPermissionsResult, so they must stay
     * distinct.
     */
    private static final int REQUEST_STARTPHOTO = 0;

    private static final String[] PERMISSION_STARTPHOTO = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /**
     * Static slot for the deferred startPhoto call; only one can wait at a time, and a second
     * request before the result arrives replaces the first.
     */
    private static GrantableRequest PENDING_STARTPHOTO;

    private static final int REQUEST_CHOOSEDCMI = 1;

    private static final String[] PERMISSION_CHOOSEDCMI = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private static GrantableRequest PENDING_CHOOSEDCMI;

    private AccountPersoninfoActivityPermissionsDispatcher() {
    }

    /**
     * Calls startPhoto(type) directly if every permission in PERMISSION_STARTPHOTO is held; if any
     * one is missing, saves the call and asks for the whole set under REQUEST_STARTPHOTO.
     */
    static void startPhotoWithCheck(AccountPersoninfoActivity target, int type) {
        if (PermissionUtils.hasSelfPermissions(target, AccountPersoninfoActivityPermissionsDispatcher.PERMISSION_STARTPHOTO)) {
            target.startPhoto(type);
        } else {
            // The pending request is stored before the dialog is shown, because the result
            // callback reads it to know what to run.
            AccountPersoninfoActivityPermissionsDispatcher.PENDING_STARTPHOTO = new AccountPersoninfoActivityPermissionsDispatcher.StartPhotoPermissionRequest(target, type);
            ActivityCompat.requestPermissions(target, AccountPersoninfoActivityPermissionsDispatcher.PERMISSION_STARTPHOTO, AccountPersoninfoActivityPermissionsDispatcher.REQUEST_STARTPHOTO);
        }
    }

    /**
     * Same pattern as startPhotoWithCheck for chooseDCMI, with its own permission set, request
     * code and pending slot.
     */
    static void chooseDCMIWithCheck(AccountPersoninfoActivity target, int checkPermission) {
        if (PermissionUtils.hasSelfPermissions(target, AccountPersoninfoActivityPermissionsDispatcher.PERMISSION_CHOOSEDCMI)) {
            target.chooseDCMI(checkPermission);
        } else {
            AccountPersoninfoActivityPermissionsDispatcher.PENDING_CHOOSEDCMI = new AccountPersoninfoActivityPermissionsDispatcher.ChooseDCMIPermissionRequest(target, checkPermission);
            ActivityCompat.requestPermissions(target, AccountPersoninfoActivityPermissionsDispatcher.PERMISSION_CHOOSEDCMI, AccountPersoninfoActivityPermissionsDispatcher.REQUEST_CHOOSEDCMI);
        }
    }

    /**
     * Deferred calls run only if the activity's permission result is passed in here; codes other
     * than 0 and 1 are ignored.
     */
    static void onRequestPermissionsResult(AccountPersoninfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPHOTO:
                // On a target SDK below 23 the grant array is not relied on: if the permissions
                // are still not held, the method stops here and leaves the pending request in
                // place.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, AccountPersoninfoActivityPermissionsDispatcher.PERMISSION_STARTPHOTO)) {
                    break;
                }
                // The saved call runs only when verifyPermissions finds every grant result
                // granted; a denial of any one permission drops it.
                if (PermissionUtils.verifyPermissions(grantResults) && AccountPersoninfoActivityPermissionsDispatcher.PENDING_STARTPHOTO != null) {
                    AccountPersoninfoActivityPermissionsDispatcher.PENDING_STARTPHOTO.grant();
                }

                // Cleared whether or not it ran, so a later result with the same code cannot
                // replay it.
                AccountPersoninfoActivityPermissionsDispatcher.PENDING_STARTPHOTO = null;
                break;
            case REQUEST_CHOOSEDCMI:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, AccountPersoninfoActivityPermissionsDispatcher.PERMISSION_CHOOSEDCMI)) {
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults) && AccountPersoninfoActivityPermissionsDispatcher.PENDING_CHOOSEDCMI != null) {
                    AccountPersoninfoActivityPermissionsDispatcher.PENDING_CHOOSEDCMI.grant();
                }

                AccountPersoninfoActivityPermissionsDispatcher.PENDING_CHOOSEDCMI = null;
                break;
            default:
                break;
        }
    }

    /**
     * Deferred chooseDCMI call, keeping its argument and a weak link to the activity so the static
     * pending field does not keep a finished activity alive.
     */
    private static final class ChooseDCMIPermissionRequest implements GrantableRequest {
        private final WeakReference<AccountPersoninfoActivity> weakTarget;

        private final int checkPermission;

        private ChooseDCMIPermissionRequest(AccountPersoninfoActivity target, int checkPermission) {
            this.weakTarget = new WeakReference<>(target);
            this.checkPermission = checkPermission;
        }

        @Override
        public void proceed() {
            // proceed re-issues the same permission request, and does nothing if the activity has
            // already been collected.
            AccountPersoninfoActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, AccountPersoninfoActivityPermissionsDispatcher.PERMISSION_CHOOSEDCMI, AccountPersoninfoActivityPermissionsDispatcher.REQUEST_CHOOSEDCMI);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            // If the activity was garbage-collected between the request and the result, the grant
            // is skipped.
            AccountPersoninfoActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.chooseDCMI(this.checkPermission);
        }
    }

    /**
     * Same as ChooseDCMIPermissionRequest, but replays startPhoto with the saved type.
     */
    private static final class StartPhotoPermissionRequest implements GrantableRequest {
        private final WeakReference<AccountPersoninfoActivity> weakTarget;

        private final int type;

        private StartPhotoPermissionRequest(AccountPersoninfoActivity target, int type) {
            this.weakTarget = new WeakReference<>(target);
            this.type = type;
        }

        @Override
        public void proceed() {
            AccountPersoninfoActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, AccountPersoninfoActivityPermissionsDispatcher.PERMISSION_STARTPHOTO, AccountPersoninfoActivityPermissionsDispatcher.REQUEST_STARTPHOTO);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            AccountPersoninfoActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.startPhoto(this.type);
        }
    }
}
