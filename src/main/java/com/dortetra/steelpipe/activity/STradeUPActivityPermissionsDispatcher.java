/*
 * Runs two activity actions behind runtime permission checks. Each *WithCheck method calls the
 * action at once when every permission in its list is already held. Otherwise it stores a pending
 * request in a static field and asks the system for the permissions. The system's answer must be
 * passed back through onRequestPermissionsResult, where the pending request either runs its action
 * or is dropped. The pending requests hold the activity only weakly and are shared static state,
 * so at most one waiting request per action is kept.
 */
package com.dortetra.steelpipe.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class STradeUPActivityPermissionsDispatcher {
  /**
   * Request codes tell the two permission dialogs apart in onRequestPermissionsResult, so they
   * must differ from each other and from any other request code the activity uses.
   */
  private static final int REQUEST_STARTPHOTO = 30;

  private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  /**
   * Holds the photo request that is waiting for the user's answer. A second call before that
   * answer overwrites it, so only the latest photoNumber is run.
   */
  private static GrantableRequest PENDING_STARTPHOTO;

  private static final int REQUEST_CHOOSEDCMI = 31;

  private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private static GrantableRequest PENDING_CHOOSEDCMI;

  private STradeUPActivityPermissionsDispatcher() {
  }

  static void startPhotoWithCheck(STradeUPActivity target, int photoNumber) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
      target.startPhoto(photoNumber);
    } else {
      // Stored before asking, so that the result callback can still reach the photo number it was
      // asked with.
      PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, photoNumber);
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }
  }

  static void chooseDCMIWithCheck(STradeUPActivity target, int isOpen) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
      target.chooseDCMI(isOpen);
    } else {
      PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, isOpen);
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }
  }

  static void onRequestPermissionsResult(STradeUPActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTPHOTO:
        // Below target SDK 23, if the permissions are still missing, the method returns early and
        // leaves PENDING_STARTPHOTO set instead of clearing it.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_STARTPHOTO != null) {
            PENDING_STARTPHOTO.grant();
          }
        }
        // Cleared whether or not the permissions were granted, so a later answer cannot run a
        // denied request.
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
   * Captures the activity and argument of a deferred startPhoto call. The WeakReference keeps the
   * static pending field from holding the activity alive, and grant does nothing if the activity
   * has been collected.
   */
  private static final class StartPhotoPermissionRequest implements GrantableRequest {
    private final WeakReference<STradeUPActivity> weakTarget;

    private final int photoNumber;

    private StartPhotoPermissionRequest(STradeUPActivity target, int photoNumber) {
      this.weakTarget = new WeakReference<>(target);
      this.photoNumber = photoNumber;
    }

    /**
     * proceed asks for the same permissions again under the same request code, while cancel does
     * nothing.
     */
    @Override
    public void proceed() {
      STradeUPActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      STradeUPActivity target = weakTarget.get();
      if (target == null) return;
      target.startPhoto(photoNumber);
    }
  }

  /**
   * Follows the same pattern as StartPhotoPermissionRequest, but carries the isOpen value into
   * chooseDCMI.
   */
  private static final class ChooseDCMIPermissionRequest implements GrantableRequest {
    private final WeakReference<STradeUPActivity> weakTarget;

    private final int isOpen;

    private ChooseDCMIPermissionRequest(STradeUPActivity target, int isOpen) {
      this.weakTarget = new WeakReference<>(target);
      this.isOpen = isOpen;
    }

    @Override
    public void proceed() {
      STradeUPActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      STradeUPActivity target = weakTarget.get();
      if (target == null) return;
      target.chooseDCMI(isOpen);
    }
  }
}
