// Stand-in for CarouselLayoutManager's DefaultChildSelectionListener: a click on the centre item reaches the listener, a click on another item brings it to the centre.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DefaultChildSelectionListener {

    private DefaultChildSelectionListener() {
    }

    public static void initCenterItemListener(final OnCenterItemClickListener listener,
                                              final RecyclerView recyclerView,
                                              final CarouselLayoutManager layoutManager) {
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView.getChildLayoutPosition(v) == layoutManager.getCenterItemPosition()) {
                    listener.onCenterItemClicked(recyclerView, layoutManager, v);
                } else {
                    scrollToCenter(recyclerView, layoutManager, v);
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    /**
     * Scrolls the child towards the centre as far as the list can scroll that way.
     */
    static void scrollToCenter(RecyclerView recyclerView, CarouselLayoutManager layoutManager, View child) {
        int offset = layoutManager.offsetToCenter(child);
        int direction = offset > 0 ? 1 : -1;
        if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            if (offset != 0 && recyclerView.canScrollHorizontally(direction)) {
                recyclerView.smoothScrollBy(offset, 0);
            }
        } else if (offset != 0 && recyclerView.canScrollVertically(direction)) {
            recyclerView.smoothScrollBy(0, offset);
        }
    }

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(RecyclerView recyclerView, CarouselLayoutManager carouselLayoutManager, View v);
    }
}
