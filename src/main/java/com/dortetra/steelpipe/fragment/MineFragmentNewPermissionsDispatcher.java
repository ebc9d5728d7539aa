/*
 * Runs MineFragmentNew's startPhoto and chooseDCMI only once their runtime permissions are held.
 * Each WithCheck method calls the action straight away when all listed permissions are granted;
 * otherwise it stores a pending request holding the action's argument in a static field and asks
 * for the permissions under its own request code. The fragment forwards the dialog result to
 * onRequestPermissionsResult, which replays the pending action when every result is granted and
 * then clears the field. Only one request per action can wait at a time, since a later call
 * overwrites the field.
 */
package com.dortetra.steelpipe.fragment;

import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MineFragmentNewPermissionsDispatcher {

  private static final int REQUEST_STARTPHOTO = 37;

  private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private static final int REQUEST_CHOOSEDCMI = 38;

  private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};


  private MineFragmentNewPermissionsDispatcher() {
  }

  /**
   * photoCode reaches startPhoto unchanged, either now or after the grant.
   */
  static void startPhotoWithCheck(MineFragmentNew target, int photoCode) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTPHOTO)) {
      target.startPhoto(photoCode);
    } else {
      // Stored before asking, because the result callback reads it to replay the call.
      PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, photoCode);
      target.requestPermissions( PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }
  }

  static void chooseDCMIWithCheck(MineFragmentNew target, int chooseCode) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHOOSEDCMI)) {
      target.chooseDCMI(chooseCode);
    } else {
      PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, chooseCode);
      target.requestPermissions( PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }
  }

  /**
   * Called by the fragment with the code from its own permission callback; codes other than 37 and
   * 38 are ignored.
   */
  static void onRequestPermissionsResult(MineFragmentNew target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTPHOTO:
        // When the app targets below Android M, held permissions are checked instead of
        // grantResults; a missing one returns early and leaves the pending request stored.
        if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTPHOTO))) {
          return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
          // Nothing runs if no pending request was stored for this code.
          if (PENDING_STARTPHOTO != null) {
            PENDING_STARTPHOTO.grant();
          }
        }
        // Cleared whether granted or denied, so a denial drops the action and a later call must
        // ask again.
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
   * Static, so shared by every MineFragmentNew instance.
   */
  private static GrantableRequest PENDING_STARTPHOTO;

  private static GrantableRequest PENDING_CHOOSEDCMI;

  private static final class StartPhotoPermissionRequest implements GrantableRequest {

    /**
     * Weak, so a waiting request does not keep a destroyed fragment alive; grant and proceed then
     * do nothing.
     */
    private final WeakReference<MineFragmentNew> weakTarget;

    private final int photoCode;

    private StartPhotoPermissionRequest(MineFragmentNew target, int photoCode) {
      this.weakTarget = new WeakReference<>(target);
      this.photoCode = photoCode;
    }

    /**
     * Asks again with the same permissions and code; cancel has nothing to undo.
     */
    @Override
    public void proceed() {
      MineFragmentNew target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions( PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      MineFragmentNew target = weakTarget.get();
      if (target == null) return;
      target.startPhoto(photoCode);
    }
  }

  /**
   * Same pattern as StartPhotoPermissionRequest, carrying chooseCode for chooseDCMI.
   */
  private static final class ChooseDCMIPermissionRequest implements GrantableRequest {

    private final WeakReference<MineFragmentNew> weakTarget;

    private final int chooseCode;

    private ChooseDCMIPermissionRequest(MineFragmentNew target, int chooseCode) {
      this.weakTarget = new WeakReference<>(target);
      this.chooseCode = chooseCode;
    }

    @Override
    public void proceed() {
      MineFragmentNew target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions( PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      MineFragmentNew target = weakTarget.get();
      if (target == null) return;
      target.chooseDCMI(chooseCode);
    }
  }
}
