/*
 * Gates two actions of SteelEnterpriseActivity behind runtime permissions: startPhoto needs
 * storage read and write plus camera, and chooseDCMI needs storage read and write plus phone
 * state. Each WithCheck method runs its action at once when all of its permissions are held;
 * otherwise it stores a pending request in a static field and asks the system, using request code
 * 20 or 21. The activity must pass its permission results to onRequestPermissionsResult, which
 * matches the code, runs the pending action when every permission was granted and then drops it.
 * Pending requests hold the activity only weakly.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SteelEnterpriseActivityPermissionsDispatcher {

    /**
     * Request codes tell the two flows apart in onRequestPermissionsResult, so they must differ
     * from each other.
     */
    private static final int REQUEST_STARTPHOTO = 20;

    private static final int REQUEST_CHOOSEDCMI = 21;

    private static final String[] PERMISSION_STARTPHOTO = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private static final String[] PERMISSION_CHOOSEDCMI = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    /**
     * Holds at most one waiting photo request; a second call made before the result arrives
     * replaces the first. The field is static, so it outlives any single activity instance.
     */
    private static GrantableRequest PENDING_STARTPHOTO;

    private static GrantableRequest PENDING_CHOOSEDCMI;

    private SteelEnterpriseActivityPermissionsDispatcher() {
    }

    /**
     * The code is passed unchanged to startPhoto, either now or when the permission result
     * arrives.
     */
    static void startPhotoWithCheck(@NonNull SteelEnterpriseActivity target, final int code) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
            target.startPhoto(code);
        } else {
            PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, code);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }
    }

    static void chooseDCMIWithCheck(@NonNull SteelEnterpriseActivity target, final int code) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
            target.chooseDCMI(code);
        } else {
            PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, code);
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }
    }

    static void onRequestPermissionsResult(@NonNull SteelEnterpriseActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPHOTO:
                // With a target SDK below M, a result whose permissions are still not held returns
                // early and leaves the pending request in place.
                if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO))) {
                    return;
                }
                // The action runs only if every entry of grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTPHOTO != null) {
                        PENDING_STARTPHOTO.grant();
                    }
                }
                // The request is cleared whether it was granted or denied, so a later result for
                // the same code cannot run it again.
                PENDING_STARTPHOTO = null;
                break;
            case REQUEST_CHOOSEDCMI:
                if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI))) {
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
     * Remembers the activity and the code so the photo action can resume after the permission
     * dialog.
     */
    private static final class StartPhotoPermissionRequest implements GrantableRequest {

        /**
         * The weak reference lets the activity be collected while a request is pending; grant and
         * proceed then do nothing.
         */
        private final WeakReference<SteelEnterpriseActivity> weakTarget;

        private final int photoCode;

        private StartPhotoPermissionRequest(@NonNull SteelEnterpriseActivity target, int photoCode) {
            this.weakTarget = new WeakReference<SteelEnterpriseActivity>(target);
            this.photoCode = photoCode;
        }

        @Override
        public void grant() {
            SteelEnterpriseActivity target = weakTarget.get();
            if (target == null) return;
            target.startPhoto(photoCode);
        }

        /**
         * Cancelling needs no cleanup here.
         */
        @Override
        public void cancel() {
        }

        /**
         * Asks for the same permissions again with the same request code, so the result goes
         * through the same case.
         */
        @Override
        public void proceed() {
            SteelEnterpriseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }
    }

    /**
     * Works the same way as StartPhotoPermissionRequest, but for chooseDCMI and its permission
     * set.
     */
    private static final class ChooseDCMIPermissionRequest implements GrantableRequest {

        private final WeakReference<SteelEnterpriseActivity> weakTarget;

        private final int chooseCode;

        private ChooseDCMIPermissionRequest(@NonNull SteelEnterpriseActivity target, int chooseCode) {
            this.weakTarget = new WeakReference<SteelEnterpriseActivity>(target);
            this.chooseCode = chooseCode;
        }

        @Override
        public void grant() {
            SteelEnterpriseActivity target = weakTarget.get();
            if (target == null) return;
            target.chooseDCMI(chooseCode);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            SteelEnterpriseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }
    }
}
