/*
 * Scales each ViewPager page by its distance from the centre, so side pages appear smaller than
 * the current one.
 */
package com.dortetra.steelpipe.util;

import android.support.v4.view.ViewPager;
import android.view.View;

public class MyGallyPageTransformer implements ViewPager.PageTransformer {
    private static final float min_scale = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // 1 - |position| clamped below at 0.85: position 0 gives 1.0, 0.1 gives 0.9, and 0.15 or
        // farther, such as 0.5 or -2, gives 0.85. All four branches below apply this same value.
        float scaleFactor = Math.max(min_scale, 1 - Math.abs(position));

        if (position < -1) { // [-Infinity,-1)
            //当前页面是离开屏幕在左面的一个
            //重置页面以前属性
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        } else if (position < 0) {// [-1,0)
            //当前页面的左侧页面滑动到中间，一直到当前页面进入到屏幕中间
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        } else if (position >= 0 && position < 1) {// [0,1)
            //正在离开屏幕中间页面的过程
            //当前页面的又侧页面滑动到中间的过程
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        } else if (position >= 1) { // [1,+Infinity]
            //其他所有的页面
            //设置为固定值
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    }
}
