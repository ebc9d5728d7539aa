/*
 * Shows a tabbed buy-request screen. Seven SteelAskTabFragment pages, each created with its own
 * integer argument, are placed in a ViewPager and linked to a TabLayout whose tab labels come from
 * mTitles. The nested adapter only serves the fragment list and title array it is given, so both
 * must be set before it is attached to the pager. The title bar carries a back view and an image
 * title.
 */
package com.dortetra.steelpipe.activity;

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
import com.dortetra.steelpipe.fragment.SteelAskTabFragment;
import com.dortetra.steelpipe.util.TabIndicatorUtils;

import java.util.ArrayList;

public class SteelAskBuyActivity extends BaseActivity {
    /**
     * Tab titles are matched to fragments by position only, so this array must follow the order of
     * fragmentList below.
     */
    private String[] mTitles = new String[]{"管材", "建材", "板材", "型材", "管件", "法兰", "阀门"};
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private ViewPagerAdapter pagerAdapter;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View leftView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(leftView);
        View centerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_image, null);
        ImageView imgTitle = ((ImageView) centerView.findViewById(R.id.imgTitle));
        imgTitle.setImageResource(R.mipmap.ic_title_gcqg);
        titleBar.setCenterView(centerView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                SteelAskBuyActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_ask_device);
        initViews();
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Page order is insertion order. Position 0 gets argument 1, position 1 gets 4, position 2
        // gets 3, then positions 3 to 6 get 5, 6, 7 and 8.
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        SteelAskTabFragment steelAskTabFragmentguan = SteelAskTabFragment.newInstance(1);
        fragmentList.add(steelAskTabFragmentguan);
        SteelAskTabFragment steelAskTabFragmentguanjian = SteelAskTabFragment.newInstance(4);
        fragmentList.add(steelAskTabFragmentguanjian);
        SteelAskTabFragment steelAskTabFragmentjiancai = SteelAskTabFragment.newInstance(3);
        fragmentList.add(steelAskTabFragmentjiancai);
        SteelAskTabFragment steelAskTabFragmentfalan = SteelAskTabFragment.newInstance(5);
        fragmentList.add(steelAskTabFragmentfalan);
        SteelAskTabFragment steelAskTabFragmenfamen = SteelAskTabFragment.newInstance(6);
        fragmentList.add(steelAskTabFragmenfamen);
        SteelAskTabFragment steelAskTabFragmentbanwu = SteelAskTabFragment.newInstance(7);
        fragmentList.add(steelAskTabFragmentbanwu);
        SteelAskTabFragment steelAskTabFragmentban = SteelAskTabFragment.newInstance(8);
        fragmentList.add(steelAskTabFragmentban);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Fragments and titles are set before setAdapter, because the pager and tab layout call
        // getCount and getPageTitle once attached, and both methods dereference these fields.
        pagerAdapter.setFragments(fragmentList);
        pagerAdapter.setTitles(mTitles);
        viewpager.setAdapter(pagerAdapter);
        //设置tabLayout和viewpager关聯
        tabLayout.setupWithViewPager(viewpager);
        // Rebuilds the tab list from the same adapter after setupWithViewPager has already linked
        // the two views.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // Fixed mode gives all seven tabs equal width without scrolling, centered. reflexFixed is
        // applied last, after the tabs exist.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        TabIndicatorUtils.reflexFixed(tabLayout);

    }

    /**
     * Serves fragments and titles by position, keeping the passed references rather than copies.
     * getCount comes from the fragment list only, so the title array must be at least as long.
     * With seven fragments, positions 0 to 6 read titles[0] to titles[6].
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> viewPagerFragments;
        private String[] titles;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTitles(String[] titles) {
            this.titles = titles;
        }

        public void setFragments(ArrayList<Fragment> viewPagerFragments) {
            this.viewPagerFragments = viewPagerFragments;
        }

        /**
         * FragmentPagerAdapter calls getItem only when the fragment for a position is not already
         * in the FragmentManager. The listed instance is used the first time, and a restored one
         * afterwards.
         */
        @Override
        public Fragment getItem(int position) {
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
