/*
 * Builds a title bar with two text tabs in its centre above a container for child fragments.
 * Tapping a tab swaps the text and background colours between the two tabs, adjusts the title
 * bar's right area, and calls showFragment with 0 or 1. The host activity must be a MainActivity,
 * because onAttach casts to it. showFragment hides every fragment that the child manager holds.
 */
package com.dortetra.steelpipe.fragment;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseFragment;

import java.util.List;

public class ShoppingFragment extends BaseFragment {

    /**
     * Set by the cast in onAttach, which throws ClassCastException if the fragment is attached to
     * any other activity; it is used as the inflation context for the right-side view.
     */
    MainActivity activity;
    private FrameLayout fragmentContainer;
    private CustomTitleBar titleBar;
    private RelativeLayout leftArea, rightArea;
    private TextView tab1Tv, tab2Tv;
    private FragmentManager fragmentManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_message_home;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
        initView();
    }

    /**
     * The tab styling casts each tab's background to GradientDrawable, so those backgrounds must
     * be shape drawables or the casts fail.
     */
    private void initTitle() {
        titleBar = (CustomTitleBar) getView().findViewById(R.id.fragment_message_title);
        // Inflated with no parent, then handed to the title bar as its centre view near the end of
        // this method.
        View title = LayoutInflater.from(getContext()).inflate(R.layout.title_tab_message, null, false);
        leftArea = (RelativeLayout) title.findViewById(R.id.left_area);
        leftArea.setVisibility(View.GONE);
        rightArea = (RelativeLayout) title.findViewById(R.id.right_area);
        rightArea.setVisibility(View.GONE);
        tab1Tv = (TextView) title.findViewById(R.id.tab1_tv);
        tab1Tv.setText("消息");
        tab1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tab1Tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                GradientDrawable drawable = (GradientDrawable) tab1Tv.getBackground();
                drawable.setColor(getResources().getColor(R.color.white));

                tab2Tv.setTextColor(getResources().getColor(R.color.white));
                GradientDrawable drawable2 = (GradientDrawable) tab2Tv.getBackground();
                drawable2.setColor(getResources().getColor(R.color.transparent));

                // The first tab puts an empty white text view on the right and hides the right
                // area; INVISIBLE keeps its space, so the centre tabs do not shift.
                TextView right = (TextView) LayoutInflater.from(activity).inflate(R.layout.title_rl_textview, null);
                right.setText("");
                right.setTextColor(getResources().getColor(R.color.white));
                titleBar.setRightView(right);
                titleBar.getRightArea().setVisibility(View.INVISIBLE);

                showFragment(0);
            }

        });
        tab2Tv = (TextView) title.findViewById(R.id.tab2_tv);
        tab2Tv.setText("好友");
        tab2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab1Tv.setTextColor(getResources().getColor(R.color.white));
                GradientDrawable drawable = (GradientDrawable) tab1Tv.getBackground();
                drawable.setColor(getResources().getColor(R.color.transparent));

                tab2Tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                GradientDrawable drawable2 = (GradientDrawable) tab2Tv.getBackground();
                drawable2.setColor(getResources().getColor(R.color.white));

                // The second tab only reveals the right area, and whatever right view was last set
                // stays in place.
                titleBar.getRightArea().setVisibility(View.VISIBLE);

                showFragment(1);
            }

        });
        // The initial styling matches the first tab's click handling, in line with initView
        // calling showFragment with index 0.
        tab1Tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        GradientDrawable drawable = (GradientDrawable) tab1Tv.getBackground();
        drawable.setColor(getResources().getColor(R.color.white));

        tab2Tv.setTextColor(getResources().getColor(R.color.white));
        GradientDrawable drawable2 = (GradientDrawable) tab2Tv.getBackground();
        drawable2.setColor(getResources().getColor(R.color.transparent));

        titleBar.setCenterView(title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }

    /**
     * The child fragment manager must be assigned before showFragment, which does nothing while
     * that manager is null.
     */
    private void initView() {
        fragmentContainer = (FrameLayout) getView().findViewById(R.id.fragment_container);
        fragmentManager = getChildFragmentManager();
        showFragment(0);
    }

    /**
     * Hides every fragment the child manager currently holds, committing one transaction per
     * fragment; a null or empty list skips the loop.
     */
    private void showFragment(int i) {
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                if (fragments.size() > 0) {
                    for (Fragment f : fragments) {
                        fragmentManager.beginTransaction().hide(f).commit();
                    }
                }
            }
        }
    }


}
