/*
 * Builds broadcast action names from the app's package name, a dot and the given action: package
 * com.x with "REFRESH" gives "com.x.REFRESH".
 */
package com.common.constant;

import android.content.Context;

/**
 * 广播Action名称，以应用包名为前缀
 */
public class BaseAction {

    public static String getAction(Context context, String action) {
        return context.getPackageName() + "." + action;
    }
}
