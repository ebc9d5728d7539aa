/*
 * A compound view that inflates a MyViewPager, a row of dots and a title, and wraps a caller's
 * AutoScrollViewPagerAdapter in WrapperAdapter. In loop mode the wrapper adds a copy of the last
 * page at index 0 and a copy of the first page at the end. When scrolling settles on either copy,
 * the pager jumps without animation to the matching real page. StartScroll posts AUTO_SCROLL; the
 * handler then starts a thread that sends SCROLL_ONE_PAGER every period, and the handler advances
 * curItem on its own thread unless paused. Dragging pauses and resumes auto-scroll, and the dots
 * follow the real page index.
 */
package com.common.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.R;

import java.lang.ref.WeakReference;

/**
 * 自己封装的可以无线循环可以指定小点个数的ViewPager
 * 
 * 
 */
public class AutoScrollViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
	final String tag = "AutoScrollViewPager";
	private Context context;
	private MyViewPager AutoScrollVP;// 显示出来的viewPager

	private AutoScrollViewPagerAdapter autoScrollViewPagerAdapter; // viewPager的Adapter
	/**
	 * Its page count and position mapping read canCricle on every call.
	 */
	private WrapperAdapter wrapperAdapter; // 用于实现无线循环效果的Adapter
	/**
	 * 是否需要循环
	 */
	private boolean canCricle = false;
	private TextView title; // 标题
	private LinearLayout dotTip; // 小点区域
	private ImageView[] dots; // 小点集合 方便更改选项卡的小点
	/**
	 * Index of the one enabled dot, which setCurrentDot disables before enabling the new one.
	 */
	private int currentIndex;//指示当前的小点的位置 方式选中的点的效果不再出现
	
	public AutoScrollViewPager(Context context) {
		this(context, null);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.auto_scroll_viewpager, AutoScrollViewPager.this, true);
		AutoScrollVP = (MyViewPager) findViewById(R.id.Auto_Scroll_vp);
		AutoScrollVP.addOnPageChangeListener(this);
		// A drag pauses auto-scroll and the end of the drag resumes it; this only toggles isPause,
		// and the scroll thread keeps running.
		AutoScrollVP.setOnScratchListener(new MyViewPager.OnScratchListener() {

			@Override
			public void dragSatrt() {
				PauseScroll();
			}

			@Override
			public void dragEnd() {
				RestartScroll();
			}
		});
		dotTip = (LinearLayout) findViewById(R.id.Auto_Scroll_dots);
		title = (TextView) findViewById(R.id.Auto_Scroll_title);
	}

	
	public void setAdapter(AutoScrollViewPagerAdapter adapter) {
		autoScrollViewPagerAdapter = adapter;
		// If the count is 0, initDots logs and returns, so the previous dots stay in place.
		initDots(adapter.getCount());
		// With fewer than two pages, loop mode is turned off, so no copy pages are added; a later
		// setCanCricle(true) turns it back on.
		if (adapter.getCount() < 2)
			canCricle = false;

		wrapperAdapter = new WrapperAdapter(autoScrollViewPagerAdapter);
		AutoScrollVP.setAdapter(wrapperAdapter);

	}
	
	/**
	 *使柄中的view的内容发生变化的时使用本方法来同步数据 
	 */
	public void notifyDataSetChanged() {
		wrapperAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置ViewPager是否循环滚动 默认为不循环
	 * 
	 * @param cricle
	 */
	public void setCanCricle(boolean cricle){
		canCricle = cricle;
		
	}

	/**
	 * 初始化点点的数目
	 * 
	 * @param num
	 */
	public void initDots(int num) {
		// A non-positive count only logs; the existing dots and dot views are left unchanged.
		if(num<=0){
			Log.e(tag, "小点至少有一个以上!");
			return;
		}
			
		dots = new ImageView[num];
		dotTip.removeAllViews();
		for (int i = 0; i < num; i++) {
			dots[i] = (ImageView) LayoutInflater.from(context).inflate(
					R.layout.dot, null);
			// Every dot starts disabled, and the enabled state marks the selected page.
			dots[i].setEnabled(false);
			dotTip.addView(dots[i], new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		}

	}

	private void setCurrentDot(int position) {
		// Out-of-range positions are ignored, which also covers setAdapter with no dots created
		// yet.
		if (dots == null||dots.length<1||position<0||position>=dots.length)
			return;
		dots[currentIndex].setEnabled(false);
		dots[position].setEnabled(true);

		currentIndex = position;
		dotTip.invalidate();
	}

	/**
	 * 设置当前显示页面
	 * 
	 * @param position
	 */
	public void setCurrentItem(int position, boolean amin) {
		// position is a real page index; in loop mode it shifts by one past the leading copy, e.g.
		// with 3 pages, position 2 becomes pager item 3.
		if (position < 0 || position >= autoScrollViewPagerAdapter.getCount())
			return;
		if (canCricle)
			AutoScrollVP.setCurrentItem(position + 1, amin);
		else 
			AutoScrollVP.setCurrentItem(position, amin);
		setCurrentDot(position);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Last selected pager (wrapper) index, shared with ScrollHandler, which advances it for each
	 * automatic page turn.
	 */
	private int curItem = 0;

	@Override
	public void onPageScrollStateChanged(final int arg) {
		// 循环模式下停在首尾的占位页时，无动画跳回对应的真实页
		if (arg == 0 && canCricle) {
			// Example with 3 real pages (wrapper count 5): settling on item 4, the copy of page 0,
			// jumps to item 1; settling on item 0, the copy of page 2, jumps to item 3.
			if (curItem == wrapperAdapter.getCount() - 1) {
				AutoScrollVP.setCurrentItem(1, false);
			} else if (curItem == 0) {
				AutoScrollVP.setCurrentItem(wrapperAdapter.getCount() - 2, false);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		curItem = position;
		if (canCricle) {
			// Copy pages leave the dot unchanged because the jump to the real page follows.
			// Otherwise, for example, pager item 3 with 3 pages maps to dot 2.
			if (position > 0 && position < wrapperAdapter.getCount() - 1) {
				setCurrentDot((position - 1) % autoScrollViewPagerAdapter.getCount());
			}
		}else{
			// Without looping, the pager index already equals the real index, so the modulo leaves
			// valid positions unchanged.
			setCurrentDot(position%autoScrollViewPagerAdapter.getCount());
		}
	}

	private class WrapperAdapter extends PagerAdapter {

		private AutoScrollViewPagerAdapter adapter;

		public WrapperAdapter(AutoScrollViewPagerAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public int getCount() {
			int count = adapter.getCount();
			// Two extra slots hold the copies of the last and first real pages.
			if (canCricle)
				count += 2;
			return count;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return adapter.isViewFromObject(arg0, arg1);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View v = null;
			// An empty caller adapter returns null and adds no view.
			if (adapter.getCount() <= 0)
				return v;
			if (canCricle) {
				// Maps a wrapper position to a real page: 0 maps to the last page, the final slot
				// maps to page 0, and any other position p maps to p-1.
				if (position == 0)
					v = adapter.instantiateItem(adapter.getCount() - 1);
				else if (position == getCount() - 1)
					v = adapter.instantiateItem(0);
				else
					v = adapter.instantiateItem(position - 1);
				container.addView(v);
			} else {
				v = adapter.instantiateItem(position);
				container.addView(v);
			}
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the View returned by instantiateItem, so removing it from the
			// container undoes that call.
			container.removeView((View) object);
		}

	}

	public ViewPager getViewPager() {
		return AutoScrollVP;
	}

	// when scroll the parent view,should disable the Scroll,
	private ViewGroup parentScrollView;

	/**
	 * Passing false asks the parent to stop intercepting touch events, so the parent does not
	 * steal horizontal drags.
	 */
	private void setParentScrollAble(boolean flag) {
		if (parentScrollView != null) {
			parentScrollView.requestDisallowInterceptTouchEvent(!flag);
		}
	}

	public void setParentScrollView(ViewGroup parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	private boolean isScrolling = false;
	private boolean isPause = false;

	// thread
	Thread scrollthread;

	// the time period of each scoll
	private int period = 2000;

	/**
	 * The thread sends a message and then sleeps, so the first page turn arrives right after
	 * AUTO_SCROLL is handled, about one period after StartScroll. The page change itself runs in
	 * the handler's thread, because scrollHandler is created with this view.
	 */
	private void StartAndRun() {
		scrollthread = new Thread() {
			@Override
			public void run() {
				while (isScrolling) {
					try {
						// scrollHandler is copied to a local and null-checked because DestoryView
						// sets the field to null while this thread may still be looping.
						Handler handler = scrollHandler;
						if (handler != null)
							handler.sendEmptyMessage(SCROLL_ONE_PAGER);
						Thread.sleep(period);
					} catch (InterruptedException e) {
						isScrolling = false;
						e.printStackTrace();
					}
				}
			}
		};
		scrollthread.setName("AutoScrollViewPager AutoScroll thread");
		scrollthread.start();
	}

	public boolean isScrolling() {
		return isScrolling;
	}

	/**
	 * Message codes: AUTO_SCROLL starts the scroll thread and SCROLL_ONE_PAGER turns one page.
	 */
	public static final int AUTO_SCROLL = 1;
	public static final int SCROLL_ONE_PAGER = 2;

	private Handler scrollHandler = new ScrollHandler(this);

	/**
	 * Holds the view only weakly, so queued messages do not keep it alive; once it is collected,
	 * each message is ignored.
	 */
	private static class ScrollHandler extends Handler {
		private final WeakReference<AutoScrollViewPager> autoScrollViewPager;

		public ScrollHandler(AutoScrollViewPager autoScrollViewPager) {
			this.autoScrollViewPager = new WeakReference<AutoScrollViewPager>(
					autoScrollViewPager);
		}

		@Override
		public void handleMessage(Message msg) {
			AutoScrollViewPager asvp = autoScrollViewPager.get();
			if(asvp!=null){
			switch (msg.what) {
			case AUTO_SCROLL:
				asvp.isScrolling = true;
				asvp.StartAndRun();
				break;
			case SCROLL_ONE_PAGER:
				// A page turn is skipped while paused, after a stop, or when the wrapper has no
				// pages, which also keeps the modulo below from dividing by zero.
				if (!asvp.isPause && asvp.isScrolling
						&& asvp.AutoScrollVP != null
						&& asvp.AutoScrollVP.getAdapter().getCount() != 0) {

					// Steps through wrapper indices. In loop mode with 3 pages, item 3 goes to 4,
					// the copy of page 0, then the settle jump moves to 1. Without looping, item 2
					// wraps to 0 with an animated scroll back.
					asvp.curItem = (asvp.curItem + 1)
							% asvp.AutoScrollVP.getAdapter().getCount();
					asvp.AutoScrollVP.setCurrentItem(asvp.curItem);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		}
	}

	/**
	 * if still scrolling return;if number of pagers less than two return;
	 */
	public void StartScroll( int period) {
		// isScrolling only becomes true when the delayed AUTO_SCROLL is handled, so this guard
		// covers a scroll that has already started.
		if (isScrolling) {
			Log.w(tag,"已经自动轮播...");
			return;
		}
		if (autoScrollViewPagerAdapter.getCount() < 2) {
			Log.w(tag,"图片数量少于两张,不做轮播.");
			return;
		}
		// The new period also changes the sleep of a running thread, because the loop reads the
		// field each time.
		this.period = period;
		scrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL, this.period);
	}

	/**
	 * if not scrolling return;
	 */
	public void StopScroll() {
		if (!isScrolling) {
			Log.w(tag,"不要在调用了,滚动早已经停止.");
			return;
		}
		isScrolling = false;
		isScrolling = false;
		isScrolling = false;
		isScrolling = false;
		// Interrupting wakes the thread from its sleep so it sees the cleared flag at once; the
		// reference is cleared only when the thread was still alive.
		if (scrollthread != null) {
			if (scrollthread.isAlive()) {
				scrollthread.interrupt();
				scrollthread = null;
			}
		}
	}

	/**
	 * Pausing leaves the thread sending messages; ScrollHandler just skips the page turns until
	 * RestartScroll.
	 */
	public void PauseScroll() {
		if (isPause)
			return;
		Log.w(tag,"轮播暂停了!");
		isPause = true;
	}

	public void RestartScroll() {
		if (!isPause)
			return;
		Log.w(tag,"轮播从新开始了!");
		isPause = false;
	}

	/**
	 * 销毁释放View所占内存
	 */
	public void DestoryView() {
		// Scrolling is stopped before queued messages are removed and the handler is cleared.
		// Because the adapter is cleared too, setCurrentItem and StartScroll need a new setAdapter
		// before they can run again.
		StopScroll();
		AutoScrollVP.removeAllViews();
		dotTip.removeAllViews();
		if (scrollHandler != null) {
			scrollHandler.removeCallbacksAndMessages(null);
			scrollHandler = null;
		}
		autoScrollViewPagerAdapter = null;
	}
}
