/*
 * Runs two SteelUpActivity actions only once their runtime permissions are held. Each WithCheck
 * method runs the action at once when every permission in its group is already granted. Otherwise
 * it stores a pending request holding the albumtype and asks the system for the whole group under
 * that group's own request code. The activity must pass its permission result to
 * onRequestPermissionsResult, which picks the group by request code and, when all results are
 * granted, replays the stored action through grant(). The pending requests live in static fields
 * and reach the activity only through a weak reference.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SteelUpActivityPermissionsDispatcher {
  /**
   * Request code that routes the result back to the photo flow; it must differ from
   * REQUEST_CHOOSEDCMI (23), or both results would land in one branch.
   */
  private static final int REQUEST_STARTPHOTO = 22;

  private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  /**
   * Action waiting for the photo permission result. A second call before the result arrives
   * overwrites it, so only the latest albumtype is replayed.
   */
  private static GrantableRequest PENDING_STARTPHOTO;

  private static final int REQUEST_CHOOSEDCMI = 23;

  private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private static GrantableRequest PENDING_CHOOSEDCMI;

  private SteelUpActivityPermissionsDispatcher() {
  }

  /**
   * Example: with all three permissions held, startPhoto(albumtype) runs right away. If any one is
   * missing, the whole group is requested and startPhoto runs later only if every result is
   * granted.
   */
  static void startPhotoWithCheck(SteelUpActivity target, int albumtype) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
      target.startPhoto(albumtype);
    } else {
      PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, albumtype);
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }
  }

  static void chooseDCMIWithCheck(SteelUpActivity target, int albumtype) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
      target.chooseDCMI(albumtype);
    } else {
      PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, albumtype);
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }
  }

  static void onRequestPermissionsResult(SteelUpActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTPHOTO:
      // For a target SDK below 23 the held permissions are checked again. If any is still missing
      // the handler leaves early, without granting and without clearing the pending request.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
          break;
        }
      // The null check covers a result that arrives when no request is pending, such as after the
      // field has been reset.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_STARTPHOTO != null) {
            PENDING_STARTPHOTO.grant();
          }
        }
      // Cleared on both grant and denial, so a later result with the same code cannot replay an
      // old action.
      PENDING_STARTPHOTO = null;
      break;
      case REQUEST_CHOOSEDCMI:
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
          break;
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
   * Deferred photo action that keeps the albumtype as photoCode for replay after the permission
   * result.
   */
  private static final class StartPhotoPermissionRequest implements GrantableRequest {
    private final int photoCode;

    private StartPhotoPermissionRequest(SteelUpActivity target, int photoCode) {
      // Weak reference, so the static pending field does not keep the activity alive. grant and
      // proceed do nothing once the reference has been cleared.
      this.weakTarget = new WeakReference<SteelUpActivity>(target);
      this.photoCode=photoCode;
    }

    @Override
    public void proceed() {
      SteelUpActivity target = weakTarget.get();
      if (target == null) return;
      // Repeats the same permission request under the same code, so its result comes back through
      // the REQUEST_STARTPHOTO branch.
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void grant() {
      SteelUpActivity target = weakTarget.get();
      if (target == null) return;
      target.startPhoto(photoCode);
    }

    private final WeakReference<SteelUpActivity> weakTarget;
  }

  /**
   * Deferred chooseDCMI action, built the same way as the photo request but tied to the
   * REQUEST_CHOOSEDCMI group and code.
   */
  private static final class ChooseDCMIPermissionRequest implements GrantableRequest {
    private final int chooseCode;

    private ChooseDCMIPermissionRequest(SteelUpActivity target, int chooseCode) {
      this.weakTarget = new WeakReference<SteelUpActivity>(target);
      this.chooseCode=chooseCode;
    }

    @Override
    public void proceed() {
      SteelUpActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void grant() {
      SteelUpActivity target = weakTarget.get();
      if (target == null) return;
      // Replays chooseDCMI with the albumtype saved when the request was created.
      target.chooseDCMI(chooseCode);
    }

    private final WeakReference<SteelUpActivity> weakTarget;
  }
}
