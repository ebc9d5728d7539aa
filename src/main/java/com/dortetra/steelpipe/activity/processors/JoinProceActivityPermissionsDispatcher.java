/*
 * Guards the activity's camera and gallery actions with runtime permission checks. Each WithCheck
 * method calls the target method at once if every permission in its set is held. Otherwise it
 * stores a GrantableRequest in a static pending field and asks the system for the permissions,
 * using request code 24 for the camera or 25 for the gallery. The activity must forward
 * onRequestPermissionsResult here. That method runs the pending request's grant() when every
 * result is granted, and clears the field either way.
 */
package com.dortetra.steelpipe.activity.processors;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class JoinProceActivityPermissionsDispatcher {
  /**
   * Only one pending request is kept per action. A second request made before the result arrives
   * replaces the first.
   */
  private static GrantableRequest PENDING_STARTPHOTO;

  private static final int REQUEST_STARTPHOTO = 24;

  private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private static GrantableRequest PENDING_CHOOSEDCMI;

  private static final int REQUEST_CHOOSEDCMI = 25;

  private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private JoinProceActivityPermissionsDispatcher() {
  }

  static void startPhotoWithCheck(JoinProceActivity target, int photoCode) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
      target.startPhoto(photoCode);
    } else {
      PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, photoCode);
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }
  }

  static void chooseDCMIWithCheck(JoinProceActivity target, int chooseCode) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
      target.chooseDCMI(chooseCode);
    } else {
      PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, chooseCode);
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }
  }

  static void onRequestPermissionsResult(JoinProceActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTPHOTO:
        // Below target SDK 23, the granted state is checked directly instead of trusting
        // grantResults. If the permissions are still missing, it returns early and leaves
        // PENDING_STARTPHOTO set.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_STARTPHOTO != null) {
            PENDING_STARTPHOTO.grant();
          }
        }
        // Cleared whether or not the permissions were granted, so a denied request is never run
        // later.
        PENDING_STARTPHOTO = null;
        break;
      case REQUEST_CHOOSEDCMI:
        // Same early return for the gallery set, which leaves PENDING_CHOOSEDCMI set.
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
   * Holds the activity through a WeakReference, so the static pending field doesn't keep a
   * destroyed activity alive. proceed asks again, and grant runs startPhoto with the saved code.
   * Both do nothing once the activity has been collected, and cancel does nothing.
   */
  private static final class StartPhotoPermissionRequest implements GrantableRequest {
    private final WeakReference<JoinProceActivity> weakTarget;

    private final int photoCode;

    private StartPhotoPermissionRequest(JoinProceActivity target, int photoCode) {
      this.weakTarget = new WeakReference<JoinProceActivity>(target);
      this.photoCode = photoCode;
    }

    @Override
    public void proceed() {
      JoinProceActivity target = weakTarget.get();
      if (target == null) {
        return ;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      JoinProceActivity target = weakTarget.get();
      if (target == null) {
        return ;
      }
      target.startPhoto(photoCode);
    }
  }

  /**
   * Mirrors StartPhotoPermissionRequest, using chooseDCMI, chooseCode and the gallery permission
   * set.
   */
  private static final class ChooseDCMIPermissionRequest implements GrantableRequest {
    private final WeakReference<JoinProceActivity> weakTarget;

    private final int chooseCode;

    private ChooseDCMIPermissionRequest(JoinProceActivity target, int chooseCode) {
      this.weakTarget = new WeakReference<JoinProceActivity>(target);
      this.chooseCode = chooseCode;
    }

    @Override
    public void proceed() {
      JoinProceActivity target = weakTarget.get();
      if (target == null) {
        return ;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      JoinProceActivity target = weakTarget.get();
      if (target == null) {
        return ;
      }
      target.chooseDCMI(chooseCode);
    }
  }
}
