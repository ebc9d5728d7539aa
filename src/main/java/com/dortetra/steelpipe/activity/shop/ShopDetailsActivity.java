/*
 * Shows a product-detail screen that only sets up a title bar and a static layout. initTitle
 * builds a back button, a centered title and a themed bar color. initView inflates
 * activity_shop_details without binding views or loading data.
 */
package com.dortetra.steelpipe.activity.shop;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;

public class ShopDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back =LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title =(TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("商品详情");
        title.setTextColor( getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                // Goes through the superclass onBackPressed, so the left title view acts as a back
                // key.
                ShopDetailsActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, a reference is followed to its final value, so data holds the
        // resolved color int of the theme's main_bar attribute, which becomes the bar background.
        this.getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        final int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }


    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_shop_details);

    }
}
