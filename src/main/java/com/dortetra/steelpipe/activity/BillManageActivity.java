/*
 * Switches between three bill fragments with a radio group under a white title bar. intViews
 * creates each fragment once, shows the first one, then listens for radio changes. Each change
 * puts the chosen fragment into the activity_main_layout container with a replace transaction. The
 * same three fragment instances are reused for the life of the activity.
 */
package com.dortetra.steelpipe.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.fragment.BillBusinessFragment;
import com.dortetra.steelpipe.fragment.BillEquFragment;
import com.dortetra.steelpipe.fragment.BillSliverFragment;

public class BillManageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {



    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    private  BillEquFragment billEquFragment;
    private  BillSliverFragment billSliverFragment;
    private BillBusinessFragment billBusinessFragment;
    /**
     * Holds the fragment chosen by the last radio change; it is null until the first change.
     */
    private Fragment mFragments;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("票据管理");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                BillManageActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // The theme colour is resolved here, but the bar background is set to the white colour
        // resource.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {

                        setMyContentView(R.layout.activity_bill_manage);
        // 绑定 ButterKnife 注解的控件
        ButterKnife.bind(this);
        intViews();

    }

    private void intViews() {
        billEquFragment=new BillEquFragment();
        billSliverFragment=new BillSliverFragment();
        billBusinessFragment=new BillBusinessFragment();
        // Shows the first fragment before the listener is attached, so the initial display does
        // not go through onCheckedChanged.
        switchFragment(billEquFragment);
        radiogroup.setOnCheckedChangeListener(this);
    }
    /**
     * 切换Fragment显示
     *
     * @param fragment
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fg=getSupportFragmentManager();
        // replace removes whatever the container holds and adds the given fragment in a single
        // commit.
        fg.beginTransaction().replace(R.id.activity_main_layout,fragment).commit();
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // A checked id outside these three cases reuses whatever mFragments already holds.
        switch (i) {
            case R.id.rb_equ:
                mFragments = billEquFragment;
                break;
            case R.id.rb_sliver:
                mFragments = billSliverFragment;
                break;
            case R.id.rb_business:
                mFragments = billBusinessFragment;
                break;

        }
        switchFragment(mFragments);
    }
}
