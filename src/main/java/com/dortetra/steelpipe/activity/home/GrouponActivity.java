/*
 * Shows a page with a back button, a fixed centre title, and the activity_groupon layout.
 * BaseActivity calls initTitle for the bar and initView for the content.
 */
package com.dortetra.steelpipe.activity.home;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;

public class GrouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar mTitle) {
        View mTitleLeft = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        mTitle.setLeftView(mTitleLeft);
        TextView title = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("团购");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        mTitle.setCenterView(title);
        mTitle.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls the superclass onBackPressed directly, so any override in this class is
                // skipped.
                GrouponActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // The bar colour comes from the theme's main_bar attribute, resolved at runtime.
        TypedValue colorsAccent = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.main_bar, colorsAccent, true);
        int barBg = colorsAccent.data;
        mTitle.setBackgroundColor(barBg);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_groupon);
        // Bound after setMyContentView so ButterKnife can find views in the inflated layout.
        ButterKnife.bind(this);
    }
}
