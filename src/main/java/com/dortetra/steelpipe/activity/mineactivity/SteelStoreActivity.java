/*
 * Menu screen with four rows. Two rows open purchase screens directly. The other two first ask for
 * one of four equipment types in a dialog, then open a list screen for that type. types and
 * typeNames are parallel arrays read at the same index. The tapped position picks both the code
 * passed as "listType" and the label used in "listTitle".
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.AskListActivity;
import com.dortetra.steelpipe.activity.PriceListActivity;
import com.dortetra.steelpipe.activity.shop.MyPurchaseActivity;
import com.dortetra.steelpipe.activity.shop.MyReplyActivity;
import com.dortetra.steelpipe.base.BaseActivity;

//求购中心：我的采购、采购报价、设备求购、设备报价
public class SteelStoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Found and given listeners in initView; onClick tells them apart by view id.
     */
    private LinearLayout ll_my_purchase, ll_my_reply, ll_ask_list, ll_price_list;

    //设备求购的类型（PurchaseListB 的 type）
    private final String[] types = {"9", "10", "11", "12"};
    /**
     * Must keep the same length and order as types, because chooseType indexes both arrays with
     * the tapped position.
     */
    private final String[] typeNames = {"二手设备", "机械设备", "加工服务", "锅炉"};

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("求购中心");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                SteelStoreActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_steel_store);
        ll_my_purchase = (LinearLayout) findViewById(R.id.ll_my_purchase);
        ll_my_reply = (LinearLayout) findViewById(R.id.ll_my_reply);
        ll_ask_list = (LinearLayout) findViewById(R.id.ll_ask_list);
        ll_price_list = (LinearLayout) findViewById(R.id.ll_price_list);
        ll_my_purchase.setOnClickListener(this);
        ll_my_reply.setOnClickListener(this);
        ll_ask_list.setOnClickListener(this);
        ll_price_list.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_purchase://我的采购
                startActivity(new Intent(SteelStoreActivity.this, MyPurchaseActivity.class));
                break;
            case R.id.ll_my_reply://采购报价
                startActivity(new Intent(SteelStoreActivity.this, MyReplyActivity.class));
                break;
            case R.id.ll_ask_list://我发布的设备求购
                // AskListActivity and PriceListActivity share the same chooser; only the target
                // class and the title suffix differ.
                chooseType(AskListActivity.class, "求购");
                break;
            case R.id.ll_price_list://我的设备报价
                chooseType(PriceListActivity.class, "报价");
                break;
        }
    }

    //先选类型，再进列表
    private void chooseType(final Class<?> cls, final String suffix) {
        // Worked example: in the 报价 chooser, picking the second item gives which = 1, so listType
        // is "10" and listTitle is "机械设备" + "报价" = "机械设备报价".
        new AlertDialog.Builder(this)
                .setTitle("选择类型")
                .setItems(typeNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cls and suffix are final so that the dialog listener can still use them
                        // after chooseType has returned.
                        Intent intent = new Intent(SteelStoreActivity.this, cls);
                        intent.putExtra("listType", types[which]);
                        intent.putExtra("listTitle", typeNames[which] + suffix);
                        startActivity(intent);
                    }
                })
                .create().show();
    }
}
