/*
 * A ViewPager subclass with no behaviour of its own: both constructors just pass their arguments
 * to ViewPager.
 */
package com.dortetra.steelpipe.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 店铺详情页的ViewPager
 */
public class MyViewPager1 extends ViewPager {

    public MyViewPager1(Context context) {
        super(context);
    }

    public MyViewPager1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
