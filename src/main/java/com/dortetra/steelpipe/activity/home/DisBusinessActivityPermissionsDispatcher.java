/*
 * Gates two actions of DisBusinessActivity behind runtime permissions: startPhoto needs storage
 * read/write plus camera, and chooseDCMI needs storage read/write plus phone state. Each
 * *WithCheck method runs the action at once when every permission is already held. Otherwise it
 * stores a GrantableRequest carrying the argument in a static pending field and asks the system
 * for the permissions. onRequestPermissionsResult later matches the request code, runs the stored
 * action through grant() only when all results are granted, and then clears the pending field. The
 * pending fields are shared by all instances, so a newer unanswered request replaces an older one.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/*
* 此类是应用软件permissions_dispatcher生成的类，用来测试权限，请不要手动更改
* */
final class DisBusinessActivityPermissionsDispatcher {

    /**
     * Request codes 10 and 11 let onRequestPermissionsResult tell the two flows apart; the
     * DisSilverActivity dispatcher uses 12 and 13.
     */
    private static final int REQUEST_STARTPHOTO = 10;

    private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private static final int REQUEST_CHOOSEDCMI = 11;

    private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    /**
     * Holds the deferred startPhoto call between the request and its result, and is null when
     * nothing is waiting.
     */
    private static GrantableRequest PENDING_STARTPHOTO;

    private static GrantableRequest PENDING_CHOOSEDCMI;

    private DisBusinessActivityPermissionsDispatcher() {
    }

    /**
     * Example: with all three permissions held, startPhotoWithCheck(target, 2) calls
     * target.startPhoto(2) directly. With camera missing, the index 2 is kept in
     * PENDING_STARTPHOTO, and the call happens only after a granted result.
     */
    static void startPhotoWithCheck(DisBusinessActivity target, int dataIndex) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
            target.startPhoto(dataIndex);
        } else {
            PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, dataIndex);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }
    }

    static void chooseDCMIWithCheck(DisBusinessActivity target, int chooseMCI) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
            target.chooseDCMI(chooseMCI);
        } else {
            PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, chooseMCI);
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }
    }

    /**
     * Results with any other request code fall to default and are ignored.
     */
    static void onRequestPermissionsResult(DisBusinessActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPHOTO:
                // For an app targeting below API 23, the grant results are not relied on alone. If
                // the permissions are still not held, the method returns early, so the action does
                // not run and the pending request is left in place.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO))) {
                    return;
                }
                // verifyPermissions is true only when every entry in grantResults is granted. A
                // single denial skips the action, but the pending request is still cleared below.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTPHOTO != null) {
                        PENDING_STARTPHOTO.grant();
                    }
                }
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
     * Deferred startPhoto call that holds the activity weakly, so a waiting request does not keep
     * a destroyed activity in memory. Each method returns quietly if the activity has been
     * collected.
     */
    private static final class StartPhotoPermissionRequest implements GrantableRequest {

        private final WeakReference<DisBusinessActivity> weakTarget;

        private final int dataIndex;

        private StartPhotoPermissionRequest(DisBusinessActivity target, int dataIndex) {
            this.weakTarget = new WeakReference<>(target);
            this.dataIndex = dataIndex;
        }

        @Override
        public void proceed() {
            DisBusinessActivity target = weakTarget.get();
            if (target == null) return;
            // Issues the same system request with the same code again, so its answer comes back
            // through the REQUEST_STARTPHOTO case.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }

        /**
         * cancel changes no state; the pending field is reset only by onRequestPermissionsResult.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            DisBusinessActivity target = weakTarget.get();
            if (target == null) return;
            target.startPhoto(dataIndex);
        }
    }

    private static final class ChooseDCMIPermissionRequest implements GrantableRequest {

        private final WeakReference<DisBusinessActivity> weakTarget;

        private final int chooseMCI;

        private ChooseDCMIPermissionRequest(DisBusinessActivity target, int chooseMCI) {
            this.weakTarget = new WeakReference<>(target);
            this.chooseMCI = chooseMCI;
        }

        @Override
        public void proceed() {
            DisBusinessActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            DisBusinessActivity target = weakTarget.get();
            if (target == null) return;
            target.chooseDCMI(chooseMCI);
        }
    }
}
