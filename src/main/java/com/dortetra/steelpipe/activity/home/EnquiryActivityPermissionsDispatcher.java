/*
 * Runs the photo and DCMI actions of EnquiryActivity only once their runtime permissions are held.
 * Each WithCheck method runs the action at once if all its permissions are granted. Otherwise it
 * stores a GrantableRequest in a static field and asks the system for the permissions under that
 * action's request code. The activity must forward its permission result to
 * onRequestPermissionsResult, which picks the pending request by code and runs it if every
 * permission was granted. The call is startPhotoWithCheck or chooseDCMIWithCheck, then the system
 * prompt, then onRequestPermissionsResult.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class EnquiryActivityPermissionsDispatcher {
  /**
   * Request codes route the system result back to the right pending action, so the two values must
   * differ.
   */
  private static final int REQUEST_STARTPHOTO = 14;

  private static final int REQUEST_CHOOSEDCMI = 15;

  /**
   * All three permissions must be granted before startPhoto runs; a partial grant does not count.
   */
  private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  /**
   * Holds at most one pending photo request; a second call before the result arrives replaces it
   * and its code.
   */
  private static GrantableRequest PENDING_STARTPHOTO;

  private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private static GrantableRequest PENDING_CHOOSEDCMI;

  private EnquiryActivityPermissionsDispatcher() {
  }

  static void startPhotoWithCheck(EnquiryActivity target, int code) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
      target.startPhoto(code);
    } else {
      // Example: startPhotoWithCheck(target, 3) without camera permission stores code 3 here and
      // sends request 14, so a later all-granted result for 14 calls startPhoto(3).
      PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, code);
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }
  }

  static void chooseDCMIWithCheck(EnquiryActivity target, int requestCode) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
      target.chooseDCMI(requestCode);
    } else {
      PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, requestCode);
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }
  }

  /**
   * Codes other than 14 and 15 fall to default and leave both pending fields alone.
   */
  static void onRequestPermissionsResult(EnquiryActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTPHOTO:
        // When the target SDK is below 23 and the permissions are still missing, it returns before
        // clearing the pending field, so the stored request stays in place.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_STARTPHOTO != null) {
            PENDING_STARTPHOTO.grant();
          }
        }
        // Cleared whether or not the grant ran, so a denial drops the pending action.
        PENDING_STARTPHOTO = null;
        break;
      case REQUEST_CHOOSEDCMI:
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
   * The activity is held through a WeakReference, so a pending static request does not keep it
   * reachable; each method returns quietly once it is collected.
   */
  private static final class StartPhotoPermissionRequest implements GrantableRequest {
    private final WeakReference<EnquiryActivity> weakTarget;

    private final int photoCode ;

    private StartPhotoPermissionRequest(EnquiryActivity target, int photoCode) {
      this.weakTarget = new WeakReference<EnquiryActivity>(target);
      this.photoCode=photoCode;
    }

    @Override
    public void proceed() {
      EnquiryActivity target = weakTarget.get();
      if (target == null) return;
      // Sends the same permissions and code again, so the result comes back through
      // onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }

    /**
     * Nothing to undo: the pending field is cleared by onRequestPermissionsResult, not here.
     */
    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      EnquiryActivity target = weakTarget.get();
      if (target == null) return;
      // Runs the action with the code captured when the request was made, not a fresh one.
      target.startPhoto(photoCode);
    }
  }

  private static final class ChooseDCMIPermissionRequest implements GrantableRequest {
    private final WeakReference<EnquiryActivity> weakTarget;

    private final int chooseCode ;

    private ChooseDCMIPermissionRequest(EnquiryActivity target, int requestCode) {
      this.weakTarget = new WeakReference<EnquiryActivity>(target);
      this.chooseCode=requestCode;
    }

    @Override
    public void proceed() {
      EnquiryActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      EnquiryActivity target = weakTarget.get();
      if (target == null) return;
      target.chooseDCMI(chooseCode);
    }
  }
}
