/*
 * Shows a store's details screen: a title bar with a back control and a background color taken
 * from the theme, and below it a tab strip bound to a swipeable pager of six fragments. The
 * BaseActivity hooks initTitle and initView set up the bar and the content. The content hook sets
 * the layout first and only then looks up the tab strip and pager, since both lookups need that
 * layout in place.
 */
package com.dortetra.steelpipe.activity.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.TitleFragmentPagerAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.fragment.shop.ShopHomeFragment;
import com.dortetra.steelpipe.fragment.shop.ShopHomeFragment3;
import com.dortetra.steelpipe.fragment.shop.ShopHomeFragment4;
import com.dortetra.steelpipe.fragment.shop.ShopHomeFragment5;
import com.dortetra.steelpipe.fragment.shop.ShopHomeFragment6;
import com.dortetra.steelpipe.fragment.shop.ShopRecommendFragment;
import com.dortetra.steelpipe.util.MyViewPager1;

import java.util.ArrayList;
import java.util.List;

public class StoredetailsActivity  extends BaseActivity {
    private TabLayout tableLayout;
    private MyViewPager1 viewPager;
    /**
     * Tab labels, one per pager page. Keep them in the same order as the fragments added in
     * initView, and keep the count at six to match them.
     */
    private  String[] titles = new String[]{"首页","店铺介绍", "企业风采", "店铺新闻", "店铺商品","联系我们"};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        // A left tap acts like the system back key. No right view is set here, and a right tap
        // does nothing.
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // With resolveRefs set to true, a reference to a color resource is followed, so data ends
        // up holding the final color value of the theme's main_bar attribute.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The container argument is not used. setMyContentView must run before the private
        // initView, or findViewById there would not find the tab strip and pager.
        setMyContentView(R.layout.activity_store_details);
        initView();
    }

    private void initView() {
        tableLayout =  findViewById(R.id.shop_details_tab);
        viewPager = findViewById(R.id.shop_details_viewpager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ShopHomeFragment());
        fragments.add(new ShopRecommendFragment());
        fragments.add(new ShopHomeFragment3());
        fragments.add(new ShopHomeFragment4());
        fragments.add(new ShopHomeFragment5());
        fragments.add(new ShopHomeFragment6());
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(fragments, titles, getSupportFragmentManager(),this);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page, labelled with the adapter's page
        // title, and keeps the selected tab and the current page in step both ways.
        tableLayout.setupWithViewPager(viewPager);
    }


    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };
}
