/*
 * Builds a tender-news screen with a title bar and seven swipeable tabs, one list fragment per
 * industry. The base NewsActivity calls initTitle and initView. initView attaches a
 * FragmentPagerAdapter to the ViewPager, and the TabLayout takes its labels from that adapter. The
 * adapter looks up the fragment and the label at the same position, in fragmentList and in
 * mTitles.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.NewsActivity;
import com.dortetra.steelpipe.fragment.ZBCityBuildFragment;
import com.dortetra.steelpipe.fragment.ZBFireFragment;
import com.dortetra.steelpipe.fragment.ZBGYBoilerFragment;
import com.dortetra.steelpipe.fragment.ZBJXEquiFragment;
import com.dortetra.steelpipe.fragment.ZBSteelWorkFragment;
import com.dortetra.steelpipe.fragment.ZBTrafficFragment;
import com.dortetra.steelpipe.fragment.ZhaobiaoFragment;

import java.util.ArrayList;

//招标速递：按行业分标签，每个标签一个招标列表；列表项经 NewsActivity 查详情后打开
public class ZbsdActivity extends NewsActivity {

    private TabLayout tabLayout;
    private ViewPager viewpager;
    //标签与 fragmentList 按下标对应
    private String[] mTitles = {"钢材", "机械", "锅炉", "钢结构", "城市建设", "消防", "交通"};

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("招标速递");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Goes straight to the inherited back handling, skipping any onBackPressed
                // override in this class.
                ZbsdActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // The bar colour comes from the theme attribute main_bar rather than a fixed colour, so it
        // follows the theme the activity runs under. With resolveRefs true, references are
        // followed to the final value in typedValue.data.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        titleBar.setBackgroundColor(typedValue.data);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_zbsd);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // Order matters: position 0 gets the first title, and so on. The list must hold exactly as
        // many fragments as mTitles has titles. getCount uses this list but getPageTitle indexes
        // the array, so an extra fragment would throw ArrayIndexOutOfBoundsException.
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new ZhaobiaoFragment());
        fragmentList.add(new ZBJXEquiFragment());
        fragmentList.add(new ZBGYBoilerFragment());
        fragmentList.add(new ZBSteelWorkFragment());
        fragmentList.add(new ZBCityBuildFragment());
        fragmentList.add(new ZBFireFragment());
        fragmentList.add(new ZBTrafficFragment());

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(pagerAdapter);
        // Must come after setAdapter so that tabs are built from the adapter's count and titles.
        // It also keeps tab taps and swipes in step.
        tabLayout.setupWithViewPager(viewpager);
    }

    /**
     * Holds the caller's list itself. FragmentPagerAdapter calls getItem only for positions whose
     * fragment the FragmentManager does not already hold.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
