/*
 * Carries no behaviour beyond naming fragment_shop_home4 as the layout returned from
 * getContentViewLayoutID.
 */
package com.dortetra.steelpipe.fragment.shop;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseFragment;

//店铺详情的“店铺新闻”页
public class ShopHomeFragment4 extends BaseFragment {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_shop_home4;
    }
}
