// Stand-in for cn.addapp.pickers' LogUtils: turns an exception into its stack trace text.
package cn.addapp.pickers.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static String toStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
