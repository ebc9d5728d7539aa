/*
 * Shows the static enterprise survey layout under a white title bar with a fixed black title and a
 * back button. Right clicks in the title bar do nothing.
 */
package com.dortetra.steelpipe.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;

//入驻调研问卷
public class EnterprisesActivity extends BaseActivity{

    /**
     * The left view closes the screen through the base class's back handling, skipping any
     * onBackPressed override in this class.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View leftView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(leftView);
        TextView centerView = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_c_textview, null);
        centerView.setText("入驻调研问卷");
        centerView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(centerView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                EnterprisesActivity.super.onBackPressed();
            }
            public void onRightClick(View v) {
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * The layout goes through the base class's setMyContentView, which receives it in place of a
     * direct setContentView call.
     */
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_enterprise);
    }
}
