/*
 * Builds a dialog with the bottom_dialog style that is sized to its content, centered on screen
 * and padded 30 pixels at each side; touching outside the window does not dismiss it.
 */
package com.common.ui.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.common.R;

public class BottomDialog2 extends Dialog {

	Context context;


	public BottomDialog2(Context context) {
		super(context, R.style.bottom_dialog);
		init(context);
	}

	private void init(Context context) {
		this.context=context;
		final Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The padding is in raw pixels, so how wide it looks depends on screen density.
		window.getDecorView().setPadding(30, 0, 30, 0);
		lp.gravity= Gravity.CENTER;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.width  = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
		window.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}



}
