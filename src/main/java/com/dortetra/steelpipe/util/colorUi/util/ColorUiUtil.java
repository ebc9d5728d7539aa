/*
 * Walks a view tree depth-first from rootView and hands the theme to every view that implements
 * ColorUiInterface, the root included.
 */
package com.dortetra.steelpipe.util.colorUi.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.dortetra.steelpipe.util.colorUi.ColorUiInterface;

public class ColorUiUtil {

    /**
     * 换主题：界面中所有 ColorUiInterface 控件按新主题重设颜色
     */
    public static void changeTheme(View rootView, Resources.Theme theme) {
        // A view can be both themed and a container; it is themed before its children. A null root
        // does nothing.
        if (rootView instanceof ColorUiInterface) {
            ((ColorUiInterface) rootView).setTheme(theme);
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeTheme(group.getChildAt(i), theme);
            }
        }
    }
}
