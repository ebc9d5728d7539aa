/*
 * ListView that listens to its own scroll state and calls LoadMoreListener.loadMore when scrolling
 * comes to rest with the last row visible. The caller registers the listener and appends rows when
 * it is called.
 */
package com.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑到底部时通知加载更多的ListView
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface LoadMoreListener {
        void loadMore();
    }

    private LoadMoreListener loadMoreListener;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view registers itself as its own scroll listener. A later setOnScrollListener call
        // from outside replaces it and stops load-more.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires on every stop at the bottom, so the listener must ignore repeat calls while a load
        // is running. getCount() > 0 is needed because an empty list reports last position -1,
        // which equals 0 - 1 and would trigger a load.
        if (scrollState == SCROLL_STATE_IDLE && loadMoreListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            loadMoreListener.loadMore();
        }
    }

    /**
     * Intentionally empty; only the idle state matters.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
