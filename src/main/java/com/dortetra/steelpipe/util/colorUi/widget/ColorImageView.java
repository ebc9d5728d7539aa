/*
 * An ImageView that records which theme attributes its src and background referred to when
 * inflated, and re-reads those attributes from any theme passed to setTheme. getThemeAttr is
 * shared with ColorTextView. Views built without an AttributeSet keep both ids at -1 and ignore
 * theme changes.
 */
package com.dortetra.steelpipe.util.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dortetra.steelpipe.util.colorUi.ColorUiInterface;

/**
 * 换肤ImageView：布局里src、background写成?attr/xxx的，换主题时按新主题重新取值
 */
public class ColorImageView extends ImageView implements ColorUiInterface {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * -1 means the layout gave no value or a direct value, so setTheme leaves that property alone.
     */
    private int attrSrc = -1;
    private int attrBackground = -1;

    public ColorImageView(Context context) {
        super(context);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attrSrc = getThemeAttr(attrs, "src");
        attrBackground = getThemeAttr(attrs, "background");
    }

    /**
     * 取布局属性引用的主题属性id（值形如"?2130771968"），不是主题属性时返回-1
     */
    static int getThemeAttr(AttributeSet attrs, String name) {
        if (attrs == null) {
            return -1;
        }
        // This is the raw string from the android XML namespace. In compiled layouts a ?attr
        // reference reads as a question mark followed by the decimal attribute id, while @
        // references and literal values fall through to -1.
        String value = attrs.getAttributeValue(ANDROID_NS, name);
        if (value != null && value.startsWith("?")) {
            return Integer.parseInt(value.substring(1));
        }
        return -1;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (attrSrc != -1) {
            TypedArray ta = theme.obtainStyledAttributes(new int[]{attrSrc});
            // If the theme does not define the attribute, getDrawable gives null and the image is
            // cleared.
            setImageDrawable(ta.getDrawable(0));
            // The TypedArray goes back to a shared pool and must not be read after recycle.
            ta.recycle();
        }
        if (attrBackground != -1) {
            TypedArray ta = theme.obtainStyledAttributes(new int[]{attrBackground});
            setBackground(ta.getDrawable(0));
            ta.recycle();
        }
    }
}
