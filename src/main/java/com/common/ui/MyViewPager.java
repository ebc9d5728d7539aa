/*
 * ViewPager that reports touch gestures to an OnScratchListener before handling them normally. The
 * listener hears dragSatrt when a finger goes down and dragEnd when the gesture ends or is
 * cancelled.
 */
package com.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 拖动开始、结束时通知监听者的ViewPager（自动滚动时用来暂停）
 */
public class MyViewPager extends ViewPager {

    public interface OnScratchListener {
        void dragSatrt();

        void dragEnd();
    }

    private OnScratchListener onScratchListener;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.onScratchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onScratchListener != null) {
            // getActionMasked strips the pointer index, so multi-touch events still compare equal
            // to the base action codes.
            int action = ev.getActionMasked();
            // Fires on the first finger down, even for a tap that never drags.
            if (action == MotionEvent.ACTION_DOWN) {
                onScratchListener.dragSatrt();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                onScratchListener.dragEnd();
            }
        }
        // The event always reaches the ViewPager, whether or not a listener is set.
        return super.dispatchTouchEvent(ev);
    }
}
