// Stand-in for RollViewPager's LoopPagerAdapter: pages built by getView for each of getRealCount items.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * The pager holds getRealCount() pages; RollPagerView's play goes from the last back to the first.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    // The pager that shows this adapter; RollPagerView.setAdapter does the wiring.
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        // The library returns a very large count and maps each position onto getRealCount(), so
        // swiping never ends. Here the count is the real one, so the pager stops at both ends.
        return getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // New data rebuilds every page.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
