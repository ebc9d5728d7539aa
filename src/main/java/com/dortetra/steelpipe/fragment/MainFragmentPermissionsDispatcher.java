/*
 * Runs MainFragment's initLocation only once five storage, location and phone-state permissions
 * are held, asking for them under request code 34 when any is missing.
 */
package com.dortetra.steelpipe.fragment;

import android.os.Build;

import permissions.dispatcher.PermissionUtils;

final class MainFragmentPermissionsDispatcher {

  private static final int REQUEST_INITLOCATION = 34;

  private static final String[] PERMISSION_INITLOCATION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE"};

  private MainFragmentPermissionsDispatcher() {
  }

  static void initLocationWithCheck(MainFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_INITLOCATION)) {
      target.initLocation();
    } else {
      target.requestPermissions( PERMISSION_INITLOCATION, REQUEST_INITLOCATION);
    }
  }

  /**
   * The fragment forwards its permission result here; initLocation runs only when every result is
   * granted.
   */
  static void onRequestPermissionsResult(MainFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITLOCATION:
        // When the app targets below Android M, it checks the permissions actually held instead of
        // grantResults, and returns without running if any is missing.
        if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_INITLOCATION))) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initLocation();
        }
        break;
      default:
        break;
    }
  }
}
