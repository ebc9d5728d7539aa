/*
 * Shows the details of one purchase request. After making sure the user is logged in, it reads the
 * request's id, status, steel type and coin price from the launching intent, loads the request
 * from the server, and fills the header, contact, requirement and two list sections. A buy dialog
 * spends coins through a second request and reloads the details on success. The quote button
 * checks the user's shop opening expiry, then opens either the shop service screen or the quote
 * screen. A top advertisement is fetched separately, and the title bar shares a web link whose
 * title is filled in once the details arrive.
 */
package com.dortetra.steelpipe.activity.home;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.RechargeActivity;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.adapter.PurchaseDetailAdapter;
import com.dortetra.steelpipe.adapter.PurchaseReceiveReplyAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.EndTimeModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ADInfo;
import com.dortetra.steelpipe.net.model.ADResult;
import com.dortetra.steelpipe.net.model.AskBuyBill;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.DataTypeUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.tencent.stat.StatService;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 求购单详情页
 */

public class AskBuyBillActivity extends BaseActivity {
    /**
     * Set up in creatDialog from the dialog layout: dialog_title carries the coin price and
     * tv_money is hidden there.
     */
    TextView dialog_title,tv_money;
    AlertDialog adRecharge;

    /**
     * Builds the title bar with a back view on the left, a centred black title, and a share icon
     * on the right that opens the share panel for the link held in web.
     */
    @Override
    protected void initTitle(CustomTitleBar customTitleBar) {
        View leftButton = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        customTitleBar.setLeftView(leftButton);

        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("求购单");
        textView.setTextColor(getResources().getColor(R.color.black));
        customTitleBar.setCenterView(textView);

        LayoutInflater inflater = getLayoutInflater();
        ImageView imageView = (ImageView) inflater.from(this).inflate(R.layout.title_rl_image, null);
        customTitleBar.setRightView(imageView);

        customTitleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Goes straight to the superclass back handling, which leaves the page.
                AskBuyBillActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // Shares whatever web holds at tap time, offering four platforms, and
                // umShareListener reacts to the outcome; web's title is only set once
                // requestEntity succeeds.
                new ShareAction(AskBuyBillActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .open();
            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int data = typedValue.data;
        customTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this,"钢材求购单");  //与onPause中的StatService.trackEndPage对应
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this,"钢材求购单");
    }

    /**
     * These views are bound by ButterKnife.bind in initView, so they are null until that call.
     */
    @BindView(R.id.lstDetail)
    ListView lstDetail;
    @BindView(R.id.lstReceive)
    ListView lstReceive;
    @BindView(R.id.askbuybill_text1)
    TextView textView1;
    @BindView(R.id.askbuybill_text2)
    TextView textView2;
    @BindView(R.id.askbuybill_text3)
    TextView askbuybill_text3;
    @BindView(R.id.askbuybill_text4)
    TextView askbuybill_text4;
    @BindView(R.id.askbuybill_text5)
    TextView askbuybill_text5;

    @BindView(R.id.askbuybill_name)
    TextView askbuybill_name;
    @BindView(R.id.askbuybill_phone)
    TextView askbuybill_phone;
    @BindView(R.id.askbuybill_phonenum)
    TextView askbuybill_phonenum;
    @BindView(R.id.askbuybill_contrastive)
    TextView askbuybill_contrastive;

    @BindView(R.id.askbuybill_need1)
    TextView askbuybill_need1;
    @BindView(R.id.askbuybill_need2)
    TextView askbuybill_need2;
    @BindView(R.id.askbuybill_need3)
    TextView askbuybill_need3;
    @BindView(R.id.askbuybill_need4)
    TextView askbuybill_need4;
    @BindView(R.id.askbuybill_need5)
    TextView askbuybill_need5;
    @BindView(R.id.askbuybill_need6)
    TextView askbuybill_need6;
    @BindView(R.id.askbuybill_need7)
    TextView askbuybill_need7;
    @BindView(R.id.askbuybill_need8)
    TextView askbuybill_need8;
    @BindView(R.id.tv_bcsm)
    TextView tv_bcsm;
    @BindView(R.id.btn_baojia)
    Button btn_baojia;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.iv_top_ad)
    ImageView iv_top_ad;
    /**
     * Adapter for lstDetail, created in initViews over arrPurchaseDatail.
     */
    PurchaseDetailAdapter detailAdapter;
    /**
     * Share target used by the title bar's share action; it is created in initView and given its
     * title in requestEntity.
     */
    UMWeb web = null;

    /**
     * Callbacks from the share panel. Only a successful share reports to the server through
     * shareStellCoin; the start, error and cancel outcomes do not contact the server.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            shareStellCoin();
            Toast.makeText(AskBuyBillActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(AskBuyBillActivity.this, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(AskBuyBillActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Passed as the tid parameter of the buy request; it is 0 when the intent has no tid extra.
     */
    private int tid;
    /**
     * Coin price read from the moeny extra; it is only used to build the buy dialog's title text.
     */
    private String moeny;

    /**
     * Sets the content layout, binds views and prepares the share link before deciding whether the
     * user must log in first.
     */
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_askbuybill);
        ButterKnife.bind(this);
        web = new UMWeb("http://m.steeltrade.example/down/");
        web.setDescription("   ");
        web.setThumb(new UMImage(this, R.drawable.icon_gzg));  //缩略图
        // Without a stored guid the page waits for LoginActivity to return. initViews runs only on
        // the logged-in path, either here or in onActivityResult.
        if (app.getGuid() == null || TextUtils.isEmpty(app.getGuid())) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, REQUESTCODE_LOGIN);
        } else {
            initViews();
        }
    }

    /**
     * Resumes setup after login. An OK result for REQUESTCODE_LOGIN runs initViews, and any result
     * other than RESULT_OK closes the page, so cancelling login never leaves an empty detail view
     * open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_LOGIN:
                    initViews();
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * Reports a completed share to the server using the app-wide guid; it is called only from
     * umShareListener.onResult.
     */
    private void shareStellCoin() {
        String url = "https://m.steeltrade.example/tools/" + "Login.ashx?action=UserShare&guid=" + App.getInstance().getGuid();
        EntityRequest<uploadResult> msgInfoEntityRequest = new EntityRequest<>(url, RequestMethod.GET, uploadResult.class);
        App.getInstance().request(3, msgInfoEntityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.getResult() != null && t.getResult().getStatus() == 1) {

                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Reads all launch extras first, because creatDialog builds its title from moeny, and
     * requestEntity and queryAD build their URLs from id and steelType. The lists and adapters are
     * then created. requestEntity's success handler clears and refills these lists, so they must
     * exist by the time a response is handled.
     */
    private void initViews() {
        id = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");
        // SteelType falls back to 1, the same as the field's initial value. It is sent as the type
        // parameter of the detail, buy and advert requests and passed on to the quote screen.
        steelType = getIntent().getIntExtra("SteelType", 1);
        tid = getIntent().getIntExtra("tid", 0);
        moeny = getIntent().getStringExtra("moeny");
        // The intent's status text is shown in two places. requestEntity may later overwrite
        // tv_status with either an ended notice or a day count.
        textView2.setText(status);
        tv_status.setText(status);
        creatDialog();
        requestEntity();
        initViewPager();
        queryAD();
        arrPurchaseDatail = new ArrayList<>();
        detailAdapter = new PurchaseDetailAdapter(context, arrPurchaseDatail);
        lstDetail.setAdapter(detailAdapter);

        arrPurchaseReceiveReply = new ArrayList<>();
        receiveReplyAdapter = new PurchaseReceiveReplyAdapter(context, arrPurchaseReceiveReply);
        lstReceive.setAdapter(receiveReplyAdapter);
        // The buy link only opens the confirmation dialog; the purchase itself happens in tobuy
        // when the user confirms.
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adRecharge.show();
            }
        });
    }
    /**
     * Builds the buy confirmation dialog on each initViews call. Because the title embeds moeny,
     * moeny must be read before this runs. Confirming calls tobuy and then dismisses the dialog;
     * cancelling only dismisses it.
     */
    private void creatDialog() {
        View view2 = View.inflate(this, R.layout.dialog_buy_service, null);
        adRecharge = new AlertDialog.Builder(this,R.style.ActionSheetDialogStyle).setView(view2).create();
        TextView tvCancel=(TextView) view2.findViewById(R.id.tv_cancel);
        TextView tvSure=(TextView) view2.findViewById(R.id.tv_sure);
        dialog_title=(TextView) view2.findViewById(R.id.dialog_title);
        tv_money=(TextView) view2.findViewById(R.id.tv_money);
        dialog_title.setText("确定花费"+moeny+"钢币购买此求购信息的联系方式");
        tv_money.setVisibility(View.GONE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adRecharge.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tobuy();
                adRecharge.dismiss();
            }
        });
    }

    /**
     * Spends coins on this request, sending tid, id and steelType. Status 1 shows the server
     * message and reloads the page through requestEntity. Status 0 opens the recharge screen with
     * a low-balance toast, and status -1 opens the login screen. Any other status changes nothing.
     */
    private void tobuy(){
        String url = "https://m.steeltrade.example/tools/" + "Purchase.ashx?action=BuyPurchase&guid=" + app.getGuid();
        EntityRequest<JsonResult> msgInfoEntityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
        msgInfoEntityRequest.add("tid", tid);
        msgInfoEntityRequest.add("id", id);
        msgInfoEntityRequest.add("type", steelType);
        request(2, msgInfoEntityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        showToast(t.getResult().getMsg());
                        requestEntity();
                    }else if (t.getResult().getStatus() == 0) {
                        startActivity(new Intent(AskBuyBillActivity.this, RechargeActivity.class));
                        showToast("余额不足，请充值");
                    }else if (t.getResult().getStatus() == -1){
                        startActivity(new Intent(AskBuyBillActivity.this, LoginActivity.class));

                    }
                } else {
                    showToast("网络错误");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
    /**
     * ListView自适应高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // A list with no adapter keeps its current height.
        if (listAdapter == null) {
            return;
        }
        // Example: three rows measuring 80, 80 and 120 pixels with a 2-pixel divider give 280 + 2
        // × 2 = 284 pixels, so the list is tall enough to show every row without scrolling inside
        // its parent.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // A null convertView asks the adapter for a new row view to measure.
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 means UNSPECIFIED with size 0, letting each row report its
            // natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence the count minus one.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        // The cast requires the list's layout params to support margins. setMargins takes pixels,
        // so the margin is 10 pixels on each side at any screen density.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(10, 10, 10, 10);
        // Reapplying the params triggers a new layout at the computed height.
        listView.setLayoutParams(params);
    }

    /**
     * Loads the purchase request for id and steelType and fills the page from the first
     * PurchaseBean in the response. It also runs again after a successful buy, so every step here
     * must tolerate repetition: both lists are cleared before refilling, and the quote listener is
     * replaced.
     */
    private void requestEntity() {
        String url = "https://m.steeltrade.example/tools/" + "Other.ashx?action=PurchaseShow&guid=" + app.getGuid() + "&id=" + id + "&type=" + steelType;
        Log.e("AskBuyBill",url);
        EntityRequest<AskBuyBill> msgInfoEntityRequest = new EntityRequest<>(url, RequestMethod.GET, AskBuyBill.class);
        request(1, msgInfoEntityRequest, new SimpleHttpListener<AskBuyBill>() {
            @Override
            public void onSucceed(int what, Result<AskBuyBill> t) {
                Logger.i("是否u成功" + t.isSucceed());
                if (t.isSucceed()) {
                    AskBuyBill userInfoEntity = t.getResult();
                    if (userInfoEntity.getStatus() == 1) {
                        // isLimit 0 hides the buy link and 1 shows it; any other value leaves its
                        // visibility as it was.
                        if(t.getResult().getIsLimit()==0) {
                            tv_buy.setVisibility(View.GONE);
                        }else if(t.getResult().getIsLimit()==1){
                            tv_buy.setVisibility(View.VISIBLE);
                        }
                        final List<AskBuyBill.PurchaseBean> projectEntityList = userInfoEntity.getPurchase();
                        // Only the first entry of the purchase list feeds the fields on the page
                        // and the quote extras.
                        purchaseTitle = projectEntityList.get(0).getPurchaseTitle();
                        textView1.setText(purchaseTitle);
                        // Gives the share link its title; until this runs, this class has set no
                        // title on web.
                        web.setTitle(purchaseTitle);  //标题
                        askbuybill_text3.setText("发布时间：" + projectEntityList.get(0).getAddTime());
                        askbuybill_text4.setText("报价开始：" + projectEntityList.get(0).getBeginTime());
                        askbuybill_text5.setText("报价截止：" + projectEntityList.get(0).getEndTime());
                        askbuybill_name.setText("姓名：" + projectEntityList.get(0).getContact());
                        askbuybill_phone.setText("手机：" + projectEntityList.get(0).getMobile());
                        askbuybill_phonenum.setText("联系方式：" + projectEntityList.get(0).getTelphone());
                        askbuybill_contrastive.setText("比价中：" + projectEntityList.get(0).getContrastiveNumber() + "家");

                        // Clearing before addAll keeps a reload from duplicating rows. The height
                        // is recomputed after notifyDataSetChanged so the measurement covers the
                        // new rows.
                        arrPurchaseDatail.clear();
                        arrPurchaseDatail.addAll(projectEntityList.get(0).getPurchaseDatail());
                        detailAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(lstDetail);
                        try {
                            // The end time is parsed with ConstanceValue.dateDayFormat. A string
                            // that does not fit that format throws ParseException, which is only
                            // printed, so the status text and quote button stay as they were.
                            Date dtEnd = ConstanceValue.dateDayFormat.parse(projectEntityList.get(0).getEndTime());
                            // An end time earlier than now marks the request as ended: the status
                            // says so, quoting is disabled and the buy link is hidden, even if
                            // isLimit showed it above. Otherwise the remaining days are computed
                            // by DataTypeUtils.getDaysBetween from now to the end time.
                            if (dtEnd.compareTo(new Date(System.currentTimeMillis())) == -1) {
                                tv_status.setText("求购已结束");
                                btn_baojia.setEnabled(false);
                                tv_buy.setVisibility(View.GONE);
                            } else {
                                tv_status.setText("距离报价结束还有" + DataTypeUtils.getDaysBetween(new Date(System.currentTimeMillis()), dtEnd)+"天");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        arrPurchaseReceiveReply.clear();
                        arrPurchaseReceiveReply.addAll(projectEntityList.get(0).getPurchaseReply());
                        receiveReplyAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(lstReceive);

                        // Province, city and area are joined with no separator.
                        askbuybill_need1.setText("收货省市县：" + projectEntityList.get(0).getProvince()+ projectEntityList.get(0).getCity()+ projectEntityList.get(0).getArea());
                        askbuybill_need2.setText("收货地：" + projectEntityList.get(0).getAddress());
                        askbuybill_need3.setText("交货期：" + "下单后" + projectEntityList.get(0).getDeliveryDay() + "天内交货至采购商指定地点");
                        askbuybill_need4.setText("供货方：" + projectEntityList.get(0).getSupplyType());
                        // Invoice type "1" shows an ordinary invoice; every other value shows a
                        // VAT invoice.
                        if (projectEntityList.get(0).getInvoiceType().equals("1")) {
                            askbuybill_need5.setText("发票要求：普通发票");
                        } else {
                            askbuybill_need5.setText("发票要求：增值税发票");
                        }
                        // For both third-party inspection and insurance, only "0" reads as no;
                        // every other value reads as yes.
                        if (projectEntityList.get(0).getSolveType().equals("0")) {
                            askbuybill_need6.setText("第三方机构检测：否");
                        } else {
                            askbuybill_need6.setText("第三方机构检测：是");
                        }
                        if (projectEntityList.get(0).getAssureType().equals("0")) {
                            askbuybill_need7.setText("保险介入：否");
                        } else {
                            askbuybill_need7.setText("保险介入：是");
                        }
                        askbuybill_need8.setText("物流：" + projectEntityList.get(0).getExpressName());
                        tv_bcsm.setText(projectEntityList.get(0).getSummary());
                        // This listener is set on every successful load, replacing the earlier one
                        // so that it captures the current projectEntityList.
                        btn_baojia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only an intent status equal to 立即报价 starts a quote; with any
                                // other status the button does nothing.
                                if (status.equals("立即报价")) {
                                    // The click time is captured before the request and later
                                    // compared with the shop's opening expiry.
                                    final long time = new Date().getTime();

                                    String url = "https://m.steeltrade.example/tools/manage.ashx?" + "action=ShopOpenTime&guid=" + app.getGuid();
                                    EntityRequest<EndTimeModel> msgInfoEntityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
                                    // Checks whether the user's shop is open. Status 1 with an
                                    // expiry still ahead of the click time opens BJNowActivity. An
                                    // expired shop or any other status sends the user to
                                    // ServiceShopActivity with type dpkt. If the request fails or
                                    // is not marked succeeded, nothing happens.
                                    request(3, msgInfoEntityRequest, new SimpleHttpListener<EndTimeModel>() {
                                        @Override
                                        public void onSucceed(int what, Result<EndTimeModel> t) {
                                            super.onSucceed(what, t);
                                            if (t.isSucceed()) {
                                                Intent intent1 = new Intent(AskBuyBillActivity.this,ServiceShopActivity.class);
                                                intent1.putExtra("type", "dpkt");
                                                if (t.getResult().getStatus() == 1) {
                                                    try {
                                                        Log.e("fhxx","  获取"+t.getResult().getOpenExpireTime());
                                                        Log.e("fhxx,","当前"+time + "  获取"+dateToStamp(t.getResult().getOpenExpireTime()));
                                                        // Example: if the expiry parses to a moment earlier
                                                        // than the click time, the shop has lapsed; an
                                                        // expiry equal to the click time still counts as
                                                        // open.
                                                        if (time > dateToStamp(t.getResult().getOpenExpireTime())) {
                                                            showToast("请先购买店铺开通");
                                                            startActivity(intent1);
                                                        } else {
                                                            // The quote screen gets the first detail row's goods
                                                            // name, material, specification, standard and
                                                            // quantity as single extras, plus the whole detail
                                                            // list and the steel type.
                                                            Intent intent = new Intent(context, BJNowActivity.class);
                                                            intent.putExtra("id", id);
                                                            intent.putExtra("name", projectEntityList.get(0).getPurchaseDatail().get(0).getGoodsName());
                                                            intent.putExtra("caizhi", projectEntityList.get(0).getPurchaseDatail().get(0).getMaterial());
                                                            intent.putExtra("guige", projectEntityList.get(0).getPurchaseDatail().get(0).getSpecification());
                                                            intent.putExtra("biaozhun", projectEntityList.get(0).getPurchaseDatail().get(0).getStandard());
                                                            intent.putExtra("amount", projectEntityList.get(0).getPurchaseDatail().get(0).getQuantity());
                                                            intent.putExtra("SteelType", steelType);
                                                            // The raw ArrayList cast requires getPurchaseDatail
                                                            // to return an ArrayList whose items are Parcelable.
                                                            intent.putParcelableArrayListExtra("PURCHASEDETAILARRAY", (ArrayList) projectEntityList.get(0).getPurchaseDatail());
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
                            }
                        });
                    } else {
                        // A server status other than 1 shows the server's message and leaves the
                        // page as it was.
                        showToast("" + userInfoEntity.getMsg());
                    }
                } else {
                    showToast(t.getError());
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                showToast("联网失败");
            }

        });
    }

    /**
     * Parses text in the form yyyy/MM/dd HH:mm:ss in the device's default time zone and returns
     * milliseconds since the epoch. Text in any other form throws ParseException to the caller. A
     * new formatter is built on each call.
     */
    public long dateToStamp(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }

    PurchaseReceiveReplyAdapter receiveReplyAdapter;
    private String purchaseTitle;
    private String id;
    private String status;
    /**
     * Default steel type; initViews overwrites it from the SteelType extra, falling back to this
     * same value.
     */
    private int steelType = 1;
    /**
     * Backing lists for the reply and detail adapters; they are null until initViews creates them.
     */
    List<AskBuyBill.PurchaseBean.PurchaseReceiveReply> arrPurchaseReceiveReply = null;
    List<AskBuyBill.PurchaseBean.PurchaseDatailBean> arrPurchaseDatail = null;

    private void initViewPager() {
    }

    /**
     * Loop pager adapter that shows one ImageView per ADInfo, loading each image URL through the
     * app's image manager.
     */
    private class TestLoopAdapter extends LoopPagerAdapter {

        List<ADInfo> imgs = new ArrayList<>();

        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }


        /**
         * Replaces the list reference rather than copying it, then tells the pager to rebuild its
         * pages.
         */
        public void setImgs(List<ADInfo> ads) {
            imgs = ads;
            notifyDataSetChanged();
        }


        /**
         * Builds a full-size ImageView for the ad at this position; its click handler only writes
         * a log line.
         */
        @Override
        public View getView(ViewGroup container, int position) {
            Log.e("RollViewPager", "getView:" + imgs.get(position).getImgUrl() + "-size" + getRealCount());
            ImageView view = new ImageView(container.getContext());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("RollViewPager", "onClick");
                }
            });
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            AskBuyBillActivity.this.app.imageManager.loadUrlImage2(imgs.get(position).getImgUrl(), view);
            return view;
        }


        /**
         * Reports the number of ads as the count of distinct pages.
         */
        @Override
        public int getRealCount() {
            return imgs.size();
        }
    }

    /**
     * Fetches advertisements for the top banner by steelType and shows only the first one. A click
     * opens WebViewActivity with that ad's link and name, but only when the link is non-empty. A
     * status other than 1, or an empty or null list, hides the banner. A result not marked
     * succeeded leaves the banner unchanged, and a network failure shows a toast.
     */
    private void queryAD() {
        String url = "http://m.steeltrade.example/tools/AD.ashx?acid=16&type=" + steelType;
        EntityRequest<ADResult> msgInfoEntityRequest = new EntityRequest<>(url, RequestMethod.GET, ADResult.class);
        request(7, msgInfoEntityRequest, new SimpleHttpListener<ADResult>() {
            @Override
            public void onSucceed(int what, Result<ADResult> t) {
                if (t.isSucceed()) {
                    final ADResult adResult = t.getResult();
                    if (adResult.getStatus() == 1) {
                        if (adResult.getAdList() != null && adResult.getAdList().size() > 0) {
                            Log.e("ASKBUYBILLAD", adResult.getAdList().get(0).getImgUrl());
                            iv_top_ad.setVisibility(View.VISIBLE);
                            app.imageManager.loadUrlImage(adResult.getAdList().get(0).getImgUrl(), iv_top_ad);
                            if (!DataTypeUtils.isNullOrEmpty(adResult.getAdList().get(0).getLinkUrl())) {
                                iv_top_ad.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, WebViewActivity.class);
                                        intent.putExtra("url", adResult.getAdList().get(0).getLinkUrl());
                                        intent.putExtra("title", adResult.getAdList().get(0).getAdName());
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            iv_top_ad.setVisibility(View.GONE);
                        }
                    } else {
                        iv_top_ad.setVisibility(View.GONE);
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
