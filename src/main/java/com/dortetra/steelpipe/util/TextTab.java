/*
 * A tab made of a text view and an indicator view from layout_text_tab, which change colour
 * together when selection changes. Colours and label are set through plain setters or through
 * Builder, whose create() returns a tab already showing its label in the default colour with the
 * indicator hidden. Selection goes through setSelected, which onSelectchange also calls.
 */
package com.dortetra.steelpipe.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.widget.Tab;

public class TextTab extends Tab {

    private String name = "TextTab";
    private int defaultColor = Color.BLACK;
    private int selectColor = Color.GRAY;
    private TextView tabTv;
    private View tabIndicator;

    public TextTab(Context context) {
        this(context, null);
    }

    public TextTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setUpView() {
        // Both views are looked up here; setAlignTxt, setSelected and create() dereference them,
        // so this must have run first.
        tabTv = (TextView) findViewById(R.id.tab_tv);
        tabIndicator = findViewById(R.id.tab_indicator);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_text_tab;
    }

    @Override
    public void onSelectchange(boolean select) {
        this.setSelected(select);
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    /**
     * Casts the indicator's params to RelativeLayout.LayoutParams and aligns its left and right
     * edges to the text, so it spans the label's width; false leaves the layout as it is and does
     * not remove earlier rules.
     */
    public void setAlignTxt(boolean alignTxt) {
        if(alignTxt){
            RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) tabIndicator.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_LEFT,R.id.tab_tv);
            lp.addRule(RelativeLayout.ALIGN_RIGHT,R.id.tab_tv);
            tabIndicator.setLayoutParams(lp);
        }

    }

    public View getTabIndicator() {
        return tabIndicator;
    }

    public TextView getTabTv() {
        return tabTv;
    }

    @Override
    public void setSelected(boolean select) {
        // Selected: text and indicator take selectColor and the indicator shows. Not selected:
        // text takes defaultColor and the indicator is hidden, keeping its last background colour.
        if (select) {
            super.setSelected(true);
            tabTv.setTextColor(selectColor);
            tabIndicator.setVisibility(VISIBLE);
            tabIndicator.setBackgroundColor(selectColor);
        } else {
            super.setSelected(false);
            tabTv.setTextColor(defaultColor);
            tabIndicator.setVisibility(INVISIBLE);
        }
    }

    public static class Builder {
        private Context context;
        /**
         * Default label is "Tab", unlike the "TextTab" default of a tab built directly.
         */
        private String name = "Tab";
        private int defaultColor = Color.BLACK;
        private int selectColor = Color.GRAY;
        private boolean alignTxt = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDefaultColor(int defaultColor) {
            this.defaultColor = defaultColor;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSelectColor(int selectColor) {
            this.selectColor = selectColor;
            return this;
        }

        public Builder setAlignTxt(boolean alignTxt) {
            this.alignTxt = alignTxt;
            return this;
        }


        public TextTab create() {
            // Sets the unselected look directly rather than through setSelected, so
            // super.setSelected is not called here.
            TextTab textTab = new TextTab(context);
            textTab.setAlignTxt(alignTxt);
            textTab.setName(name);
            textTab.setDefaultColor(defaultColor);
            textTab.setSelectColor(selectColor);
            textTab.getTabTv().setText(name);
            textTab.getTabTv().setTextColor(defaultColor);
            textTab.getTabIndicator().setVisibility(INVISIBLE);
            return textTab;
        }
    }


}
