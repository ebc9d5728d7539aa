/*
 * Hides the on-screen keyboard for the activity's focused view when an input method is active.
 */
package com.common.until;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideSoftInput {
	
	public static void hiddenSoft(Activity context){
				
		InputMethodManager imm= ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
		if(imm.isActive()){
			View focus = context.getCurrentFocus();
			// 没有获得焦点的控件时无需隐藏
			if (focus != null) {
				// HIDE_NOT_ALWAYS leaves the keyboard visible if it was shown by a forced request.
				imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), 
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

		}

	}

}
