/*
 * Holds a screen rectangle and a scale factor as public mutable fields; PhotoView.getInfo fills
 * them.
 */
package com.dortetra.steelpipe.util.userInfo;

import android.graphics.RectF;

/**
 * PhotoView某一时刻的位置：在屏幕上的区域和缩放倍数
 */
public class Info {

    public RectF mRect;
    public float mScale;

    public Info(RectF rect, float scale) {
        mRect = rect;
        mScale = scale;
    }
}
