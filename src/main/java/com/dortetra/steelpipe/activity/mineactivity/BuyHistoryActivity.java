/*
 * Shows a menu of five purchase-history categories and opens a separate history screen for
 * whichever row is tapped. initTitle sets up a white title bar whose back view returns through the
 * base class's onBackPressed. initView sets the layout, looks up the five rows and registers this
 * activity as their click listener. onClick maps each row's view id to one history activity and
 * starts it with no extras.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;

/**
 * 购买历史
 */
public class BuyHistoryActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_history_zb;
    private LinearLayout ll_history_gq;
    private LinearLayout ll_history_qg;
    private LinearLayout ll_history_ktdp;
    private LinearLayout ll_history_ktjg;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The back view and the centered title are inflated from shared layouts with the
        // application context and handed to the custom title bar; only a left click has an effect.
        View title_back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(title_back);
        TextView title_center = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title_center.setText("购买历史");
        title_center.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title_center);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                BuyHistoryActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout has to be set before the findViewById calls below, because they return views
        // from it.
        setMyContentView(R.layout.activity_buy_history);
        ll_history_zb = (LinearLayout) findViewById(R.id.ll_history_zb);
        ll_history_gq = (LinearLayout) findViewById(R.id.ll_history_gq);
        ll_history_qg = (LinearLayout) findViewById(R.id.ll_history_qg);
        ll_history_ktdp = (LinearLayout) findViewById(R.id.ll_history_ktdp);
        ll_history_ktjg = (LinearLayout) findViewById(R.id.ll_history_ktjg);
        // All five rows share this activity as their listener, so onClick tells them apart by view
        // id.
        ll_history_zb.setOnClickListener(this);
        ll_history_gq.setOnClickListener(this);
        ll_history_qg.setOnClickListener(this);
        ll_history_ktdp.setOnClickListener(this);
        ll_history_ktjg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts one activity with a new intent and no extras; an id outside these five
        // matches no case and nothing happens.
        switch (v.getId()) {
            case R.id.ll_history_zb:
                Intent intent = new Intent(this, HistoryZBActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_history_gq:
                Intent intent2 = new Intent(this, HistoryGQActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_history_qg:
                Intent intent3 = new Intent(this, HistoryQGActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_history_ktdp:
                Intent intent4 = new Intent(this, HistoryKTDPActivity.class);
                startActivity(intent4);
                break;
            case R.id.ll_history_ktjg:
                Intent intent5 = new Intent(this, HistoryKTJGActivity.class);
                startActivity(intent5);
                break;
        }
    }
}
