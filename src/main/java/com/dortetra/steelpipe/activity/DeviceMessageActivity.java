/*
 * Shows one purchase request, picked by the "DeType" and "DeId" intent extras, and lets the user
 * either pay to unlock it or go on to quote for it. initView reads the extras. initViews then
 * builds the buy dialog, wires the views and starts two GET requests: getMessage fills the text
 * fields and the image carousel, and getPrice fills the dialog and stores the tariff id in TId.
 * Confirming the dialog calls tobuy, which sends TId with the same id and type and reloads the
 * details on success. The quote button first fetches the shop's opening expiry time and then opens
 * either the shop purchase screen or DeviceSendActivity.
 */
package com.dortetra.steelpipe.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.DeviceMessageModel;
import com.dortetra.steelpipe.entity.DevicePriceModel;
import com.dortetra.steelpipe.entity.EndTimeModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceMessageActivity extends BaseActivity{
    private TextView tv_title;
    private TextView tv_message;
    private TextView tv_name;
    private TextView tv_mobile_phone;
    private TextView tv_tellPhone;
    private TextView tv_address;
    private RollPagerView device_view_pager;
    private TextView tv_tosend;
    private TextView tv_tobuy;
    TextView title;
    private TestLoopAdapter mLoopAdapter;
    /**
     * Purchase type and id from the launching intent; they go out with the detail and purchase
     * requests and are forwarded to DeviceSendActivity.
     */
    int Detype;
    String DeId;
    /**
     * Title and price views inside the buy dialog; they exist only after creatDialog has run, and
     * getPrice writes into them.
     */
    TextView dialog_title;
    /**
     * Tariff id of the first price entry from getPrice; it stays 0 until that request succeeds, so
     * a purchase confirmed earlier sends tid 0.
     */
    int TId;
    TextView tv_money;
    /**
     * Single buy dialog built by creatDialog and shown again on each tap of the buy button.
     */
    AlertDialog adRecharge;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(back);
        title= (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        // Placeholder text; getMessage replaces it with the purchase title once loaded.
        title.setText(" ");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                DeviceMessageActivity.super.onBackPressed();
            }
            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_device_message);
        // The extras must be read before initViews, because getMessage sends these values right
        // away; a missing DeType gives 0 and a missing DeId gives null.
        Detype =getIntent().getIntExtra("DeType",0);
        DeId =getIntent().getStringExtra("DeId");
        initViews();
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this,"设备锅炉加工求购单");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this,"设备锅炉加工求购单");
    }
    private void initViews() {
    // Must run before getPrice, whose callback writes into dialog_title and tv_money, which are
    // created here.
    creatDialog();
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_message = (TextView)findViewById(R.id.tv_message);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_mobile_phone = (TextView)findViewById(R.id.tv_mobile_phone);
        tv_tellPhone = (TextView)findViewById(R.id.tv_tellPhone);
        tv_address = (TextView)findViewById(R.id.tv_address);
        device_view_pager = (RollPagerView)findViewById(R.id.device_view_pager);
        tv_tosend = (TextView)findViewById(R.id.tv_tosend);
        tv_tobuy = (TextView)findViewById(R.id.tv_tobuy);
        // The adapter starts with an empty image list, so the carousel has no pages until
        // getMessage supplies images.
        mLoopAdapter = new TestLoopAdapter(device_view_pager);
        device_view_pager.setPlayDelay(3000);
        device_view_pager.setAdapter(mLoopAdapter);
        device_view_pager.setHintView(new ColorPointHintView(this, Color.argb(255, 0, 130, 214), Color.WHITE));
        getMessage();
        getPrice();
        tv_tobuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adRecharge.show();
            }
        });
        tv_tosend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click time in epoch milliseconds, compared below with the expiry time the server
                // returns.
                final long  time=new Date().getTime();
                String url = "https://m.pipetrade.example/tools/manage.ashx?action=ShopOpenTime&guid="+app.getGuid();

                EntityRequest<EndTimeModel> entityRequest = new EntityRequest<EndTimeModel>( url, RequestMethod.GET, EndTimeModel.class);

                // Only a successful status-1 reply with an expiry still ahead opens the quote
                // form. An expired shop or any other status shows a toast and opens
                // ServiceShopActivity with type "dpkt". An unsuccessful result or a failed request
                // does nothing.
                request(3, entityRequest, new SimpleHttpListener<EndTimeModel>() {
                    @Override
                    public void onSucceed(int what, Result<EndTimeModel> t) {
                        super.onSucceed(what, t);
                        if (t.isSucceed()) {
                            Intent intent1 = new Intent(DeviceMessageActivity.this, ServiceShopActivity.class);
                            intent1.putExtra("type", "dpkt");
                            if(t.getResult().getStatus()==1){
                                try {
                                    Log.e("fhxx","  获取"+t.getResult().getOpenExpireTime());
                                    Log.e("fhxx,","当前"+time+"  获取"+dateToStamp(t.getResult().getOpenExpireTime()));
                                    // Only a time strictly later than the expiry counts as
                                    // expired, so a click at exactly the expiry millisecond still
                                    // opens the quote form.
                                    if(time>dateToStamp(t.getResult().getOpenExpireTime())){

                                        showToast("请先购买店铺开通");
                                        startActivity(intent1);
                                    }else {
                                        // The keys "type" and "id" are the ones DeviceSendActivity
                                        // reads in its initView.
                                        Intent intent =new Intent(DeviceMessageActivity.this, DeviceSendActivity.class);
                                        intent.putExtra("type",Detype);
                                        intent.putExtra("id",DeId);
                                        startActivity(intent);
                                    }

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                showToast("请先购买店铺开通");
                                startActivity(intent1);

                            }
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        super.onFailed(what);

                    }
                });

            }
        });
    }
    /**
     * Parses a "yyyy/MM/dd HH:mm:ss" string in the device's default time zone and returns epoch
     * milliseconds; text that uses other separators, such as dashes, throws ParseException to the
     * caller.
     */
    public long dateToStamp(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }
    /**
     * Loads the unlock price into the buy dialog; only the first entry of the price list is used,
     * and its tid becomes TId for tobuy.
     */
    private void getPrice() {
        String url = "http://m.pipetrade.example/tools/Purchase.ashx?action=PurchasePrice";
        EntityRequest<DevicePriceModel> entityRequest = new EntityRequest<DevicePriceModel>(url, RequestMethod.GET, DevicePriceModel.class);
        request(1, entityRequest, new SimpleHttpListener<DevicePriceModel>() {
            @Override
            public void onSucceed(int what, Result<DevicePriceModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        DevicePriceModel model = t.getResult();
                        DevicePriceModel.PriceListBean messageBean = model.getPriceList().get(0);
                       TId=messageBean.getTid();
                        dialog_title.setText(messageBean.getConsumeTypeName());
                    // Equal prices show just the original price; otherwise the dialog shows the
                    // original and the discounted price per item side by side.
                    if (messageBean.getPreferentialPrice()==messageBean.getOriginalPrice()) {
                        tv_money.setText(messageBean.getOriginalPrice()+"");
                    } else {
                        tv_money.setText("原价："+messageBean.getOriginalPrice() + "钢币/条"+"  折扣价："+messageBean.getPreferentialPrice()+"钢币/条 ");
                    }
                    }

                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
    /**
     * Builds the buy dialog once and keeps it in adRecharge; the buy button only calls show, so
     * the same instance and text views are reused each time.
     */
    private void creatDialog() {

        View view2 = View.inflate(this, R.layout.dialog_buy_service, null);
        adRecharge = new AlertDialog.Builder(this,R.style.ActionSheetDialogStyle).setView(view2).create();
        TextView tvCancel=(TextView)view2.findViewById(R.id.tv_cancel);
        TextView tvSure=(TextView)view2.findViewById(R.id.tv_sure) ;
        dialog_title=(TextView)view2.findViewById(R.id.dialog_title);
        tv_money=(TextView)view2.findViewById(R.id.tv_money);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adRecharge.dismiss();
            }
        });
        // Confirming starts the purchase request and closes the dialog at once, without waiting
        // for the reply.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tobuy();
                adRecharge.dismiss();
            }
        });
    }
    /**
     * Fetches the details for DeId and Detype and fills the screen; tobuy calls it again after a
     * successful purchase to refresh what is shown.
     */
    private void getMessage() {
        String url = "https://m.pipetrade.example/tools/Purchase.ashx?action=PurchaseShowB&guid="+app.getGuid();
        EntityRequest<DeviceMessageModel> entityRequest = new EntityRequest<DeviceMessageModel>(url, RequestMethod.GET, DeviceMessageModel.class);
        entityRequest.add("id",DeId);
        entityRequest.add("type",Detype);
        request(1, entityRequest, new SimpleHttpListener<DeviceMessageModel>() {
            @Override
            public void onSucceed(int what, Result<DeviceMessageModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                  if (t.getResult().getStatus() == 1){
                        DeviceMessageModel model = t.getResult();
                      // Only the first purchase entry of the reply is displayed.
                      DeviceMessageModel.PurchaseBean messageBean=  model.getPurchase().get(0);


                      List<DeviceMessageModel.PurchaseBean.PurchaseAlbumsBean> imgs = messageBean.getPurchaseAlbums();
                      // With no images the carousel is hidden and setImgs is never called, so the
                      // adapter stays empty.
                      if (imgs.size()>0){
                          mLoopAdapter.setImgs(model,imgs);
                      }else {
                          device_view_pager.setVisibility(View.GONE);
                      }
                      // The title goes both into the title bar and into the page body.
                      title.setText(messageBean.getPurchaseTitle());
                      tv_title.setText(messageBean.getPurchaseTitle());
                      tv_message.setText(messageBean.getSummary());
                      tv_name.setText("名称："+messageBean.getContact());
                      tv_mobile_phone.setText("手机："+messageBean.getMobile());
                      tv_tellPhone.setText("电话："+messageBean.getTelphone());
                      // The address joins three region fields with dashes: province A, city B and
                      // area C give "A-B-C" after the label.
                      tv_address.setText("地址："+messageBean.getProvince()+"-"+messageBean.getCity()+"-"+messageBean.getArea());
                  }
                }else {
                  showToast("网络异常");
                }
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
    /**
     * Buys access to this purchase with the tariff id from getPrice; status 1 shows the server
     * message and reloads the details, any other status only shows the message.
     */
    private void tobuy() {
        String url = "https://m.pipetrade.example/tools/Purchase.ashx?action=BuyPurchase&guid="+app.getGuid();
        EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(url, RequestMethod.GET, uploadResult.class);
        entityRequest.add("tid",TId);
        entityRequest.add("id",DeId);
        entityRequest.add("type",Detype);
        request(1, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1){
                        showToast( t.getResult().getMsg());
                        getMessage();
                    }else {
                        showToast( t.getResult().getMsg());
                    }
                }
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
    /**
     * Carousel adapter holding the album entries of the displayed purchase and building one
     * cropped ImageView per page.
     */
    private class TestLoopAdapter extends LoopPagerAdapter {
        DeviceMessageModel beanList;
        List<DeviceMessageModel.PurchaseBean.PurchaseAlbumsBean> imgs = new ArrayList<>();
        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }
        /**
         * Takes the whole model as well as the list because album paths are relative to the
         * model's image host.
         */
        public void setImgs(DeviceMessageModel beanList,List<DeviceMessageModel.PurchaseBean.PurchaseAlbumsBean> ads) {
            this.beanList = beanList;
            this.imgs = ads;
            notifyDataSetChanged();
        }
        @Override
        public View getView(ViewGroup container, final int position) {
            DeviceMessageModel.PurchaseBean.PurchaseAlbumsBean ad = imgs.get(position);
            Log.e("RollViewPager", "getView:" + imgs.get(position).getImgUrl() + "-size" + getRealCount());
            ImageView view = new ImageView(container.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
           // The full URL is the host plus the entry's path: host "h/" and path "p.jpg" give
           // "h/p.jpg".
           app.imageManager.loadUrlImage2(beanList.getImgHost()+imgs.get(position).getImgUrl(),view);

            return view;
        }
        @Override
        public int getRealCount() {
            return imgs.size();
        }
    }

}
