// Stand-in for Tencent MTA analytics' StatService: records nothing.
package com.tencent.stat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void trackBeginPage(Context context, String pageName) {
    }

    public static void trackEndPage(Context context, String pageName) {
    }
}
