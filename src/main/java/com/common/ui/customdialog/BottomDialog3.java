/*
 * Builds a content-sized, centered dialog with the bottom_dialog style and 30 pixels of side
 * padding on its decor view; touching outside the window dismisses it.
 */
package com.common.ui.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.common.R;

public class BottomDialog3 extends Dialog {

	Context context;


	public BottomDialog3(Context context) {
		super(context, R.style.bottom_dialog);
		init(context);
	}

	private void init(Context context) {
		this.context=context;
		final Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.getDecorView().setPadding(30, 0, 30, 0);
		lp.gravity= Gravity.CENTER;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.width  = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
		// The edited attributes take effect only once they are passed back through setAttributes.
		window.setAttributes(lp);
		setCanceledOnTouchOutside(true);
	}



}
