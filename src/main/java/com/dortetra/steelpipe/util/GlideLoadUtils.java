/*
 * A lazily created shared instance that starts a Glide load of a URL into an ImageView, optionally
 * with an error image.
 */
package com.dortetra.steelpipe.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Glide加载图片，页面已关闭时不加载
 */
public class GlideLoadUtils {

    private static GlideLoadUtils instance;

    /**
     * synchronized so that two threads calling at the same moment cannot create two instances.
     */
    public static synchronized GlideLoadUtils getInstance() {
        if (instance == null) {
            instance = new GlideLoadUtils();
        }
        return instance;
    }

    /**
     * @param defaultRes 加载失败时显示的图片，0 为无
     */
    public void glideLoad(Activity activity, String url, ImageView imageView, int defaultRes) {
        // Glide rejects loads for a destroyed activity, so the load is skipped for a null,
        // finishing or destroyed activity. isDestroyed needs API 17.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        DrawableRequestBuilder<String> builder = Glide.with(activity).load(url);
        if (defaultRes != 0) {
            builder = builder.error(defaultRes);
        }
        builder.into(imageView);
    }
}
