/*
 * Inflates a title bar with left, center and right areas, all hidden until content is set. Setting
 * the left or right view shows that area and makes this bar its click listener. onClick routes by
 * area id to TitleClickListener. setCenterView and setContentView both replace the center content
 * and differ only in width.
 */
package com.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.R;

/**
 * 自定义标题栏，包括左、右、中3个区域
 * 
 * 
 */
public class CustomTitleBar extends LinearLayout implements View.OnClickListener {
	private View TitleBar;
	private RelativeLayout leftArea, rightArea, centerArea;// 标题栏左/中/右区域
	static final String tag = "CustomTitleBar";
	private TitleClickListener titleClickListener;

	public CustomTitleBar(Context context) {
		this(context, null);
	}

	public CustomTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 将标题栏布局添加进来
		TitleBar = LayoutInflater.from(context).inflate(
				R.layout.custom_title_bar, CustomTitleBar.this, true);
		// 初始化
		leftArea = (RelativeLayout) findViewById(R.id.left_area);
		// Each area stays hidden until its setter is called, so an unused side takes no space.
		leftArea.setVisibility(View.GONE);

		rightArea = (RelativeLayout) findViewById(R.id.right_area);
		rightArea.setVisibility(View.GONE);

		centerArea = (RelativeLayout) findViewById(R.id.center_area);
		centerArea.setVisibility(View.GONE);
	}

	// 定义接口，使栏目点击可被外界监听
	public interface TitleClickListener {
		void onLeftClick(View v);

		void onRightClick(View v);
	}

	// 监听处理
	@Override
	public void onClick(View v) {
		// v is the area itself, not the child view, because the listener is registered on the
		// area.
		if (v.getId() == R.id.left_area) {
			// With no listener set, clicks are ignored.
			if (titleClickListener != null) {
				titleClickListener.onLeftClick(v);
			}
		} else if (v.getId() == R.id.right_area) {
			if (titleClickListener != null) {
				titleClickListener.onRightClick(v);
			}
		}
	}

	/* -------------------------------对外的提供方法 -----------------------------------*/

	/**
	 * 设置左边区域
	 * 
	 * @param v
	 */
	public void setLeftView(View v) {
		leftArea.setVisibility(View.VISIBLE);
		leftArea.setOnClickListener(this);
		// Left and right views are added without clearing the area, so repeated calls stack views;
		// the center setters remove the old content first.
		leftArea.addView(v, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
	}

	public View getLeftView() {
		return leftArea;

	}

	/**
	 * 设置右边区域
	 * 
	 * @param v
	 */
	public void setRightView(View v) {
		rightArea.setVisibility(View.VISIBLE);
		rightArea.setOnClickListener(this);
		// Unlike the left area, the right view wraps its content in both directions.
		rightArea.addView(v, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public View getRightView() {
		return rightArea;

	}

	/**
	 * 设置中间区域
	 * 
	 * @param v
	 */
	public void setCenterView(View v) {
		centerArea.removeAllViews();
		centerArea.setVisibility(View.VISIBLE);
		// The center view wraps its width, while setContentView fills both dimensions.
		centerArea.addView(v, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
	}

	/**
	 * 左/右区域点击事件
	 * 
	 * @param listener
	 */
	public void setOnTitleListener(TitleClickListener listener) {
		titleClickListener = listener;
	}

	/**
	 * Description:获取标题栏
	 */
	public View getTitleBar() {
		return TitleBar;
	}

	/**
	 * 将视图设置到content区域
	 * 
	 * @param v
	 */
	public void setContentView(View v) {
		centerArea.removeAllViews();
		centerArea.setVisibility(View.VISIBLE);
		centerArea.addView(v, new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	/**
	 * 移除内容
	 */
	public void removeContentView() {
		// The center area stays visible after this, just empty.
		centerArea.removeAllViews();
	}

	public RelativeLayout getRightArea() {
		return rightArea;
	}
}
