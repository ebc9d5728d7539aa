/*
 * Runs MineFragment's startPhoto and chooseDCMI only after their runtime permissions are granted,
 * using request codes 35 and 36. When all permissions are already held the action runs at once;
 * otherwise a pending request keeping the argument goes into a static field before the permission
 * dialog is requested. onRequestPermissionsResult, fed by the fragment, replays that pending
 * request when every result is granted and clears it afterwards. The static fields hold at most
 * one waiting request per action, and each new call replaces the previous one.
 */
package com.dortetra.steelpipe.fragment;

import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MineFragmentPermissionsDispatcher {

  private static final int REQUEST_STARTPHOTO = 35;

  private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private static final int REQUEST_CHOOSEDCMI = 36;

  private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private MineFragmentPermissionsDispatcher() {
  }

  /**
   * photoCode is carried through to startPhoto, directly or after the dialog.
   */
  static void startPhotoWithCheck(MineFragment target, int photoCode) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTPHOTO)) {
      target.startPhoto(photoCode);
    } else {
      // The result callback depends on this field to know what to run once permission arrives.
      PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, photoCode);
      target.requestPermissions( PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }
  }

  static void chooseDCMIWithCheck(MineFragment target, int chooseCode) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHOOSEDCMI)) {
      target.chooseDCMI(chooseCode);
    } else {
      PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, chooseCode);
      target.requestPermissions( PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }
  }

  /**
   * Request codes other than 35 and 36 fall to the default branch and do nothing.
   */
  static void onRequestPermissionsResult(MineFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTPHOTO:
        // Apps targeting below Android M are judged by the permissions actually held; if any is
        // missing, this returns before clearing the pending request.
        if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTPHOTO))) {
          return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_STARTPHOTO != null) {
            PENDING_STARTPHOTO.grant();
          }
        }
        // The field is reset on both grant and denial, so a denied action is not retried by
        // itself.
        PENDING_STARTPHOTO = null;
        break;
      case REQUEST_CHOOSEDCMI:
        if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHOOSEDCMI))) {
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
   * Static fields shared across all MineFragment instances.
   */
  private static GrantableRequest PENDING_STARTPHOTO;

  private static GrantableRequest PENDING_CHOOSEDCMI;

  private static final class StartPhotoPermissionRequest implements GrantableRequest {

    /**
     * Held weakly so the fragment can be collected while the request waits; grant then returns
     * without acting.
     */
    private final WeakReference<MineFragment> weakTarget;

    private final int photoCode;

    private StartPhotoPermissionRequest(MineFragment target, int photoCode) {
      this.weakTarget = new WeakReference<>(target);
      this.photoCode = photoCode;
    }

    /**
     * proceed repeats the same permission request; cancel is empty.
     */
    @Override
    public void proceed() {
      MineFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions( PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      MineFragment target = weakTarget.get();
      if (target == null) return;
      target.startPhoto(photoCode);
    }
  }

  /**
   * Mirrors StartPhotoPermissionRequest for chooseDCMI, keeping chooseCode for the replay.
   */
  private static final class ChooseDCMIPermissionRequest implements GrantableRequest {

    private final WeakReference<MineFragment> weakTarget;

    private final int chooseCode;

    private ChooseDCMIPermissionRequest(MineFragment target, int chooseCode) {
      this.weakTarget = new WeakReference<>(target);
      this.chooseCode = chooseCode;
    }

    @Override
    public void proceed() {
      MineFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions( PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      MineFragment target = weakTarget.get();
      if (target == null) return;
      target.chooseDCMI(chooseCode);
    }
  }
}
