/*
 * Home screen that hides the base title bar and builds a bottom TabContainer of five MainTab
 * views. Selecting a tab calls showFragment, which hides the other tab fragments and shows or
 * lazily adds the chosen one under a fixed tag. Fragments are looked up by those tags in initView,
 * so after recreation the restored instances are reused instead of duplicated. An update check
 * starts in onCreate, and this activity receives its background-download callback.
 */
package com.dortetra.steelpipe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.base.NewsActivity;
import com.dortetra.steelpipe.fragment.BoilersFragment;
import com.dortetra.steelpipe.fragment.JiaGongFragment;
import com.dortetra.steelpipe.fragment.MainFragment;
import com.dortetra.steelpipe.fragment.MineFragmentNew;
import com.dortetra.steelpipe.fragment.SteelTradeFragment;
import com.dortetra.steelpipe.util.IUpdateCheckListener;
import com.dortetra.steelpipe.util.TextTab;
import com.dortetra.steelpipe.util.UpdateVersionUtil;
import com.dortetra.steelpipe.widget.TabContainer;

/**
 * 主页：底部五个选项卡（首页、用钢企业、加工企业、钢贸企业、我的），点哪个显示哪个Fragment；
 * 首页的资讯列表经 NewsActivity 查详情后打开
 */
public class MainActivity extends NewsActivity implements IUpdateCheckListener {

    /**
     * The array order sets each tab's index, which also indexes fragments and the newFragment
     * switch; reordering one without the others mismatches them.
     */
    private static final String[] TAB_NAMES = new String[]{"首页", "用钢企业", "加工企业", "钢贸企业", "我的"};

    /**
     * Public so other code can reach the update checker created in onCreate.
     */
    public UpdateVersionUtil updateVersionUtil;

    private FragmentManager fragmentManager;
    private TabContainer tabContainer;
    /**
     * One slot per tab, null until that tab is first shown or restored by tag.
     */
    private Fragment[] fragments = new Fragment[TAB_NAMES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateVersionUtil = new UpdateVersionUtil(this);
        // Runs on every creation of the activity, including recreation.
        updateVersionUtil.checkAppUpdate(false);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // 每个选项卡有自己的标题栏
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        // Restores fragments the FragmentManager re-created, so showFragment hides or shows them
        // rather than adding a second copy.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fragmentManager.findFragmentByTag(tag(i));
        }
        tabContainer = (TabContainer) findViewById(R.id.main_tab_container);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // 第一个加入的选项卡被选中，即显示首页
            tabContainer.addView(new MainTab(this, i, TAB_NAMES[i]),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * The index gives the tag: index 2 becomes "main_tab_2".
     */
    private static String tag(int index) {
        return "main_tab_" + index;
    }

    /**
     * Index 4, and any index outside 0–3, yields MineFragmentNew.
     */
    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new MainFragment();
            case 1:
                return new BoilersFragment();
            case 2:
                return new JiaGongFragment();
            case 3:
                return new SteelTradeFragment();
            default:
                return new MineFragmentNew();
        }
    }

    /**
     * 显示第index个选项卡的Fragment（第一次显示时才加入），隐藏其余的
     */
    private void showFragment(int index) {
        // One transaction hides every other known fragment and shows or adds the chosen one, so
        // the change happens in one step.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // Fragments are created lazily on first selection and kept afterwards, so switching tabs
        // preserves their state.
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            transaction.add(R.id.main_fragment_container, fragments[index], tag(index));
        } else {
            transaction.show(fragments[index]);
        }
        // Allows the commit after state has been saved without an IllegalStateException, at the
        // cost of the change possibly being lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 交给super，各Fragment才能收到自己的结果
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only delegates, so the permission results reach the fragments that asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * No action when no update is found.
     */
    @Override
    public void onNoUpdateListener() {
    }

    @Override
    public void onUpdateBackground() {
        showToast("正在后台下载新版本");
    }

    /**
     * 底部选项卡：选中时显示对应的Fragment
     */
    private class MainTab extends TextTab {

        private int index;

        /**
         * Colours come from resources: gray when unselected, colorPrimary when selected. The name
         * is set both on the tab and on its text view.
         */
        MainTab(Context context, int index, String name) {
            super(context);
            this.index = index;
            setName(name);
            setDefaultColor(getResources().getColor(R.color.gray));
            setSelectColor(getResources().getColor(R.color.colorPrimary));
            setAlignTxt(true);
            getTabTv().setText(name);
        }

        @Override
        public void onSelectchange(boolean select) {
            // Calls super first so TextTab can update its look, then swaps the fragment for a
            // selection only.
            super.onSelectchange(select);
            if (select) {
                showFragment(index);
            }
        }
    }
}
