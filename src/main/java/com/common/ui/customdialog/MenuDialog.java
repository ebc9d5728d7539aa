/*
 * Opens a full-width, content-high dialog placed relative to an anchor view's position on screen
 * and shifted by the caller's offsets; touching outside dismisses it. The constructor that takes
 * only a theme skips all of this positioning.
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

public class MenuDialog extends Dialog {

	public MenuDialog(Context context, int theme) {
		super(context, theme);
	}

	public MenuDialog(Context context,View anchor, int offsetX,int offsetY) {
		super(context, R.style.memu_dialog);
		init(anchor, offsetX, offsetY);
	}

	private void init(View anchor, int offsetX, int offsetY) {
		int[] location = new int[2];
		// With a null anchor the location stays at {0, 0}, so only the offsets and the dip2px
		// terms place the window.
		if (anchor != null) {
			anchor.getLocationOnScreen(location);
		}
		final Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.getDecorView().setPadding(0, 0, 0, 0);
		// START|TOP gravity makes lp.x and lp.y offsets from the screen's top-left corner.
		lp.gravity = Gravity.START | Gravity.TOP;
		lp.x = location[0] - DensityUtil.dip2px(getContext(), 0) - offsetX; // 新位置X坐标
		lp.y = location[1] - DensityUtil.dip2px(getContext(), -80) - offsetY; // 新位置Y坐标
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		window.setAttributes(lp);
		setCanceledOnTouchOutside(true);
	}

}
