/*
 * Gates DisSilverActivity's startPhoto and chooseDCMI behind runtime permissions in the same way
 * as the DisBusinessActivity dispatcher, but with request codes 12 and 13. startPhotoWithCheck
 * needs storage read/write plus camera, and chooseDCMIWithCheck needs storage read/write plus
 * phone state. Each either calls the activity method directly or parks the call in a static
 * GrantableRequest and asks the system. onRequestPermissionsResult completes the parked call when
 * every permission is granted and then clears it. Because the parked calls are static, only the
 * latest unanswered request of each kind survives.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/*
* 此类是应用软件permissions_dispatcher生成的类，用来测试权限，请不要手动更改
* */
final class DisSilverActivityPermissionsDispatcher {

    /**
     * Codes 12 and 13 differ from the other dispatcher's 10 and 11, so a result code matches only
     * the cases of its own dispatcher's switch.
     */
    private static final int REQUEST_STARTPHOTO = 12;

    private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private static final int REQUEST_CHOOSEDCMI = 13;

    private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    /**
     * Set only on the denied path of startPhotoWithCheck and reset after a matching result. If it
     * is null when a result arrives, nothing runs.
     */
    private static GrantableRequest PENDING_STARTPHOTO;

    private static GrantableRequest PENDING_CHOOSEDCMI;

    private DisSilverActivityPermissionsDispatcher() {
    }

    /**
     * dataIndex is passed through unchanged, either now or later from the parked request after a
     * grant.
     */
    static void startPhotoWithCheck(DisSilverActivity target, int dataIndex) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
            target.startPhoto(dataIndex);
        } else {
            PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, dataIndex);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }
    }

    /**
     * chooseMCI is passed unchanged to chooseDCMI, either immediately or from the parked request
     * after a grant.
     */
    static void chooseDCMIWithCheck(DisSilverActivity target, int chooseMCI) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
            target.chooseDCMI(chooseMCI);
        } else {
            PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, chooseMCI);
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }
    }

    static void onRequestPermissionsResult(DisSilverActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPHOTO:
                // getTargetSdkVersion reads the app's target SDK. Below 23 the result alone
                // decides nothing, so the method returns if the permissions are still not held,
                // before the pending field is reset.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO))) {
                    return;
                }
                // An all-granted result runs the parked action; a denial skips it, and the next
                // step discards it.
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
     * Both request classes hold the activity through a WeakReference, so a parked call neither
     * keeps the activity alive nor runs on one that has been collected.
     */
    private static final class StartPhotoPermissionRequest implements GrantableRequest {

        private final WeakReference<DisSilverActivity> weakTarget;

        private final int dataIndex;

        private StartPhotoPermissionRequest(DisSilverActivity target, int dataIndex) {
            this.weakTarget = new WeakReference<>(target);
            this.dataIndex = dataIndex;
        }

        @Override
        public void proceed() {
            DisSilverActivity target = weakTarget.get();
            if (target == null) return;
            // Asks again with the same permissions and code, so the answer lands in the
            // REQUEST_STARTPHOTO case.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
        }

        /**
         * cancel leaves state unchanged; PENDING_STARTPHOTO is reset only by
         * onRequestPermissionsResult.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            DisSilverActivity target = weakTarget.get();
            if (target == null) return;
            target.startPhoto(dataIndex);
        }
    }

    private static final class ChooseDCMIPermissionRequest implements GrantableRequest {

        private final WeakReference<DisSilverActivity> weakTarget;

        private final int chooseMCI;

        private ChooseDCMIPermissionRequest(DisSilverActivity target, int chooseMCI) {
            this.weakTarget = new WeakReference<>(target);
            this.chooseMCI = chooseMCI;
        }

        @Override
        public void proceed() {
            DisSilverActivity target = weakTarget.get();
            if (target == null) return;
            // Asks again with the same code, so the answer is handled by the REQUEST_CHOOSEDCMI
            // case and can run the parked chooseDCMI.
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            DisSilverActivity target = weakTarget.get();
            if (target == null) return;
            target.chooseDCMI(chooseMCI);
        }
    }
}
