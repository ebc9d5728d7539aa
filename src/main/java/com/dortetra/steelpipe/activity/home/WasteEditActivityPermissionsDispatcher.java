/*
 * Runs two WasteEditActivity actions, taking a photo and choosing from the gallery, only after
 * their runtime permissions are held. Each *WithCheck method runs its action at once when every
 * permission in its set is granted. Otherwise it stores a pending request with the argument and
 * asks the system. onRequestPermissionsResult must receive the activity's permission results; it
 * runs the stored action only when all results were granted, then clears the slot. The pending
 * slots are static and hold the activity weakly, so each action has at most one outstanding
 * request and a newer check replaces an older one.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class WasteEditActivityPermissionsDispatcher {

	/**
	 * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult
	 * to tell the two flows apart.
	 */
	private static final int REQUEST_STARTPHOTO = 16;
	private static final int REQUEST_CHOOSEDCMI = 17;

	private static final String[] PERMISSION_STARTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
	private static final String[] PERMISSION_CHOOSEDCMI = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

	/**
	 * Pending calls waiting for a permission result, each holding the argument to replay on grant;
	 * null when none is outstanding.
	 */
	private static GrantableRequest PENDING_STARTPHOTO;
	private static GrantableRequest PENDING_CHOOSEDCMI;

	private WasteEditActivityPermissionsDispatcher() {
	}

	static void startPhotoWithCheck(WasteEditActivity target, int photoCode) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
			target.startPhoto(photoCode);
		} else {
			PENDING_STARTPHOTO = new StartPhotoPermissionRequest(target, photoCode);
			ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
		}
	}

	static void chooseDCMIWithCheck(WasteEditActivity target, int chooseCode) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEDCMI)) {
			target.chooseDCMI(chooseCode);
		} else {
			PENDING_CHOOSEDCMI = new ChooseDCMIPermissionRequest(target, chooseCode);
			ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
		}
	}


	static void onRequestPermissionsResult(WasteEditActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_STARTPHOTO:
				// For apps targeting below API 23 it checks the permissions actually held instead
				// of the results; if any is missing it leaves without running the action and
				// without clearing the pending request.
				if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPHOTO)) {
					break;
				}
				// verifyPermissions needs every result granted; if any is denied the action is
				// skipped.
				if (PermissionUtils.verifyPermissions(grantResults)) {
					if (PENDING_STARTPHOTO != null) {
						PENDING_STARTPHOTO.grant();
					}
				}
				// Cleared whether granted or denied, so a denial discards the stored photo code.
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

	private static final class StartPhotoPermissionRequest implements GrantableRequest {

		/**
		 * Held weakly so a pending request does not keep a finished activity alive; proceed and
		 * grant do nothing once it is gone.
		 */
		private final WeakReference<WasteEditActivity> weakTarget;

		private final int photoCode;

		private StartPhotoPermissionRequest(WasteEditActivity target, int photoCode) {
			this.weakTarget = new WeakReference<>(target);
			this.photoCode = photoCode;
		}

		@Override
		public void proceed() {
			WasteEditActivity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_STARTPHOTO, REQUEST_STARTPHOTO);
		}

		@Override
		public void cancel() {
		}

		@Override
		public void grant() {
			WasteEditActivity target = weakTarget.get();
			if (target == null) return;
			// Replays the call with the photo code captured when the check failed.
			target.startPhoto(photoCode);
		}
	}

	private static final class ChooseDCMIPermissionRequest implements GrantableRequest {

		private final WeakReference<WasteEditActivity> weakTarget;

		private final int chooseCode;

		private ChooseDCMIPermissionRequest(WasteEditActivity target, int chooseCode) {
			this.weakTarget = new WeakReference<>(target);
			this.chooseCode = chooseCode;
		}

		@Override
		public void proceed() {
			WasteEditActivity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEDCMI, REQUEST_CHOOSEDCMI);
		}

		@Override
		public void cancel() {
		}

		@Override
		public void grant() {
			WasteEditActivity target = weakTarget.get();
			if (target == null) return;
			// Replays the gallery call with the choose code captured when the check failed.
			target.chooseDCMI(chooseCode);
		}
	}
}
