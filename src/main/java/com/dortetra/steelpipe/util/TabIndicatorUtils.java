/*
 * After the TabLayout's next layout, shrinks each tab view to the width of its text and centres it
 * with margins, so the tab, and the indicator drawn under it, spans only the text.
 */
package com.dortetra.steelpipe.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 让 TabLayout 的指示线与标签文字一样宽
 */
public class TabIndicatorUtils {

    public static void reflexFixed(final TabLayout tabLayout) {
        // post defers the work until the tabs have been laid out, because getWidth returns 0
        // before that.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // 第一个子View是放各个标签的条
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                if (strip == null) {
                    return;
                }
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tabView = strip.getChildAt(i);
                    TextView textView = findTextView(tabView);
                    if (textView == null) {
                        continue;
                    }
                    // Measured with the TextView's own paint; ceil rounds up so the text is not
                    // clipped.
                    int textWidth = (int) Math.ceil(textView.getPaint().measureText(textView.getText().toString()));
                    int tabWidth = tabView.getWidth();
                    // Tabs with no text, or tabs already no wider than their text, are left
                    // unchanged. This also skips tabs that have not been laid out.
                    if (textWidth <= 0 || tabWidth <= textWidth) {
                        continue;
                    }
                    tabView.setPadding(0, 0, 0, 0);
                    // The cast expects the strip to give its tabs LinearLayout params. Weight 0
                    // stops the tab from stretching back out.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = textWidth;
                    params.weight = 0;
                    // The margins keep the old footprint. For example, a tab of 121 and text of 60
                    // give a left margin of 61 / 2 = 30 and a right margin of 31, so the odd pixel
                    // goes to the right.
                    params.leftMargin = (tabWidth - textWidth) / 2;
                    params.rightMargin = tabWidth - textWidth - params.leftMargin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * TextView found, or null when there is none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }
}
