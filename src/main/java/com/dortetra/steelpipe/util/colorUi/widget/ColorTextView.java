/*
 * A TextView that records the theme attributes behind its textColor and background at inflation,
 * using ColorImageView.getThemeAttr, and re-applies them from each theme given to setTheme. The
 * one-argument constructor leaves it unaffected by theme changes.
 */
package com.dortetra.steelpipe.util.colorUi.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dortetra.steelpipe.util.colorUi.ColorUiInterface;

/**
 * 换肤TextView：布局里textColor、background写成?attr/xxx的，换主题时按新主题重新取值
 */
public class ColorTextView extends TextView implements ColorUiInterface {

    private int attrTextColor = -1;
    private int attrBackground = -1;

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each id stays -1 unless the layout value is a ?attr reference.
        attrTextColor = ColorImageView.getThemeAttr(attrs, "textColor");
        attrBackground = ColorImageView.getThemeAttr(attrs, "background");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (attrTextColor != -1) {
            TypedArray ta = theme.obtainStyledAttributes(new int[]{attrTextColor});
            ColorStateList color = ta.getColorStateList(0);
            // A missing color keeps the current text color, whereas a missing background below is
            // set to null, which removes the background.
            if (color != null) {
                setTextColor(color);
            }
            ta.recycle();
        }
        if (attrBackground != -1) {
            TypedArray ta = theme.obtainStyledAttributes(new int[]{attrBackground});
            setBackground(ta.getDrawable(0));
            ta.recycle();
        }
    }
}
