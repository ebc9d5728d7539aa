/*
 * Adds no logic of its own; it only overrides getContentViewLayoutID to supply the
 * fragment_shop_home3 layout.
 */
package com.dortetra.steelpipe.fragment.shop;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseFragment;

//店铺详情的“企业风采”页
public class ShopHomeFragment3 extends BaseFragment {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_shop_home3;
    }
}
