/*
 * A ListView whose first header is a zero-height box that grows as the user pulls down, and whose
 * last footer is a tappable load-more label. onTouchEvent turns downward drags at the top into
 * header height, damped by OFFSET_RADIO. On release it either starts a refresh or collapses the
 * header. Reaching the footer when scrolling stops, or tapping it, starts a load. mRefreshing and
 * mLoading block repeat callbacks until the owner calls stopRefresh or stopLoadMore, and a load
 * never starts during a refresh.
 */
package com.dortetra.steelpipe.widget.SmoothListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。顶部下拉超过一定高度松手后回调onRefresh；
 * 开启加载更多时底部显示“加载更多”，点击或滑到底部回调onLoadMore。
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    // 下拉阻尼：手指移动距离与头部增高的比例
    private static final float OFFSET_RADIO = 1.8f;

    private ISmoothListViewListener mListener;

    private LinearLayout mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /**
     * The pull height that triggers a refresh, and the height the header is held at while
     * refreshing.
     */
    private int mHeaderHeight;

    private TextView mFooterView;

    /**
     * Off by default: the footer row exists but shows nothing and never starts a load until
     * setLoadMoreEnable(true).
     */
    private boolean mLoadMoreEnable = false;
    private boolean mRefreshing = false;
    private boolean mLoading = false;
    /**
     * -1 means no finger is being tracked; it is set on down and cleared on release.
     */
    private float mLastY = -1;

    public SmoothListView(Context context) {
        this(context, null);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SmoothListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 60 dp, e.g. 120 px at density 2; with the 1.8 damping the finger must travel 216 px to
        // reach it.
        mHeaderHeight = (int) (60 * density);

        // 头部：外层随内容高度变化，内容高度为0时不占位
        LinearLayout header = new LinearLayout(context);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderHint.setTextColor(Color.GRAY);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextColor(Color.GRAY);
        mHeaderTime.setTextSize(12);
        mHeaderTime.setVisibility(GONE);
        mHeaderContent.addView(mHeaderHint);
        mHeaderContent.addView(mHeaderTime);
        // Starts at height 0. Afterwards only its layout params height changes, and
        // getVisibleHeight reads it back from there.
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Not selectable; as the first row it is position 0, which the pull check relies on.
        addHeaderView(header, null, false);

        // 底部：开启加载更多时才显示
        LinearLayout footer = new LinearLayout(context);
        mFooterView = new TextView(context);
        mFooterView.setText("加载更多");
        mFooterView.setTextColor(Color.GRAY);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setVisibility(GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(mFooterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        // Always the last row, even while its label is hidden, which onScrollStateChanged relies
        // on.
        addFooterView(footer, null, false);

        // The list listens to its own scrolling; a listener set later through setOnScrollListener
        // replaces this one and stops scroll-triggered loads.
        super.setOnScrollListener(this);
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        mListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        // Clears any unfinished load so that a re-enabled footer accepts taps again.
        mLoading = false;
        mFooterView.setText("加载更多");
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText("最近更新：" + time);
        mHeaderTime.setVisibility(VISIBLE);
    }

    public void stopRefresh() {
        mRefreshing = false;
        // Collapses at once, without animation.
        setVisibleHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setText("加载更多");
    }

    private void startRefresh() {
        mRefreshing = true;
        // Snaps the header to exactly the trigger height, however far it was pulled.
        setVisibleHeight(mHeaderHeight);
        mHeaderHint.setText("正在刷新...");
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored when disabled, already loading or refreshing, so a tap and a scroll stop never
        // fire onLoadMore twice.
        if (!mLoadMoreEnable || mLoading || mRefreshing) {
            return;
        }
        mLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getVisibleHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        // Never negative, so pushing up past closed just leaves the header at 0.
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulls only when not refreshing and the header row is at the top. Once the header
                // is open, upward moves are taken too and shrink it.
                if (!mRefreshing && getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || deltaY > 0)) {
                    // Damped: a 90 px finger move adds 50 px, and the int cast drops the fraction
                    // at each step.
                    setVisibleHeight((int) (getVisibleHeight() + deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(getVisibleHeight() >= mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    // Holds the list at the top while the header grows.
                    setSelection(0);
                    // Consumed here so ListView does not also scroll the list for this move.
                    return true;
                }
                break;
            default:
                // 松手：够高则刷新，否则收起
                mLastY = -1;
                // Any action other than down and move, such as up or cancel, ends the pull; a
                // release during a refresh changes nothing.
                if (!mRefreshing && getVisibleHeight() > 0) {
                    if (getVisibleHeight() >= mHeaderHeight) {
                        startRefresh();
                    } else {
                        setVisibleHeight(0);
                    }
                }
                break;
        }
        // Down events, ignored moves and releases still reach ListView for normal scrolling and
        // clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so with 10 data rows the last index is 11,
        // the footer. A load starts when scrolling settles with the footer in view.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
