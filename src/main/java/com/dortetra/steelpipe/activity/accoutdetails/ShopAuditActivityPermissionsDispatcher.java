/*
 * Guards two ShopAuditActivity actions behind runtime permissions: taking a photo needs storage
 * and camera, and choosing from the gallery needs storage and phone state. Each WithCheck method
 * runs its action at once if every permission is already held. Otherwise it stores the action and
 * its code in a static pending request and asks the system, using request code 2 or 3. The
 * activity must forward its permission results to onRequestPermissionsResult, which runs the
 * stored action only if all permissions were granted and then clears it.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ShopAuditActivityPermissionsDispatcher {
  /**
   * These codes must match the literal 2 and 3 passed to requestPermissions and matched in the
   * switch below.
   */
  private static final int REQUEST_STARTPHOTO = 2;
  private static final int REQUEST_CHOOSEDCMI = 3;
  private static final String[] PERMISSION_STARTPHOTO = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
  private static final String[] PERMISSION_CHOOSEDCMI = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
  /**
   * Static, so each action has at most one pending request; a second call before the result
   * arrives replaces the first.
   */
  private static GrantableRequest PENDING_STARTPHOTO;
  private static GrantableRequest PENDING_CHOOSEDCMI;

  private ShopAuditActivityPermissionsDispatcher() {
  }

  static void startPhotoWithCheck(ShopAuditActivity target, int photoCode) {
    if(PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
      target.startPhoto(photoCode);
    } else {
      PENDING_STARTPHOTO = new ShopAuditActivityPermissionsDispatcher.StartPhotoPermissionRequest(target, photoCode);
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, 2);
    }

  }

  static void chooseDCMIWithCheck(ShopAuditActivity target, int chooseCode) {
    if(PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
      target.chooseDCMI(chooseCode);
    } else {
      PENDING_CHOOSEDCMI = new ShopAuditActivityPermissionsDispatcher.ChooseDCMIPermissionRequest(target, chooseCode);
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, 3);
    }

  }

  static void onRequestPermissionsResult(ShopAuditActivity target, int requestCode, int[] grantResults) {
    switch(requestCode) {
    case 2:
      // For apps targeting below API 23, grantResults alone is not relied on. If the permissions
      // are still not held, the method returns early and keeps the pending request.
      if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
        return;
      }

      // Any denied entry means the pending action is dropped without running; it is cleared either
      // way.
      if(PermissionUtils.verifyPermissions(grantResults) && PENDING_STARTPHOTO != null) {
        PENDING_STARTPHOTO.grant();
      }

      PENDING_STARTPHOTO = null;
      break;
    case 3:
      if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
        return;
      }

      if(PermissionUtils.verifyPermissions(grantResults) && PENDING_CHOOSEDCMI != null) {
        PENDING_CHOOSEDCMI.grant();
      }

      PENDING_CHOOSEDCMI = null;
    }

  }

  /**
   * Holds the activity weakly, so a static pending request does not keep it alive; grant and
   * proceed do nothing once it has been collected.
   */
  private static final class ChooseDCMIPermissionRequest implements GrantableRequest {
    private final WeakReference<ShopAuditActivity> weakTarget;
    private final int chooseCode;

    private ChooseDCMIPermissionRequest(ShopAuditActivity target, int chooseCode) {
      this.weakTarget = new WeakReference(target);
      this.chooseCode = chooseCode;
    }

    /**
     * proceed repeats the same system request; cancel does nothing.
     */
    public void proceed() {
      ShopAuditActivity target = (ShopAuditActivity)this.weakTarget.get();
      if(target != null) {
        ActivityCompat.requestPermissions(target, ShopAuditActivityPermissionsDispatcher.PERMISSION_CHOOSEDCMI, 3);
      }

    }

    public void cancel() {
    }

    public void grant() {
      ShopAuditActivity target = (ShopAuditActivity)this.weakTarget.get();
      if(target != null) {
        target.chooseDCMI(this.chooseCode);
      }

    }
  }

  private static final class StartPhotoPermissionRequest implements GrantableRequest {
    private final WeakReference<ShopAuditActivity> weakTarget;
    private final int photoCode;

    private StartPhotoPermissionRequest(ShopAuditActivity target,int photoCode) {
      this.weakTarget = new WeakReference(target);
      this.photoCode=photoCode;
    }

    public void proceed() {
      ShopAuditActivity target = (ShopAuditActivity)this.weakTarget.get();
      if(target != null) {
        ActivityCompat.requestPermissions(target, ShopAuditActivityPermissionsDispatcher.PERMISSION_STARTPHOTO, 2);
      }

    }

    public void cancel() {
    }

    public void grant() {
      ShopAuditActivity target = (ShopAuditActivity)this.weakTarget.get();
      if(target != null) {
        target.startPhoto(photoCode);
      }

    }
  }
}
