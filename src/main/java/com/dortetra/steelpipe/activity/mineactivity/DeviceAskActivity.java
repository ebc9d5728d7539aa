/*
 * Builds the equipment request screen: a title bar with a back button and a title image, and three
 * fragments shown as tabs. initViews creates the fragments and passes them, with the tab titles,
 * to ViewPagerAdapter. It then attaches the adapter to the ViewPager and links the TabLayout to
 * the pager, so each tab shows the matching page title.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.fragment.DeviceBoilerFragment;
import com.dortetra.steelpipe.fragment.DeviceMachineryFragment;
import com.dortetra.steelpipe.fragment.DeviceUsedFragment;
import com.dortetra.steelpipe.util.TabIndicatorUtils;

import java.util.ArrayList;

//设备求购界面
public class DeviceAskActivity extends BaseActivity {

    private TabLayout tabLayout;

    DeviceUsedFragment deviceUsedFragment;
    DeviceMachineryFragment deviceMachineryFragment;
    DeviceBoilerFragment deviceBoilerFragment;

    private ViewPager viewpager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Matched by position to the fragment list built in initViews: used equipment, machinery, then
     * boilers.
     */
    private String[] mTitles =  {"二手设备", "机械设备", "锅炉"};


    @Override
    protected void initTitle(CustomTitleBar titleBar) {

        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(view);
        View view_tietle =LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_clong_image, null);
        ImageView imgTitle = (ImageView) view_tietle.findViewById(R.id.imgTitle);
        imgTitle.setImageResource(R.mipmap.ic_title_jxsbq);
        titleBar.setCenterView(view_tietle);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                DeviceAskActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews, which looks up the tab layout and pager by id.
        setMyContentView(R.layout.activity_ask_device);
        initViews();
    }

    private void initViews(){
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        final ArrayList<Fragment> fragmentList = new ArrayList<>();

        deviceMachineryFragment = new DeviceMachineryFragment();
        deviceUsedFragment = new DeviceUsedFragment();
        deviceBoilerFragment = new DeviceBoilerFragment();
        // The add order fixes the tab order and must match mTitles; the fragments are created in a
        // different order from the one they are added in, and only the add order counts.
        fragmentList.add(deviceUsedFragment);
        fragmentList.add(deviceMachineryFragment);
        fragmentList.add(deviceBoilerFragment);

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Fragments and titles must be set before the adapter is used, because getCount, getItem
        // and getPageTitle read them with no null check.
        pagerAdapter.setFragments(fragmentList);
        pagerAdapter.setTitles(mTitles);

        viewpager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewpager);

        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // Fixed mode with fill gravity makes the three tabs share the full width instead of
        // scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        TabIndicatorUtils.reflexFixed(tabLayout);
    }

    /**
     * Serves fragments and titles by position from the lists given through its setters; a position
     * past the end of either one throws.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;
        private ArrayList<Fragment> viewPagerFragments;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTitles(String[] titles) {
            this.titles = titles;
        }

        public void setFragments(ArrayList<Fragment> viewPagerFragments) {
            this.viewPagerFragments = viewPagerFragments;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for positions whose fragment the fragment
            // manager does not already hold, so each list entry is normally used once.
            return viewPagerFragments.get(position);
        }

        @Override
        public int getCount() {
            return viewPagerFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
