/*
 * Runs IssueUsedActivity's camera and album actions only after their runtime permissions are held.
 * Each WithCheck method calls straight through when the permissions are already granted; otherwise
 * it parks a request object holding the activity's request code in a static pending field and asks
 * the system, using 18 for the camera and 19 for the album. onRequestPermissionsResult, forwarded
 * from the activity, matches that code, runs the parked request when the permissions were granted,
 * and clears it.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class IssueUsedActivityPermissionsDispatcher {
  private static final int REQUEST_STARTPHOTO = 18;

  private static final int REQUEST_CHOOSEDCMI = 19;

  private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  /**
   * One pending request per action, shared by all instances; a second request made before the
   * answer arrives replaces the first.
   */
  private static GrantableRequest PENDING_STARTPHOTO;

  private static GrantableRequest PENDING_CHOOSEDCMI;

  private IssueUsedActivityPermissionsDispatcher() {
  }

  static void startPhotoWithCheck(IssueUsedActivity target, int photoCode) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
      target.startPhoto(photoCode);
    } else {
      PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, photoCode);
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }
  }

  static void chooseDCMIWithCheck(IssueUsedActivity target, int chooseCode) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
      target.chooseDCMI(chooseCode);
    } else {
      PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, chooseCode);
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }
  }

  static void onRequestPermissionsResult(IssueUsedActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTPHOTO:
        // With a target SDK below 23 the result alone is not relied on: if the permissions are
        // still missing it returns without running or clearing the pending request.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
          return;
        }
        // Runs the parked action only when the results report the permissions granted; on denial
        // nothing runs, and in both cases the pending field is cleared.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_STARTPHOTO != null) {
            PENDING_STARTPHOTO.grant();
          }
        }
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

  private static final class StartPhotoPermissionRequest implements GrantableRequest {
    /**
     * Holds the activity weakly so the static pending field does not keep a destroyed activity
     * alive; grant and proceed do nothing once it is gone.
     */
    private final WeakReference<IssueUsedActivity> weakTarget;

    /**
     * Request code handed back to startPhoto, e.g. 1071 for slot two's camera.
     */
    private final int photoCode;

    private StartPhotoPermissionRequest(IssueUsedActivity target, int photoCode) {
      this.weakTarget = new WeakReference<IssueUsedActivity>(target) ;
      this.photoCode = photoCode;
    }

    @Override
    public void grant() {
      IssueUsedActivity target = weakTarget.get();
      if (target == null) return;
      target.startPhoto(photoCode);
    }

    @Override
    public void proceed() {
      IssueUsedActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }

    @Override
    public void cancel() {
    }
  }

  private static final class ChooseDCMIPermissionRequest implements GrantableRequest {
    /**
     * Same pattern for the album picker, keeping the album request code such as 1082.
     */
    private final WeakReference<IssueUsedActivity> weakTarget;

    private final int chooseCode;

    private ChooseDCMIPermissionRequest(IssueUsedActivity target, int chooseCode) {
      this.weakTarget = new WeakReference<IssueUsedActivity>(target) ;
      this.chooseCode = chooseCode;
    }

    @Override
    public void grant() {
      IssueUsedActivity target = weakTarget.get();
      if (target == null) return;
      target.chooseDCMI(chooseCode);
    }

    @Override
    public void proceed() {
      IssueUsedActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }

    @Override
    public void cancel() {
    }
  }
}
