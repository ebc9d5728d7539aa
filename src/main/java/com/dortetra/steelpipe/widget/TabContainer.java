/*
 * Turns its Tab children into a single-choice group. Each Tab added gets a click listener that
 * calls select, and every selection tells all Tabs whether each one is the chosen Tab. Non-Tab
 * children are kept but ignored.
 */
package com.dortetra.steelpipe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 装Tab的容器：点击某个Tab即选中它，其余Tab取消选中；第一个加入的Tab默认选中。
 */
public class TabContainer extends LinearLayout {

    /**
     * Only tested for null to pick the first Tab.
     */
    private View mSelectedTab;

    public TabContainer(Context context) {
        super(context);
    }

    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup routes the other addView overloads and XML inflation through this one, so
        // every Tab passes here.
        super.addView(child, index, params);
        if (child instanceof Tab) {
            // This replaces any click listener the Tab set itself.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v);
                }
            });
            // Later Tabs are told at once that they are unselected, so they start in that state.
            if (mSelectedTab == null) {
                select(child);
            } else {
                ((Tab) child).onSelectchange(false);
            }
        }
    }

    private void select(View tab) {
        mSelectedTab = tab;
        // Every Tab is notified each time, including those already unselected, so onSelectchange
        // must tolerate repeats.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Tab) {
                ((Tab) child).onSelectchange(child == tab);
            }
        }
    }
}
