// Stand-in for MZBannerView: a ViewPager of banner pages with a dot indicator that turns the pages by itself.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * After start() and until pause(), moves to the next page every 3 seconds, from the last back to
 * the first. start() may come before setPages; the play begins once there are two pages.
 */
public class MZBannerView extends FrameLayout {
    private static final int PLAY_DELAY = 3000;

    private final ViewPager viewPager;
    private final DotsView indicator;
    private BannerPageClickListener pageClickListener;
    private boolean playing;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                // In this stub the pager scrolls from the last page back to the first.
                // MZBannerView loops by default and keeps moving forward to the first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            schedulePlay();
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new DotsView(context);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrent(position);
            }
        });
    }

    /**
     * Shows one page per item; each page gets its own holder from the creator. The list is copied.
     */
    public <T> void setPages(List<T> pages, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        viewPager.setAdapter(new BannerAdapter<>(new ArrayList<>(pages), creator));
        indicator.setCount(pages.size());
        indicator.setCurrent(0);
        schedulePlay();
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void start() {
        playing = true;
        schedulePlay();
    }

    public void pause() {
        playing = false;
        removeCallbacks(playTask);
    }

    private void schedulePlay() {
        removeCallbacks(playTask);
        if (playing && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
            postDelayed(playTask, PLAY_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter<T> extends PagerAdapter {
        private final List<T> pages;
        private final MZHolderCreator<? extends MZViewHolder<T>> creator;

        BannerAdapter(List<T> pages, MZHolderCreator<? extends MZViewHolder<T>> creator) {
            this.pages = pages;
            this.creator = creator;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            MZViewHolder<T> holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    // A row of dots at the bottom right, the current page's dot white.
    private static class DotsView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float radius;
        private int count;
        private int current;

        DotsView(Context context) {
            super(context);
            radius = 3 * context.getResources().getDisplayMetrics().density;
        }

        void setCount(int count) {
            this.count = count;
            invalidate();
        }

        void setCurrent(int current) {
            this.current = current;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (radius * 6));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float step = radius * 4;
            float x = getWidth() - step * count;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? Color.WHITE : Color.GRAY);
                canvas.drawCircle(x + step / 2, getHeight() / 2f, radius, paint);
                x += step;
            }
        }
    }
}
