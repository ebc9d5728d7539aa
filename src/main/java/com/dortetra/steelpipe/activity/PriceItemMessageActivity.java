/*
 * Shows the detail of one price reply. initTitle sets up a title bar with a back view and a
 * centred "详情" label, coloured from the theme. initView sets the layout and reads the item type
 * and id from the launching intent, then initViews binds the four text views and calls getMessage.
 * getMessage sends the type and id as a GET request, and a successful answer fills the views from
 * its first reply.
 */
package com.dortetra.steelpipe.activity;

import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.PriceItemMessageModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class PriceItemMessageActivity extends BaseActivity{

    /**
     * Set from the intent extras in initView and sent as the id and type request parameters;
     * PriceListActivity supplies the item's id and its list type parsed to an int.
     */
    private String Itemid;
    private int Itemtype;
    private TextView tv_price,tv_freight,tv_isTaxPrice,tv_isPass;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {

        View backView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(backView);

        TextView title_c_textview = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        title_c_textview.setText("详情");
        title_c_textview.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title_c_textview);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Goes straight to the superclass's onBackPressed, so the left view acts like the
                // system back key.
                PriceItemMessageActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // Title bar background taken from the theme's main_bar attribute
        TypedValue tv = new TypedValue();
        // With resolveRefs true, tv.data holds the final colour value when main_bar refers to a
        // colour resource.
        this.getTheme().resolveAttribute(R.attr.main_bar, tv, true);
        int actionBarColor = tv.data;

        titleBar.setBackgroundColor(actionBarColor);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout has to be in place before initViews looks up the text views by id.
        setMyContentView(R.layout.activity_price_item_message);
        // itemType falls back to 0 when the extra is missing, while itemId is then null.
        Itemtype = getIntent().getIntExtra("itemType",0);
        Itemid = getIntent().getStringExtra("itemId");
        Log.e("fhxx",Itemtype+ " --------- "+ Itemid);
        initViews();
    }

    private void initViews(){
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_freight =(TextView) findViewById(R.id.tv_freight);
        tv_isPass = (TextView) findViewById(R.id.tv_isPass);
        tv_isTaxPrice =(TextView) findViewById(R.id.tv_isTaxPrice);
        getMessage();
    }

    public void getMessage(){
        String url = "https://m.steelshop.example/tools/manage.ashx?action=MyPurchaseReplyB&guid="+ App.getInstance().getGuid();
        EntityRequest<PriceItemMessageModel> request = new EntityRequest<PriceItemMessageModel>(url, RequestMethod.GET,PriceItemMessageModel.class);
        request.add("id",Itemid);
        request.add("type",Itemtype);
        request(1,request, new SimpleHttpListener<PriceItemMessageModel>() {
            @Override
            public void onSucceed(int what, Result<PriceItemMessageModel> t) {
                // Views change only when both the transport result and the server status succeed,
                // and status must be 1; any other status leaves the layout's default text.
                if(t.isSucceed()){
                    if(t.getResult().getStatus()==1){
                        // Only element 0 is read, so a status-1 answer has to carry at least one
                        // reply.
                        List<PriceItemMessageModel.MyPurchaseReplyBBean> myPurchaseReplyB = t.getResult().getMyPurchaseReplyB();
                        tv_price.setText("价格："+myPurchaseReplyB.get(0).getPrice());
                        tv_freight.setText("运费："+myPurchaseReplyB.get(0).getFreight());
                        tv_isPass.setText("是否中标："+myPurchaseReplyB.get(0).getIsPass());
                        tv_isTaxPrice.setText("是否含运费："+myPurchaseReplyB.get(0).getIsTaxPrice());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                showToast("联网失败");
            }
        });
    }
}
