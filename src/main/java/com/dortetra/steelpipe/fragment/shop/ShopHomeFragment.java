/*
 * Shop-home fragment that keeps its StoredetailsActivity host from onAttach, gives BaseFragment
 * its layout id, and shows a toast through that host once the activity has been created.
 */
package com.dortetra.steelpipe.fragment.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.shop.StoredetailsActivity;
import com.dortetra.steelpipe.base.BaseFragment;

public class ShopHomeFragment extends BaseFragment {

    StoredetailsActivity activity;
    Button button_click;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a StoredetailsActivity, or this cast throws ClassCastException;
        // initView depends on this field being set first.
        this.activity=(StoredetailsActivity)activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_shop_home;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
    private void initView() {
        activity.showToast("进来了....");
    }
}
