/*
 * Shows a settings screen with a back button and two rows. One row opens ChooseForgetActivity. The
 * other logs out by resetting the login, account and HX values held in app, returning RESULT_OK
 * with a loginout extra, and finishing.
 */
package com.dortetra.steelpipe.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ChooseForgetActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.User;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout account_change_pw, account_exit;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View leftView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(leftView);
        TextView centerView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        centerView.setText("设置");
        centerView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(centerView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls the base class's onBackPressed directly; from inside the anonymous
                // listener this needs the qualified super.
                SettingActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews, because findViewById there would otherwise
        // return null.
        setMyContentView(R.layout.activity_setting);
        initViews();
    }

    private void initViews() {
        account_change_pw = (LinearLayout) findViewById(R.id.account_change_pw);
        account_exit = (LinearLayout) findViewById(R.id.account_exit);
        account_exit.setOnClickListener(this);
        account_change_pw.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_change_pw:
                startActivity(new Intent(SettingActivity.this, ChooseForgetActivity.class));
                break;
            case R.id.account_exit:
                doLoginOut();
                break;
        }
    }

    /**
     * The result is set before finish so the calling activity receives RESULT_OK with
     * loginout=success. A new empty User replaces the current one rather than setting it to null.
     */
    private void doLoginOut() {
        app.user = new User();
        app.setLogined(false);
        app.setGuid("");
        app.setAccount("");
        Intent intent = new Intent();
        intent.putExtra("loginout", "success");
        setResult(RESULT_OK, intent);
        app.setHXpw("");
        app.setHXName("");
        app.setHXOpen(false);
        app.setiisShop(0);
        finish();
    }


}
