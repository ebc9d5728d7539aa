/*
 * Abstract page source for AutoScrollViewPager, indexed by real page; notifyDataSetChanged
 * forwards to the pager given at construction, which refreshes its wrapping adapter.
 */
package com.common.ui;

import android.view.View;

public abstract class AutoScrollViewPagerAdapter {

	public AutoScrollViewPagerAdapter(AutoScrollViewPager ASVP) {
		autoScrollViewPager = ASVP;
	}

	private AutoScrollViewPager autoScrollViewPager;

	public abstract int getCount();

	public abstract View instantiateItem(int positon);

	public abstract boolean isViewFromObject(View arg0, Object arg1);

	public void notifyDataSetChanged() {
		autoScrollViewPager.notifyDataSetChanged();
	}
}
