/*
 * A flow layout whose children run left to right and wrap to a new line when the next child would
 * pass the right edge. onMeasure and onLayout apply the same wrap test to visible children, using
 * pixel gaps set through the dp setters, so a change to one method must be matched in the other.
 * Each added child gets a click handler that checks that child, unchecks the other buttons and
 * passes the child's text to the listener.
 */
package com.dortetra.steelpipe.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自动换行排列的单选组：子View（RadioButton）一行排不下就换到下一行。
 * 点击某一项时选中它、取消其它项，并把它的文字交给OnclickListener。
 */
public class CustomRadioGroup extends LinearLayout {

    public interface OnclickListener {
        void OnText(String text);
    }

    /**
     * Gaps in pixels, between neighbours on a line and between lines. Both are zero until their
     * setter is called.
     */
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private OnclickListener mListener;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 左右间距，单位dp
     */
    public void setHorizontalSpacing(int dp) {
        // The value is converted to pixels once and stored. requestLayout makes the new gap apply
        // on the next measure pass.
        mHorizontalSpacing = dpToPx(dp);
        requestLayout();
    }

    /**
     * 上下间距，单位dp
     */
    public void setVerticalSpacing(int dp) {
        mVerticalSpacing = dpToPx(dp);
        requestLayout();
    }

    public void setListener(OnclickListener listener) {
        mListener = listener;
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5, where plain truncation would give 4.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads, including inflation from XML, route into this one, so every
        // child gets the handler. The handler replaces any click listener the child had before it
        // was added.
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                check(v);
            }
        });
    }

    private void check(View v) {
        // Every CompoundButton other than v is unchecked. If v is not a CompoundButton, none stays
        // checked.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setChecked(child == v);
            }
        }
        if (mListener != null && v instanceof TextView) {
            mListener.OnText(((TextView) v).getText().toString());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params wrap their content in both directions, whatever the
        // orientation.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width sets no limit, so all children stay on one line. Otherwise the
        // usable width excludes the padding.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A line wraps only when it already holds a child, so a child wider than maxWidth gets
            // its own line instead of leaving an empty line. For example, with maxWidth 200,
            // spacing 10 and children of 120 and 80: 120 + 10 + 80 = 210 > 200, so the second
            // child starts a new line.
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + w > maxWidth) {
                // 换行
                height += lineHeight + mVerticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing goes only between children, never before the first child on a line.
            lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            // The widest line becomes the wanted width, which resolveSize then clamps to the
            // parent's spec.
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Line heights are added only when a line closes, so the last open line is added here.
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x minus the left padding equals the line width plus one trailing gap. That makes
            // this test the same as onMeasure's test when the group receives the width it
            // measured.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // x moves to the next child's left edge, which already includes the gap after this
            // child.
            x += w + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
