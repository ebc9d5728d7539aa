/*
 * Hosts six market price pages in a ViewPager driven by a TabLayout, and each page is a
 * HomeHQFragment created with a category number from 1 to 6 in the same order as the titles. Every
 * page receives this fragment as its IHQFragment, so it can report its content height through
 * notifyResetHeight, which sets the pager's height. Selecting or reselecting a tab asks the
 * matching page to recompute its list height. Each tab also carries a custom view, and a click on
 * that view opens TodaySteelActivity for the tab's category.
 */
package com.dortetra.steelpipe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.home.TodaySteelActivity;
import com.dortetra.steelpipe.adapter.TitleFragmentPagerAdapter;
import com.dortetra.steelpipe.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PriceMarketFragment extends BaseFragment implements IHQFragment {

    ViewPager viewPager_HQ;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles; index i belongs to the page created with category i + 1, and its tab view sends
     * SteelType i + 1.
     */
    private String[] titles = new String[]{"管材", "不锈钢", "板材", "建材", "型材", "特钢"};
    TabLayout tablayout;

    /**
     * Static, so one value is shared by every instance of this class; notifyResetHeight compares
     * each reported height against it.
     */
    private static int maxVGHeight = 0;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_price_market;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initHQAdapter();
    }

    /**
     * The page order must match titles, because TitleFragmentPagerAdapter receives both arrays and
     * setupTabIcons addresses tabs by index. Using the child fragment manager ties the pages to
     * this fragment's lifecycle.
     */
    private void initHQAdapter() {
        viewPager_HQ = (ViewPager) getView().findViewById(R.id.viewpager_HangQing);
        HomeHQFragment fragmentGC = HomeHQFragment.newInstance(1);
        fragmentGC.setHQFragment(this);
        fragments.add(fragmentGC);
        HomeHQFragment fragmentBXG = HomeHQFragment.newInstance(2);
        fragmentBXG.setHQFragment(this);
        fragments.add(fragmentBXG);
        HomeHQFragment fragmentBC = HomeHQFragment.newInstance(3);
        fragmentBC.setHQFragment(this);
        fragments.add(fragmentBC);
        HomeHQFragment fragmentJC = HomeHQFragment.newInstance(4);
        fragmentJC.setHQFragment(this);
        fragments.add(fragmentJC);
        HomeHQFragment fragmentXC = HomeHQFragment.newInstance(5);
        fragmentXC.setHQFragment(this);
        fragments.add(fragmentXC);
        HomeHQFragment fragmentTG = HomeHQFragment.newInstance(6);
        fragmentTG.setHQFragment(this);
        fragments.add(fragmentTG);

        FragmentManager fragmentManager = getChildFragmentManager();
        viewPager_HQ.setAdapter(new TitleFragmentPagerAdapter(fragments, titles, fragmentManager, getActivity()));


        tablayout = (TabLayout) getView().findViewById(R.id.tabHangQing);
        // setupWithViewPager creates one tab per adapter page, so the tabs exist only after the
        // adapter is set, and setupTabIcons depends on that.
        tablayout.setupWithViewPager(viewPager_HQ);
        tablayout.setTabTextColors(getResources().getColor(R.color.gray)
                , getResources().getColor(R.color.colorPrimary));

        // Both selection and reselection tell the page at the tab's position to recompute its list
        // height, which it then reports back through notifyResetHeight.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((HomeHQFragment)fragments.get(tab.getPosition())).notifyListViewHeight();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((HomeHQFragment)fragments.get(tab.getPosition())).notifyListViewHeight();
            }
        });
        setupTabIcons();

    }

    private void setupTabIcons() {
        // The bound of 6 matches the six pages created above; getTabAt returns null for an index
        // past the tab count.
        for (int i = 0; i < 6; i++) {
            tablayout.getTabAt(i).setCustomView(getTabView(i));
        }

        // Selects the first tab and marks its custom view as selected so that its selected styling
        // shows from the start.
        tablayout.getTabAt(0).select();
        tablayout.getTabAt(0).getCustomView().setSelected(true);

    }

    /**
     * The position is captured for the click, so tab 2 opens TodaySteelActivity with SteelType 3;
     * the view is inflated with no parent before it is handed to the tab.
     */
    public View getTabView(final int position) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.steel_tab_item, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tvtab);
        txt_title.setText(titles[position]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSteel = new Intent(getActivity(), TodaySteelActivity.class);
                intentSteel.putExtra("SteelType", position + 1);
                startActivity(intentSteel);
            }
        });
        return view;
    }

    /**
     * The pager takes the reported height whenever it is larger than maxVGHeight. Nothing in this
     * class assigns maxVGHeight, so every positive height is applied, and the pager follows
     * whichever page reported last, whether that page is taller or shorter.
     */
    @Override
    public void notifyResetHeight(int layoutHeight) {
        Log.e("notifyResetHeight",layoutHeight + "--" + maxVGHeight);
        if (maxVGHeight < layoutHeight) {
            ViewGroup.LayoutParams params = viewPager_HQ.getLayoutParams();
            params.height = layoutHeight;
            viewPager_HQ.setLayoutParams(params);
        }

    }
}
