// Stand-in for CarouselLayoutManager's zoom effect: items shrink the further they are from the centre.
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener {

    /**
     * itemPositionToCenterDiff is the child's distance to the centre in item sizes.
     */
    public void transformChild(View child, float itemPositionToCenterDiff) {
        float scale = 1f - 0.3f * Math.min(1f, Math.abs(itemPositionToCenterDiff));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
