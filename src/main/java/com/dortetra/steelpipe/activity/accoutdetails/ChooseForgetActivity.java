/*
 * Shows the screen for choosing how to recover a password: a title bar whose left view goes back,
 * and a row that opens ForgetPWActivity when tapped.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;

public class ChooseForgetActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in initView; it is also the only id handled in OnClick.
     */
    @BindView(R.id.ll_duanxin)
    LinearLayout ll_duanxin;


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View leftView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back,
                null);
        titleBar.setLeftView(leftView);
        TextView centerView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R
                .layout.title_c_textview, null);
        centerView.setText("找回密码");
        centerView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(centerView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onLeftClick(View view) {
                // Uses the superclass's back handling, so the left title view acts like the back
                // key.
                ChooseForgetActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void initView(RelativeLayout mContentView) {

        setMyContentView(R.layout.activity_forget_choose);
        // bind must follow setMyContentView, since it looks views up in the layout just set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_duanxin})
    public void OnClick(View view) {
        // Only ll_duanxin is handled; ForgetPWActivity is started without extras, and this screen
        // stays on the back stack.
        switch (view.getId()) {
            case R.id.ll_duanxin:

                startActivity(new Intent(this, ForgetPWActivity.class));
                break;

        }

    }


}
