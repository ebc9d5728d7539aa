/*
 * Runs the password recovery screen: a title bar with a back arrow, three tab labels that swap
 * step fragments into one container, and a button that passes the typed user name on to the reset
 * screen. The base class calls initTitle and initView. initView creates the three fragments once
 * and shows the first. onClick then swaps between those same instances or starts ResetPWActivity.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.fragment.Forget.ForgetFragment1;
import com.dortetra.steelpipe.fragment.Forget.ForgetFragment2;
import com.dortetra.steelpipe.fragment.Forget.ForgetFragment3;

public class ForgetPWActivity extends BaseActivity {
    @BindView(R.id.pw_text1)
    TextView textView1;
    @BindView(R.id.pw_text2)
    TextView textView2;
    @BindView(R.id.pw_text3)
    TextView textView3;
    @BindView(R.id.forget_user_name)
    EditText forget_user_name;
    private FrameLayout fragment;
    /**
     * The three step fragments are created once in initView and reused on every tab tap, so
     * returning to a tab shows the same instance again rather than a new one.
     */
    ForgetFragment1 homeFragment;
    ForgetFragment2 nearbyFragment;
    ForgetFragment3 foodCriticFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("找回密码");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The back arrow takes the same path as the system back key.
                ForgetPWActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content is set before binding, so the @BindView ids exist when ButterKnife looks
        // them up; binding first would fail on missing views.
        setMyContentView(R.layout.activity_forget_pw);
        ButterKnife.bind(this);
        fragment = (FrameLayout) findViewById(R.id.fragment_pw);
        homeFragment = new ForgetFragment1();
        nearbyFragment = new ForgetFragment2();
        foodCriticFragment = new ForgetFragment3();
        // The first step shows as soon as the screen opens, without a tab tap.
        tabChange(R.id.fragment_pw, homeFragment);
    }

    @OnClick({R.id.pw_text1, R.id.pw_text2, R.id.pw_text3, R.id.reg_login_go})
    public void onClick(View view) {
        int color;
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bg, typedValue, true);
        color = typedValue.data;
        switch (view.getId()) {
            //重置密码
            case R.id.reg_login_go:
                // Only emptiness is checked, so any non-empty text, spaces included, goes on to
                // the reset screen as typed.
                String userStr = forget_user_name.getText().toString();
                if (TextUtils.isEmpty(userStr)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intentReset = new Intent(this,ResetPWActivity.class);
                intentReset.putExtra("USERNAME",userStr);
                // The reset screen receives the user name along with a RESETTYPE value; this
                // screen always sends 1.
                intentReset.putExtra("RESETTYPE",1);
                startActivity(intentReset);
                break;
            case R.id.pw_text1:
                tabChange(R.id.fragment_pw, homeFragment);
                break;
            case R.id.pw_text2:
                tabChange(R.id.fragment_pw, nearbyFragment);
                break;
            case R.id.pw_text3:
                tabChange(R.id.fragment_pw, foodCriticFragment);
                break;
        }
    }

    /**
     * replace removes whatever fragment the container holds before adding the new one. commit is
     * asynchronous, so the swap happens on a later pass of the main thread, and a commit after the
     * activity state has been saved throws.
     */
    private void tabChange(int fragment_container, BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(fragment_container, fragment);
        ft.commit();
    }
}
