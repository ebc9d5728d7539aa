/*
 * Adds pinch zoom, double-tap zoom and panning to an ImageView by changing the view's own scaleX,
 * scaleY and translation; the image matrix is left untouched. Touch events reach a
 * ScaleGestureDetector and a GestureDetector only while enabled. Both detectors feed one clamped
 * scale, and every scale change re-clamps the translation for the new size.
 */
package com.dortetra.steelpipe.util.userInfo;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的ImageView：enable()后双指缩放、双击放大/还原、放大后拖动查看，单击仍触发OnClickListener；
 * disenable()后和普通ImageView一样。
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * While false, every touch goes to plain ImageView handling, including ordinary click
     * detection.
     */
    private boolean isEnable = false;
    private float mScale = 1f;
    /**
     * Last raw screen position, refreshed on every event while enabled, so each move is measured
     * from the previous event.
     */
    private float mLastRawX;
    private float mLastRawY;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so multiplying builds up the
                // whole pinch; setScale clamps the product.
                setScale(mScale * detector.getScaleFactor());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to 1; at 1 it jumps to 2.
                setScale(mScale > 1f ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }
        });
    }

    public void enable() {
        isEnable = true;
    }

    public void disenable() {
        isEnable = false;
        // Returning to scale 1 also brings the translation back to 0 through setScale.
        setScale(1f);
    }

    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Info(new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()), mScale);
    }

    /**
     * 从info的位置进入：直接显示为原始大小
     */
    public void animaFrom(Info info) {
        setScale(1f);
    }

    /**
     * 回到info的位置：还原大小后执行completeCallBack
     */
    public void animaTo(Info info, Runnable completeCallBack) {
        setScale(1f);
        // The callback runs synchronously on the caller's thread, right after the reset.
        completeCallBack.run();
    }

    private void setScale(float scale) {
        // Clamped to the range 1 to MAX_SCALE. Scaling uses the view's pivot, which defaults to
        // its centre.
        mScale = Math.max(1f, Math.min(scale, MAX_SCALE));
        setScaleX(mScale);
        setScaleY(mScale);
        // Re-clamps the current translation against the limits for the new scale, so zooming out
        // pulls the view back.
        moveBy(0, 0);
    }

    // 平移，限制在放大后图片不露出边缘的范围内
    private void moveBy(float dx, float dy) {
        // Scaling about the centre grows each side by half the extra size: a 400 px wide view at
        // scale 3 may shift at most 400 px either way, and at scale 1 it may not shift at all.
        float maxX = getWidth() * (mScale - 1f) / 2f;
        float maxY = getHeight() * (mScale - 1f) / 2f;
        setTranslationX(Math.max(-maxX, Math.min(getTranslationX() + dx, maxX)));
        setTranslationY(Math.max(-maxY, Math.min(getTranslationY() + dy, maxY)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, so a pinch does not stop the tap detector from running.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // 用屏幕坐标算拖动距离，不受本View自身位移影响
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !mScaleDetector.isInProgress() && mScale > 1f) {
            // Drag pans only with one finger, outside a pinch, and while zoomed in.
            moveBy(event.getRawX() - mLastRawX, event.getRawY() - mLastRawY);
        }
        mLastRawX = event.getRawX();
        mLastRawY = event.getRawY();
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }
}
