/*
 * Hosts BoilersFragment inside base_content as a standalone screen, with the base title bar
 * hidden. It shows the fragment's back image and makes it finish the activity.
 */
package com.dortetra.steelpipe.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.fragment.BoilersFragment;

//企业黄页：锅炉、机械设备、钢结构三个标签，即 MainActivity 的用钢企业标签（BoilersFragment），多一个返回键
public class BoilerActivity extends BaseActivity {

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        //布局里自带标题
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The check keeps a second BoilersFragment from being added on top of the one restored
        // after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.base_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_content, new BoilersFragment()).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //BoilersFragment 在首页里藏起返回键，这里显示它
        View back = findViewById(R.id.image_back);
        back.setVisibility(View.VISIBLE);
        // Set on every onStart; the listener is replaced each time, not stacked.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
