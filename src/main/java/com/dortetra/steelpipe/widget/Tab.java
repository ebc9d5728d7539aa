/*
 * An abstract tab view that inflates its own layout into itself during construction and then lets
 * the subclass look up its child views.
 */
package com.dortetra.steelpipe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 选项卡基类：构造时把getLayoutID()的布局加载进来，再由setUpView()取出子View；
 * 选中状态变化由TabContainer通过onSelectchange通知。
 */
public abstract class Tab extends LinearLayout {

    public Tab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the superclass constructor, before subclass field initializers, so
        // getLayoutID and setUpView must not rely on subclass fields.
        inflate(context, getLayoutID(), this);
        setUpView();
    }

    public abstract int getLayoutID();

    protected abstract void setUpView();

    public abstract void onSelectchange(boolean select);
}
