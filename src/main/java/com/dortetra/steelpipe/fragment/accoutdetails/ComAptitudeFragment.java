/*
 * Hosts three image-carousel child fragments and swaps between them as buttons in a RadioGroup are
 * checked. initView creates each child once, registers this fragment as the group's listener and
 * shows AdtqyzzFragment first. Later checks pick the child by button id and replace the
 * container's content through the child fragment manager.
 */
package com.dortetra.steelpipe.fragment.accoutdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseFragment;

/**
 * 企业总资质
 */

public class ComAptitudeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg;
    private RadioButton rb_qyzz, rb_sbjs, rb_cpjs;
    /**
     * Holds the child chosen by the last check; for an id outside the three cases it keeps that
     * earlier choice.
     */
    private Fragment mFragments;
    private AdtcpjsFragment adtcpjsFragment;
    private AdtsbjsjFragment adtsbjsjFragment;
    private AdtqyzzFragment adtqyzzFragment;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_aptitude;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        rb_qyzz = (RadioButton) getView().findViewById(R.id.rb_qyzz);
        rb_sbjs = (RadioButton) getView().findViewById(R.id.rb_sbjs);
        rb_cpjs = (RadioButton) getView().findViewById(R.id.rb_cpjs);
        rg = (RadioGroup) getView().findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(this);
        adtcpjsFragment = new AdtcpjsFragment();
        adtsbjsjFragment = new AdtsbjsjFragment();
        adtqyzzFragment = new AdtqyzzFragment();
        // Shown directly, not by checking a button, so onCheckedChanged is not called for this
        // first display.
        switchFragment(adtqyzzFragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_qyzz:
                mFragments = adtqyzzFragment;
                break;
            case R.id.rb_sbjs:
                mFragments = adtsbjsjFragment;
                break;
            case R.id.rb_cpjs:
                mFragments = adtcpjsFragment;
                break;
        }
        switchFragment(mFragments);
    }

    private void switchFragment(Fragment fragment) {
        FragmentManager manager = getChildFragmentManager();
        // replace removes the current child, and adding a kept instance again recreates its view,
        // so its onActivityCreated runs again and it sends its request anew.
        manager.beginTransaction().replace(R.id.fragment_adtitude_layout, fragment).commit();
    }
}
