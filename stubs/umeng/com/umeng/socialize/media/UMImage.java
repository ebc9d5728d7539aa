// Stand-in for the Umeng share SDK: the thumbnail of a share (a drawable or a URL); nothing is shared.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
