/*
 * Hosts PriceMarketFragment under a themed title bar and reports page visits to StatService.
 * initTitle adds a back button and a centre title and colours the bar from the theme. initView
 * inflates activity_price_market and places the fragment in its container. onResume and onPause
 * open and close a tracked page under one name.
 */
package com.dortetra.steelpipe.activity.home;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.NewsActivity;
import com.dortetra.steelpipe.fragment.PriceMarketFragment;
import com.tencent.stat.StatService;

public class PriceMarketActivity extends NewsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        //设置左边标题
        View viewLeft = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back,null);
        titleBar.setLeftView(viewLeft);
        //设置中间标题，可自定义
        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview,null);
        textView.setText("价格行情");
        textView.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(textView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                PriceMarketActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // Same theme lookup as the other home screens: main_bar is resolved with references
        // followed, and its data is used as the bar colour.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar,typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_price_market);
        // replace rather than add leaves a single fragment in R.id.container if this runs again.
        // commitAllowingStateLoss lets the commit go through even after state has been saved, but
        // then the transaction is not kept for restoration.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new PriceMarketFragment()).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is identified by this string, so the begin and end calls must use the identical
        // name for StatService to pair them into one visit.
        StatService.trackBeginPage(this, "价格行情10条");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "价格行情10条");
    }
}
