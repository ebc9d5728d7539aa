/*
 * Abstract base View for wheel widgets; it adds only the (Context, AttributeSet) constructor that
 * subclasses call.
 */
package com.common.ui.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮控件的基类，其监听接口 OnWheelChanged/Clicked/ScrollListener 以它为参数
 */
public abstract class AbstractWheel extends View {

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
