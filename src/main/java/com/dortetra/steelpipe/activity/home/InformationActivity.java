/*
 * Shows industry news as swipeable pages under a tab strip, one fragment per tab. initView
 * inflates the layout. It then builds seven fragments, one InformationGXFragment followed by six
 * InformationsFragment instances. They go into a ViewPagerAdapter together with the seven titles
 * in mTitles, and the TabLayout is linked to the pager. onResume and onPause mark the start and
 * end of a StatService page visit under one shared page name.
 */
package com.dortetra.steelpipe.activity.home;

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
import com.dortetra.steelpipe.base.NewsActivity;
import com.dortetra.steelpipe.fragment.InformationGXFragment;
import com.dortetra.steelpipe.fragment.InformationsFragment;
import com.tencent.stat.StatService;

import java.util.ArrayList;

public class InformationActivity extends NewsActivity {


    private TabLayout tabLayout;
    private ViewPager viewpager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * The order must match the fragment order in initviews: titles[i] labels fragment i, and there
     * must be at least as many titles as fragments.
     */
    private String[] mTitles = {"钢材", "机械", "锅炉", "钢结构", "城市建设", "消防", "交通"};

    @Override
    protected void initTitle(CustomTitleBar mTitle) {
        View mTitleLeft = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        mTitle.setLeftView(mTitleLeft);
        View mTitleCenter = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_c_image, null);
        ((ImageView) mTitleCenter.findViewById(R.id.imgTitle)).setImageResource(R.mipmap.ic_title_hyzx);
        mTitle.setCenterView(mTitleCenter);
        mTitle.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                InformationActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // The bar uses a fixed white colour, unlike the theme-resolved colour used by other
        // screens.
        mTitle.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_information);
        initviews();
    }

    private void initviews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // List index equals page and tab position; the first entry is the leftmost tab.
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

        InformationGXFragment informationFragment_tuijian = new InformationGXFragment();
        fragmentList.add(informationFragment_tuijian);

        // Each InformationsFragment gets one of the integer arguments 7 through 12, one per tab
        // from the second to the seventh.
        InformationsFragment informationFragment_7 = InformationsFragment.newInstance(7);
        fragmentList.add(informationFragment_7);

        InformationsFragment informationFragment_8 = InformationsFragment.newInstance(8);
        fragmentList.add(informationFragment_8);

        InformationsFragment informationFragment_9 = InformationsFragment.newInstance(9);
        fragmentList.add(informationFragment_9);

        InformationsFragment informationFragment_10 = InformationsFragment.newInstance(10);
        fragmentList.add(informationFragment_10);

        InformationsFragment informationFragment_11 = InformationsFragment.newInstance(11);
        fragmentList.add(informationFragment_11);

        InformationsFragment informationFragment_12 = InformationsFragment.newInstance(12);
        fragmentList.add(informationFragment_12);

        // The fragments and titles are set before setAdapter, because getCount and getPageTitle
        // read them as soon as the pager uses the adapter.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmentList);
        pagerAdapter.setTitles(mTitles);
        viewpager.setAdapter(pagerAdapter);
        // setupWithViewPager makes the tabs from getPageTitle and keeps tab selection and page
        // position in sync.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The list and array are set from outside through the setters rather than the constructor, so
     * both setters must run before the adapter is used, or getCount would read a null list.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> viewPagerFragments;
        private String[] titles;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTitles(String[] s) {
            this.titles = s;
        }

        public void setFragments(ArrayList<Fragment> fragmentshyzx) {
            this.viewPagerFragments = fragmentshyzx;
        }

        @Override
        public Fragment getItem(int position) {
            // The FragmentPagerAdapter asks only for positions from 0 to getCount() - 1, so this
            // get stays in range.
            return viewPagerFragments.get(position);
        }

        @Override
        public int getCount() {
            return viewPagerFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed by the same position as getItem, so titles must have at least getCount()
            // entries.
            return titles[position];
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begin and end must use the same page name for StatService to pair them into one visit.
        StatService.trackBeginPage(this, "行业资讯");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "行业资讯");
    }

}
