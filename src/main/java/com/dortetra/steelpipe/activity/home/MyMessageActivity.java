/*
 * Shows a message screen: a title bar, a text view filled from the launching intent, and a
 * SystemMessageFragment below it. BaseActivity calls initTitle and then initView. initView binds
 * the views, copies the "xiaoxi" string extra into the text view, and adds the fragment to
 * fragment_container.
 */
package com.dortetra.steelpipe.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.fragment.home_fragment.SystemMessageFragment;
import com.dortetra.steelpipe.widget.TabContainer;

public class MyMessageActivity extends BaseActivity {
    SystemMessageFragment systemMessageFragment;
    private FragmentManager fragmentManager;
    private FrameLayout fragmentContainer;
    private TabContainer tabContainer;
    /**
     * Bound by ButterKnife.bind in initView; it is null until then.
     */
    @BindView(R.id.my_message_tv)
    TextView textView;
    String string;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initTitle(CustomTitleBar mTitle) {
        TextView title = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("消息");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        mTitle.setCenterView(title);
        View mTitleLeft = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        mTitle.setLeftView(mTitleLeft);
        mTitle.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls the superclass onBackPressed directly, so any override here is not used.
                MyMessageActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // The bar uses the colorPrimary resource, not a theme attribute.
        mTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_my_message);
        // Binding must come after setMyContentView and before textView is used at the setText call
        // below.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra returns null when the intent has no "xiaoxi" extra.
        string = intent.getStringExtra("xiaoxi");
        System.out.println(string+ "1111111111111111111111111111");
        textView.setText(string);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        fragmentManager = getSupportFragmentManager();
        systemMessageFragment = new SystemMessageFragment();
        // Adds the fragment into fragment_container, which exists only after the layout above has
        // been inflated.
        fragmentManager.beginTransaction().add(R.id.fragment_container, systemMessageFragment).commit();
    }
}
