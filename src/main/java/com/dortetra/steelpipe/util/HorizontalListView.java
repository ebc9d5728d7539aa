/*
 * An AdapterView that creates one view per adapter item up front and lays them all out in a single
 * row, shifted left by a scroll offset. Touches go to a GestureDetector. Drags move the offset
 * through scrollToOffset, flings start a Scroller that computeScroll reads frame by frame, and a
 * confirmed tap is reported as an item click. Data changes only set a flag; the next onMeasure
 * rebuilds every child, and onLayout clamps the offset to what the content allows.
 */
package com.dortetra.steelpipe.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：把适配器的全部条目从左到右排开，左右拖动/滑动浏览，点击条目回调OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Set by setAdapter and the observer, and cleared by fillChildren. This flag is what makes
     * onMeasure rebuild the children.
     */
    private boolean mDataChanged = false;
    // 向左滚动的距离
    private int mOffsetX = 0;
    /**
     * The sum of child widths from the last onMeasure. getMaxOffset depends on it, so it lags
     * until data changes are measured.
     */
    private int mContentWidth = 0;
    private GestureDetector mGesture;
    private Scroller mScroller;

    /**
     * Both callbacks only mark the data dirty and request layout, so several changes before a pass
     * cost a single rebuild.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling. Returning true lets the detector go on to
                // report scrolls, flings and taps for this gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // When the drag is more horizontal than vertical, the parent is asked not to
                // intercept, so an enclosing vertical scroller does not take the gesture.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous x minus the current x, so dragging left gives a
                // positive value that raises the offset and moves the content left.
                scrollToOffset(mOffsetX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling has negative velocity but must
                // raise the offset. The fling is bounded to 0..getMaxOffset, and invalidate starts
                // computeScroll.
                mScroller.fling(mOffsetX, 0, (int) -velocityX, 0, 0, getMaxOffset(), 0, 0);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Children are moved in place rather than the view being scrolled, so their hit
                // rects already include the offset and match the event's coordinates.
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index is used as the adapter position, which holds because
                        // fillChildren adds one child per item, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so the old adapter's changes
        // stop triggering rebuilds.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mOffsetX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked: getSelectedView always returns null and setSelection does
        // nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    // 重新取出全部条目
    private void fillChildren() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // A null convertView means every rebuild asks the adapter for new views, and none
                // are recycled.
                View child = mAdapter.getView(i, null, this);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    // Items without params wrap their width and ask for full height. onMeasure
                    // gives them the exact inner height only when this view's height is exact.
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Passing true for preventRequestLayout avoids requesting another layout while
                // this pass is running.
                addViewInLayout(child, -1, lp, true);
            }
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        boolean exactHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        int maxHeight = 0;
        mContentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A positive width is used exactly. WRAP_CONTENT and MATCH_PARENT are both measured
            // unbounded, so MATCH_PARENT does not fill this view.
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec;
            if (lp.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT && exactHeight) {
                heightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(widthSpec, heightSpec);
            // Children sit edge to edge with no gaps, so the content width is simply the sum of
            // their widths.
            mContentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The width comes from the spec whatever its mode, so this view never sizes itself
        // horizontally to its content.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = exactHeight ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Clamping keeps the offset valid after the content shrinks or the view widens. For
        // example, content 500 and inner width 300 give a maximum of 200, so an offset of 260
        // becomes 200.
        mOffsetX = Math.max(0, Math.min(mOffsetX, getMaxOffset()));
        // For example, a left padding of 8 and an offset of 50 put the first child's left edge at
        // -42.
        int x = getPaddingLeft() - mOffsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
        }
    }

    private int getMaxOffset() {
        // How far the content can shift left before its right end meets the inner right edge; 0
        // when the content fits.
        return Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private void scrollToOffset(int offset) {
        offset = Math.max(0, Math.min(offset, getMaxOffset()));
        // dx is the change in every child's left edge. For example, raising the offset by 30 gives
        // dx = -30, which moves each child 30 px left.
        int dx = mOffsetX - offset;
        mOffsetX = offset;
        for (int i = 0; i < getChildCount(); i++) {
            // Moving children in place avoids a layout pass on every scroll step. onLayout later
            // rebuilds the same positions from mOffsetX.
            getChildAt(i).offsetLeftAndRight(dx);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, its x is applied and another frame is requested. The loop
        // ends once computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            scrollToOffset(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the detector before normal dispatch, so gestures are seen even over
        // a child that handles the touch.
        boolean handled = mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims the touch stream whenever no child handled the event.
        return true;
    }
}
