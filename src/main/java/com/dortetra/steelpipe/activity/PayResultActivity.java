/*
 * Shows the outcome of a top-up payment. It sets up a title bar with a back view and a centred
 * caption, places the result layout, and fills five text views from string extras on the launching
 * intent. The back view and the finish button both close the screen, and nothing is fetched or
 * changed here.
 */
package com.dortetra.steelpipe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;

//充值结果
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Written once in initView from the intent extras and never updated afterwards.
     */
    private TextView tv_amount, tv_time, tv_payee, tv_type, tv_serial;

    /**
     * Only delegates to the base class; the screen content is set up in initTitle and initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Inflated without a parent view, so the root layout attributes in the title_back layout
        // are not applied at inflation.
        View left = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(left);

        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("充值结果");
        textView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(textView);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View leftView) {
                // Going through PayResultActivity.super skips any onBackPressed override in this
                // class and uses the inherited back handling.
                PayResultActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View rightView) {
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The findViewById lookups below rely on this layout being in place first.
        setMyContentView(R.layout.activity_pay_result);
        tv_amount = (TextView) findViewById(R.id.pay_result_amount);
        tv_time = (TextView) findViewById(R.id.pay_result_time);
        tv_payee = (TextView) findViewById(R.id.pay_result_payee);
        tv_type = (TextView) findViewById(R.id.pay_result_type);
        tv_serial = (TextView) findViewById(R.id.pay_result_serial);
        Button btn_finish = (Button) findViewById(R.id.pay_result_finish);
        btn_finish.setOnClickListener(this);

        // RechargeActivity 在支付成功后带过来的订单信息
        Intent intent = getIntent();
        // The amount gets a yuan suffix, so "50" shows as "50元". The other four extras get a label
        // prefix instead.
        tv_amount.setText(intent.getStringExtra("amount") + "元");
        tv_time.setText("支付时间：" + intent.getStringExtra("payTime"));
        tv_payee.setText("收款方：" + intent.getStringExtra("payee"));
        tv_type.setText("支付方式：" + intent.getStringExtra("payType"));
        tv_serial.setText("订单号：" + intent.getStringExtra("serialNumber"));
    }

    @Override
    public void onClick(View v) {
        // Only the finish button registers this listener, so there is a single case.
        switch (v.getId()) {
            case R.id.pay_result_finish:
                // Closes without calling setResult, so a caller waiting for a result gets the
                // default canceled result.
                finish();
                break;
        }
    }
}
