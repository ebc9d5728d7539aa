/*
 * Makes an EditText focusable, gives it focus and asks the input method to show the soft keyboard
 * for it.
 */
package com.dortetra.steelpipe.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class LostFocus {

    /**
     * 输入框取得焦点并弹出软键盘
     */
    public static void showSoftKeyboard(EditText editText, Context context) {
        editText.setFocusable(true);
        // In touch mode, requestFocus succeeds only on a view that is focusable in touch mode, so
        // both flags are set first.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
