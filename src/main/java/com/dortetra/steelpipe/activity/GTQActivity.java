/*
 * Shows a fixed-title screen with a back button and a camera button in the title bar. The camera
 * button starts PostActivity for a result with request code 1. The bar colour is taken from the
 * theme's main_bar attribute, and the body is the activity_gtq layout.
 */
package com.dortetra.steelpipe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;

public class GTQActivity extends BaseActivity  {
    /**
     * Only delegates to the base class, so setup happens entirely through the initTitle and
     * initView hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View leftView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(leftView);
        TextView centerView = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_c_textview, null);
        centerView.setText("钢脉圈");
        centerView.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(centerView);
        // This inflated camera view is what makes onRightClick reachable. Without a right view,
        // the listener's right branch would have nothing to click.
        final View rightView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_camera, null);
        titleBar.setRightView(rightView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                GTQActivity.super.onBackPressed();
            }
            // Request code 1 identifies results that come back from PostActivity to this activity.
            public void onRightClick(View v) {
               Intent intent = new Intent(GTQActivity.this, PostActivity.class);
                startActivityForResult(intent, 1);

            }
        });

        final TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        final int color = typedValue.data;
        titleBar.setBackgroundColor(color);
    }
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_gtq);
    }
}
