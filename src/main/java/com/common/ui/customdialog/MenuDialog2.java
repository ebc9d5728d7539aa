/*
 * Places a full-width, content-high dialog at an anchor view's screen position minus the given
 * offsets, with its own vertical dip2px term. It also sets a soft-input mode from a raw flag value
 * and dismisses on an outside touch. The constructor that takes only a theme skips all of this.
 */
package com.common.ui.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.R;
import com.common.until.DensityUtil;

public class MenuDialog2 extends Dialog {

	public MenuDialog2(Context context, int theme) {
		super(context, theme);
	}

	public MenuDialog2(Context context,View anchor, int offsetX,int offsetY) {
		super(context, R.style.memu_dialog);
		init(anchor, offsetX, offsetY);
	}

	private void init(View anchor, int offsetX, int offsetY) {
		int[] location = new int[2];
		// A null anchor leaves the location at {0, 0}.
		if (anchor != null) {
			anchor.getLocationOnScreen(location);
		}
		final Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.getDecorView().setPadding(0, 0, 0, 0);
		lp.gravity = Gravity.START | Gravity.TOP;
		lp.x = location[0] - DensityUtil.dip2px(getContext(), 0) - offsetX; // 新位置X坐标
		// A larger offsetY moves the window up, because it is subtracted from the anchor's y.
		lp.y = location[1] - DensityUtil.dip2px(getContext(), -120) - offsetY; // 新位置Y坐标
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		window.setAttributes(lp);
		window.setSoftInputMode (393216);
		setCanceledOnTouchOutside(true);
	}

}
