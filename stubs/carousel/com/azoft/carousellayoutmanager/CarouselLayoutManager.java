// Stand-in for CarouselLayoutManager: a linear layout manager that tracks the centre item and zooms items by their distance to it.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in one row (or column) like LinearLayoutManager. After each layout and scroll
 * the post-layout listener transforms every child and the selection listeners hear of a new
 * centre item.
 */
public class CarouselLayoutManager extends LinearLayoutManager {
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private CarouselZoomPostLayoutListener postLayoutListener;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    /**
     * circleLayout is not supported: the row ends at the first and last items.
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        // Items start at the list's edge as in LinearLayoutManager, so item 0 is not centred at
        // rest; the library's CarouselLayoutManager centres its current item.
        super(null, orientation, false);
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    /**
     * The row shows as many items as fit.
     */
    public void setMaxVisibleItems(int maxVisibleItems) {
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        afterLayout();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        afterLayout();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        afterLayout();
        return scrolled;
    }

    /**
     * Pixels the child's centre lies past the centre of the list, along the orientation.
     */
    int offsetToCenter(View child) {
        if (getOrientation() == HORIZONTAL) {
            int parentCenter = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - parentCenter;
        }
        int parentCenter = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2 - parentCenter;
    }

    /**
     * The child nearest the centre of the list, or null when there are none.
     */
    View findCenterChild() {
        View center = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (center == null || Math.abs(offsetToCenter(child)) < Math.abs(offsetToCenter(center))) {
                center = child;
            }
        }
        return center;
    }

    private void afterLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            if (postLayoutListener != null && size > 0) {
                postLayoutListener.transformChild(child, offsetToCenter(child) / (float) size);
            }
        }
        View center = findCenterChild();
        int position = center == null ? RecyclerView.NO_POSITION : getPosition(center);
        if (position != centerItemPosition) {
            centerItemPosition = position;
            for (OnCenterItemSelectionListener listener : selectionListeners) {
                listener.onCenterItemChanged(position);
            }
        }
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }
}
