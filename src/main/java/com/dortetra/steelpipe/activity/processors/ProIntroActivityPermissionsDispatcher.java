/*
 * Gates two ProIntroActivity actions, startPhoto and chooseDCMI, behind their permission sets.
 * Each ...WithCheck method runs the action at once if every permission is held. Otherwise it
 * stores a pending request and asks the system for the permissions. The activity must pass its
 * permission result to onRequestPermissionsResult, which runs the pending action only when all
 * permissions were granted and then clears it. Pending requests live in static fields but hold the
 * activity only weakly.
 */
package com.dortetra.steelpipe.activity.processors;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ProIntroActivityPermissionsDispatcher {
  /**
   * These codes tell the two flows apart in onRequestPermissionsResult, so they must differ from
   * any other request code the activity uses.
   */
  private static final int REQUEST_STARTPHOTO = 28;

  private static final int REQUEST_CHOOSEDCMI = 29;

  /**
   * Static, so each flow holds one pending request: a second call before the result arrives
   * replaces the first.
   */
  private static GrantableRequest PENDING_STARTPHOTO;

  private static GrantableRequest PENDING_CHOOSEDCMI;

  private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private ProIntroActivityPermissionsDispatcher() {
  }

  /**
   * The caller's requestCode is passed through to startPhoto; the system request uses
   * REQUEST_STARTPHOTO.
   */
  static void startPhotoWithCheck(ProIntroActivity target, int requestCode) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
      target.startPhoto(requestCode);
    } else {
      PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, requestCode);
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }
  }

  static void chooseDCMIWithCheck(ProIntroActivity target, int chooseCode) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
      target.chooseDCMI(chooseCode);
    } else {
      PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, chooseCode);
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }
  }

  static void onRequestPermissionsResult(ProIntroActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTPHOTO:
        // Below target SDK 23, if the permissions are still missing, the method returns without
        // running the action and without clearing the pending request.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
          return;
        }
        // verifyPermissions needs every entry to be granted, so a single denial skips the action.
        if (PermissionUtils.verifyPermissions(grantResults) && PENDING_STARTPHOTO != null) {
          PENDING_STARTPHOTO.grant();
        }
        // Cleared after any handled result, granted or denied, so a late grant cannot replay an
        // old request.
        PENDING_STARTPHOTO = null;
        break;
      case REQUEST_CHOOSEDCMI:
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults) && PENDING_CHOOSEDCMI != null) {
          PENDING_CHOOSEDCMI.grant();
        }
        PENDING_CHOOSEDCMI = null;
        break;
      default:
        break;
    }
  }

  /**
   * Remembers the caller's requestCode so that grant can call startPhoto with it later; proceed
   * asks for the same permission set again.
   */
  private static final class StartPhotoPermissionRequest implements GrantableRequest {
    private final WeakReference<ProIntroActivity> weakTarget;

    private final int requestCode;

    private StartPhotoPermissionRequest(ProIntroActivity target, int requestCode) {
      this.weakTarget = new WeakReference<>(target);
      this.requestCode = requestCode;
    }

    @Override
    public void proceed() {
      ProIntroActivity target = weakTarget.get();
      // The activity may already be gone; in that case nothing is requested.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void grant() {
      ProIntroActivity target = weakTarget.get();
      // Does nothing if the activity has been collected since the request was stored.
      if (target == null) return;
      target.startPhoto(requestCode);
    }
  }

  /**
   * Same shape as StartPhotoPermissionRequest, but for the chooseDCMI permission set and its
   * chooseCode.
   */
  private static final class ChooseDCMIPermissionRequest implements GrantableRequest {
    private final WeakReference<ProIntroActivity> weakTarget;

    private final int chooseCode;

    private ChooseDCMIPermissionRequest(ProIntroActivity target, int chooseCode) {
      this.weakTarget = new WeakReference<>(target);
      this.chooseCode = chooseCode;
    }

    @Override
    public void proceed() {
      ProIntroActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void grant() {
      ProIntroActivity target = weakTarget.get();
      // Does nothing if the activity has been collected before the grant arrives.
      if (target == null) return;
      target.chooseDCMI(chooseCode);
    }
  }
}
