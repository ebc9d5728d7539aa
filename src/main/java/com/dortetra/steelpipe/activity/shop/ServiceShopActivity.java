/*
 * Shows four service price lists fetched from the server and lets the user buy an item through a
 * confirmation dialog that sends a purchase request. initView creates both dialogs, looks up the
 * views and fires five GET requests. Each response fills its own backing list, which an inner
 * adapter already holds, and then notifies that adapter. Row taps, the header tap or the "type"
 * intent extra set choosePay together with chooseTid or chooseTid2 and open a dialog. Its confirm
 * button then calls toPay, which builds the purchase URL from choosePay. The dialogs must exist
 * before any response arrives, because the callbacks write into the dialogs' views and the
 * spinner.
 */
package com.dortetra.steelpipe.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.RechargeActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.TransactionActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.PriceGQModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.util.MyListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

public class ServiceShopActivity extends BaseActivity {

    /**
     * Backing list that GQAdapter holds by reference; getGQMessage clears and refills this same
     * instance so notifyDataSetChanged can show the new rows.
     */
    private List<PriceGQModel.PriceListBean> gqList = new ArrayList<>();
    /**
     * Spinner labels for the second dialog; getZBMessage only appends to this list, adding one
     * label for each price entry.
     */
    private List<String> zbList = new ArrayList<>();
    /**
     * Tid values parallel to zbList: both are appended in the same loop, so spinner position i
     * maps to Tid2.get(i).
     */
    private List<Integer> Tid2 = new ArrayList<>();
    /**
     * Backing lists for QGAdapter, KTDPAdapter and KTJGAdapter; each is refilled in place by its
     * own request callback.
     */
    private List<PriceGQModel.PriceListBean> qgList = new ArrayList<>();
    private List<PriceGQModel.PriceListBean> ktdpList = new ArrayList<>();
    private List<PriceGQModel.PriceListBean> ktjgList = new ArrayList<>();

    /**
     * Created in initView after the requests are issued; each request callback calls
     * notifyDataSetChanged on its matching adapter.
     */
    GQAdapter gqAdapter;
    QGAdapter qgAdapter;
    KTDPAdapter ktdpAdapter;
    KTJGAdapter ktjgAdapter;

    MyListView list_gq;
    MyListView list_qg;
    MyListView list_ktdp;
    MyListView list_ktjg;

    /**
     * adRecharge confirms one chosen item and is used for choosePay 1, 3 and 4. adRecharge2 offers
     * a spinner of options and is used for choosePay 2.
     */
    AlertDialog adRecharge;
    AlertDialog adRecharge2;

    /**
     * dialog_title and tv_money belong to adRecharge's inflated layout and are bound in
     * creatDialog. tv_title is looked up from the activity layout.
     */
    TextView dialog_title, tv_money, tv_title;
    /**
     * Header views for the option priced by getZBMessage, filled from the last entry of its price
     * list.
     */
    private TextView tv_originalPrice;
    private TextView tv_prefer;
    /**
     * Tapping this row opens the spinner dialog.
     */
    private LinearLayout ll_zb;

    /**
     * Selects the purchase endpoint in toPay: 1 newsInfo1, 2 newsInfo3, 3 ShopOpen, 4
     * ProcessingOpen. Any other value, including the initial 0, makes toPay send nothing.
     */
    int choosePay;
    /**
     * chooseTid is the tid sent when adRecharge is confirmed. chooseTid2 is the tid sent when
     * adRecharge2 is confirmed; the spinner selection overwrites it.
     */
    int chooseTid;
    int chooseTid2;
    /**
     * Intent extra read in initView. The values "zb", "gq", "dpkt" and "ktjg" each open a purchase
     * dialog on their own.
     */
    String type;


    /**
     * Builds the title bar: a back view on the left, a centred title, and a right-hand text that
     * opens TransactionActivity.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("钢总管商城");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);

        TextView titleright = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        titleright.setText("交易记录");
        titleright.setTextColor(getResources().getColor(R.color.black));
        titleBar.setRightView(titleright);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls BaseActivity's onBackPressed directly through the qualified super
                // reference.
                ServiceShopActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(ServiceShopActivity.this, TransactionActivity.class));
            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

    }

    /**
     * Creates the dialogs first, then binds the views, issues the five price requests, attaches
     * the adapters and finally handles an auto-open for "zb".
     */
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_service_shop);
        type = getIntent().getStringExtra("type");
        Log.e("fhxx", "告诉我 +" + type);
        // The dialogs must be built before the requests, because the callbacks set dialog_title,
        // tv_money and the spinner that these methods assign.
        creatDialog();
        creatDialog2();
        list_gq = (MyListView) findViewById(R.id.list_gq);
        list_qg = (MyListView) findViewById(R.id.list_qg);
        list_ktdp = (MyListView) findViewById(R.id.list_ktdp);
        list_ktjg = (MyListView) findViewById(R.id.list_ktjg);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_originalPrice = (TextView) findViewById(R.id.tv_originalPrice);
        tv_prefer = (TextView) findViewById(R.id.tv_prefer);
        ll_zb = (LinearLayout) findViewById(R.id.ll_zb);
        // Each request gets its own listener, so every response fills only its own list, whatever
        // order they complete in.
        getGQMessage();
        getZBMessage();
        getQGMessage();
        getKTDPMessage();
        getKTJGMessage();

        // Each adapter receives the same list instance the callbacks later clear and refill, so no
        // adapter needs to be replaced on new data.
        gqAdapter = new GQAdapter(gqList, ServiceShopActivity.this);
        qgAdapter = new QGAdapter(qgList, ServiceShopActivity.this);
        ktdpAdapter = new KTDPAdapter(ktdpList, ServiceShopActivity.this);
        ktjgAdapter = new KTJGAdapter(ktjgList, ServiceShopActivity.this);

        list_gq.setAdapter(gqAdapter);
        list_qg.setAdapter(qgAdapter);
        list_ktdp.setAdapter(ktdpAdapter);
        list_ktjg.setAdapter(ktjgAdapter);

        ll_zb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the purchase as the newsInfo3 kind before showing the spinner dialog, so
                // its confirm button uses that endpoint.
                choosePay = 2;
                adRecharge2.show();
            }
        });

        // For "zb" the spinner dialog opens straight away. Its options appear only once
        // getZBMessage has succeeded and attached the spinner adapter.
        if (type.equals("zb")) {
            choosePay = 2;
            adRecharge2.show();
        }

    }

    /**
     * Fetches the newsInfo3 price list. The last entry fills the header row, and every entry
     * becomes a spinner option whose tid is kept in Tid2.
     */
    public void getZBMessage() {
        final String url = "http://m.steelmall.example/tools/newsInfo3.ashx?action=NewsInfoPrice";
        final EntityRequest<PriceGQModel> entityRequest = new EntityRequest<>(url,
                RequestMethod.GET, PriceGQModel.class);

        request(1, entityRequest, new SimpleHttpListener<PriceGQModel>() {
            @Override
            public void onSucceed(int what, Result<PriceGQModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // A status of 1 means the price list is usable; any other status shows the
                    // result's error as a toast.
                    if (t.getResult().getStatus() == 1) {
                        final List<PriceGQModel.PriceListBean> priceList = t.getResult().getPriceList();
                        // The code reads index size - 1 and index 0, so the list is expected to
                        // hold at least one entry.
                        int size = t.getResult().getPriceList().size();
                        // With a last entry of original 300, preferential 240 and 12 months, this
                        // shows "300钢币/12月" and the next line shows "折扣价240钢币/12月".
                        tv_originalPrice.setText(priceList.get(size - 1).getOriginalPrice() + "钢币/" + priceList.get(size - 1).getIncludeMonth() + "月");
                        tv_prefer.setText("折扣价" + priceList.get(size - 1).getPreferentialPrice() + "钢币/" + priceList.get(size - 1).getIncludeMonth() + "月");
                        // Presets the tid to the first option, so confirming without touching the
                        // spinner still sends a tid.
                        chooseTid2 = priceList.get(0).getTid();
                        // Hides the discount line when the last entry has no discount.
                        if (priceList.get(size - 1).getPreferentialPrice() == priceList.get(size - 1).getOriginalPrice()) {
                            tv_prefer.setVisibility(View.GONE);
                        }
                        // Each label starts with "价格：" when there is no discount and with "折扣价："
                        // otherwise. For example, an entry of 100/100/3 gives "价格：100钢币/3月".
                        for (int i = 0; i < size; i++) {
                            if (priceList.get(i).getPreferentialPrice() == priceList.get(i).getOriginalPrice()) {
                                zbList.add("价格：" + priceList.get(i).getPreferentialPrice() + "钢币/" + priceList.get(i).getIncludeMonth() + "月");
                            } else {
                                zbList.add("折扣价：" + priceList.get(i).getPreferentialPrice() + "钢币/" + priceList.get(i).getIncludeMonth() + "月");
                            }
                            Tid2.add(priceList.get(i).getTid());
                        }
                        // A new ArrayAdapter is built over zbList on each success and replaces the
                        // spinner's previous adapter.
                        arrayAdapter = new ArrayAdapter(ServiceShopActivity.this,
                                R.layout.spinner_text, zbList);
                        spinner.setAdapter(arrayAdapter);
                        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Maps the spinner position to the tid at the same index in Tid2.
                                chooseTid2 = Tid2.get(i);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else {
                        ServiceShopActivity.this.showToast("" + t.getError());
                    }
                } else {
                    // The transport-level result did not succeed, so only a generic network-error
                    // toast is shown.
                    ServiceShopActivity.this.showToast("网路错误");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Fetches the newsInfo1 price list into gqList. When the intent asked for "gq", it preloads
     * adRecharge with the first entry and opens it.
     */
    public void getGQMessage() {
        final String url = "http://m.steelmall.example/tools/newsInfo1.ashx?action=NewsInfoPrice";
        final EntityRequest<PriceGQModel> entityRequest = new EntityRequest<>(url,
                RequestMethod.GET, PriceGQModel.class);

        request(1, entityRequest, new SimpleHttpListener<PriceGQModel>() {
            @Override
            public void onSucceed(int what, Result<PriceGQModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        final List<PriceGQModel.PriceListBean> priceList = t.getResult().getPriceList();
                        gqList.clear();
                        gqList.addAll(priceList);
                        gqAdapter.notifyDataSetChanged();
                        if (type.equals("gq")) {
                            choosePay = 1;
                            // Same setup as a tap on the first GQAdapter row: choosePay 1 and that
                            // row's tid, title and discount text.
                            chooseTid = priceList.get(0).getTid();
                            dialog_title.setText(priceList.get(0).getConsumeTypeName());
                            tv_money.setText("折扣价: " + (priceList.get(0).getPreferentialPrice()) + "钢币/" + priceList.get(0).getIncludeMonth() + "月");
                            // The no-argument Handler posts to the current thread's looper, so the
                            // dialog opens 300 ms after this callback on that same thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adRecharge.show();
                                }
                            }, 300);
                        }
                    } else {
                        ServiceShopActivity.this.showToast("" + t.getError());
                    }
                } else {
                    ServiceShopActivity.this.showToast("网路错误");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }


    /**
     * Fetches the ShopOpenPrice list into ktdpList. When the intent asked for "dpkt", it preloads
     * adRecharge with the first entry, sets choosePay 3 and opens the dialog after 300 ms.
     */
    public void getKTDPMessage() {
        final String url = "http://m.steelmall.example/tools/manage.ashx?action=ShopOpenPrice";
        final EntityRequest<PriceGQModel> entityRequest = new EntityRequest<>(url,
                RequestMethod.GET, PriceGQModel.class);

        request(1, entityRequest, new SimpleHttpListener<PriceGQModel>() {
            @Override
            public void onSucceed(int what, Result<PriceGQModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        ktdpList.clear();
                        ktdpList.addAll(t.getResult().getPriceList());
                        ktdpAdapter.notifyDataSetChanged();
                        if (type.equals("dpkt")) {
                            choosePay = 3;
                            chooseTid = t.getResult().getPriceList().get(0).getTid();
                            dialog_title.setText(t.getResult().getPriceList().get(0).getConsumeTypeName());
                            tv_money.setText("折扣价: " + t.getResult().getPriceList().get(0).getPreferentialPrice() + "钢币/" + t.getResult().getPriceList().get(0).getIncludeMonth() + "月");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adRecharge.show();
                                }
                            }, 300);
                        }
                    } else {
                        ServiceShopActivity.this.showToast("" + t.getError());
                    }
                } else {
                    ServiceShopActivity.this.showToast("网路错误");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Fetches the ProcessingOpenPrice list into ktjgList. For "ktjg" it sets choosePay 4 and opens
     * adRecharge with the first entry after 300 ms.
     */
    public void getKTJGMessage() {
        final String url = "http://m.steelmall.example/tools/manage.ashx?action=ProcessingOpenPrice";
        final EntityRequest<PriceGQModel> entityRequest = new EntityRequest<>(url,
                RequestMethod.GET, PriceGQModel.class);

        request(1, entityRequest, new SimpleHttpListener<PriceGQModel>() {
            @Override
            public void onSucceed(int what, Result<PriceGQModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        final List<PriceGQModel.PriceListBean> priceList = t.getResult().getPriceList();
                        ktjgList.clear();
                        ktjgList.addAll(priceList);
                        ktjgAdapter.notifyDataSetChanged();
                        if (type.equals("ktjg")) {
                            choosePay = 4;
                            chooseTid = priceList.get(0).getTid();
                            dialog_title.setText(priceList.get(0).getConsumeTypeName());
                            tv_money.setText("折扣价: " + (priceList.get(0).getPreferentialPrice()) + "钢币/" + priceList.get(0).getIncludeMonth() + "月");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adRecharge.show();
                                }
                            }, 300);
                        }
                    } else {
                        ServiceShopActivity.this.showToast("" + t.getError());
                    }
                } else {
                    ServiceShopActivity.this.showToast("网路错误");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Fetches the PurchasePrice list into qgList for display only. No intent type opens a dialog
     * from this response.
     */
    public void getQGMessage() {
        final String url = "http://m.steelmall.example/tools/Purchase.ashx?action=PurchasePrice";
        final EntityRequest<PriceGQModel> entityRequest = new EntityRequest<>(url,
                RequestMethod.GET, PriceGQModel.class);

        request(1, entityRequest, new SimpleHttpListener<PriceGQModel>() {
            @Override
            public void onSucceed(int what, Result<PriceGQModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        qgList.clear();
                        qgList.addAll(t.getResult().getPriceList());
                        qgAdapter.notifyDataSetChanged();
                    } else {
                        ServiceShopActivity.this.showToast("" + t.getError());
                    }
                } else {
                    ServiceShopActivity.this.showToast("网路错误");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Builds adRecharge and stores its title and price views in fields, so request callbacks and
     * row taps can fill them before or after the dialog is shown.
     */
    private void creatDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_buy_service, null);
        adRecharge = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle)
                .setView(dialogView)
                .create();
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        dialog_title = (TextView) dialogView.findViewById(R.id.dialog_title);
        tv_money = (TextView) dialogView.findViewById(R.id.tv_money);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adRecharge.dismiss();
            }
        });
        // Confirm sends the purchase with whatever chooseTid holds at tap time, then closes the
        // dialog without waiting for the reply.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPay(chooseTid);
                adRecharge.dismiss();
            }
        });
    }

    /**
     * Builds adRecharge2. The spinner field is assigned here, and getZBMessage later attaches its
     * adapter and selection listener.
     */
    private void creatDialog2() {
        View dialogView = View.inflate(this, R.layout.dialog_buy_service2, null);
        adRecharge2 = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle)
                .setView(dialogView)
                .create();
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        spinner = (Spinner) dialogView.findViewById(R.id.spinner);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adRecharge2.dismiss();
            }
        });
        // Confirm purchases the spinner-selected tid through toPay; choosePay was set to 2 when
        // this dialog was opened.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPay(chooseTid2);
                adRecharge2.dismiss();
            }
        });
    }

    /**
     * Builds the purchase URL from choosePay and the app's guid, adds tid as a parameter and sends
     * a GET. For example, choosePay 3 with tid 7 requests manage.ashx?action=ShopOpen&guid=… with
     * tid=7.
     */
    private void toPay(int tid) {
        String url = "";
        if (choosePay == 1) {
            url = "https://m.steelmall.example/tools/newsInfo1.ashx?action=BuyNewsInfo&guid=" + app.getGuid();
        } else if (choosePay == 2) {
            url = "https://m.steelmall.example/tools/newsInfo3.ashx?action=BuyNewsInfo&guid=" + app.getGuid();
        } else if (choosePay == 3) {
            url = "https://m.steelmall.example/tools/manage.ashx?action=ShopOpen&guid=" + app.getGuid();
        } else if (choosePay == 4) {
            url = "https://m.steelmall.example/tools/manage.ashx?action=ProcessingOpen&guid=" + app.getGuid();
        }
        // When choosePay is outside 1–4 the URL stays empty, so no request is sent and nothing is
        // shown to the user.
        if (!url.equals("")) {
            final EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url,
                    RequestMethod.GET, JsonResult.class);
            entityRequest.add("tid", tid);
            request(2, entityRequest, new SimpleHttpListener<JsonResult>() {
                @Override
                public void onSucceed(int what, Result<JsonResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        // Status 1 shows the server message. Status 0 shows it and opens
                        // RechargeActivity. Status -1 opens LoginActivity without a toast. Status
                        // -2 and 2 show it and open ShopAuditActivity. Any other status only shows
                        // the message.
                        if (t.getResult().getStatus() == 1) {
                            ServiceShopActivity.this.showToast(t.getResult().getMsg());
                        } else if (t.getResult().getStatus() == 0) {
                            ServiceShopActivity.this.showToast(t.getResult().getMsg());
                            startActivity(new Intent(ServiceShopActivity.this, RechargeActivity.class));
                        } else if (t.getResult().getStatus() == -1) {
                            startActivity(new Intent(ServiceShopActivity.this, LoginActivity.class));
                        } else if (t.getResult().getStatus() == -2) {
                            ServiceShopActivity.this.showToast(t.getResult().getMsg());
                            startActivity(new Intent(ServiceShopActivity.this, ShopAuditActivity.class));
                        } else if (t.getResult().getStatus() == 2) {
                            ServiceShopActivity.this.showToast(t.getResult().getMsg());
                            startActivity(new Intent(ServiceShopActivity.this, ShopAuditActivity.class));
                        } else {
                            ServiceShopActivity.this.showToast(t.getResult().getMsg());
                        }
                    } else {
                        ServiceShopActivity.this.showToast("网络错误");
                    }
                }

                @Override
                public void onFailed(int what) {
                    super.onFailed(what);
                }
            });
        }
    }

    /**
     * Adapter for the newsInfo1 list. Tapping a row selects it for purchase with choosePay 1 and
     * opens adRecharge filled with that row's name and discount price.
     */
    class GQAdapter extends BaseAdapter {
        private Context context;
        private List<PriceGQModel.PriceListBean> list;

        public GQAdapter(List<PriceGQModel.PriceListBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHodel itemView;
            // Recycles row views: a new row is inflated and its children cached in a ViewHodel
            // tag, and a reused row takes its children from that tag.
            if (convertView == null) {
                itemView = new ViewHodel();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_steel_shop, null);

                itemView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                itemView.tv_originalPrice = (TextView) convertView.findViewById(R.id.tv_originalPrice);
                itemView.tv_prefer = (TextView) convertView.findViewById(R.id.tv_prefer);
                itemView.card_item = (LinearLayout) convertView.findViewById(R.id.card_item);
                convertView.setTag(itemView);
            } else {
                itemView = (ViewHodel) convertView.getTag();
            }
            final PriceGQModel.PriceListBean priceListBean = list.get(i);
            if (priceListBean != null) {
                itemView.tv_title.setText(priceListBean.getConsumeTypeName());
                // Visibility is set in both branches because a recycled row keeps the state left
                // by the item it showed before.
                if (priceListBean.getPreferentialPrice() == priceListBean.getOriginalPrice()) {
                    itemView.tv_prefer.setVisibility(View.GONE);
                } else {
                    itemView.tv_prefer.setVisibility(View.VISIBLE);
                }
                itemView.tv_originalPrice.setText(priceListBean.getOriginalPrice() + "钢币/" + priceListBean.getIncludeMonth() + "月");
                itemView.tv_prefer.setText("折扣价" + priceListBean.getPreferentialPrice() + "钢币/" + priceListBean.getIncludeMonth() + "月");
                // The listener is replaced on every bind, so a recycled row acts on the bean it
                // currently shows rather than an earlier one.
                itemView.card_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        choosePay = 1;
                        chooseTid = priceListBean.getTid();
                        adRecharge.show();
                        dialog_title.setText(priceListBean.getConsumeTypeName());
                        tv_money.setText("折扣价: " + priceListBean.getPreferentialPrice() + "钢币/" + priceListBean.getIncludeMonth() + "月");
                    }
                });
            }

            return convertView;
        }

        /**
         * Caches a row's child views so findViewById runs only when the row is first inflated.
         */
        private class ViewHodel {
            TextView tv_title, tv_originalPrice, tv_prefer;
            LinearLayout card_item;
        }
    }

    /**
     * Adapter for the PurchasePrice list. Prices are shown per "条" instead of per month, and the
     * row tap handler does nothing, so these rows start no purchase.
     */
    class QGAdapter extends BaseAdapter {
        private Context context;
        private List<PriceGQModel.PriceListBean> list;

        public QGAdapter(List<PriceGQModel.PriceListBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHodel itemView;
            if (convertView == null) {
                itemView = new ViewHodel();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_steel_shop, null);

                itemView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                itemView.tv_originalPrice = (TextView) convertView.findViewById(R.id.tv_originalPrice);
                itemView.tv_prefer = (TextView) convertView.findViewById(R.id.tv_prefer);
                itemView.card_item = (LinearLayout) convertView.findViewById(R.id.card_item);
                convertView.setTag(itemView);
            } else {
                itemView = (ViewHodel) convertView.getTag();
            }
            final PriceGQModel.PriceListBean priceListBean = list.get(i);
            if (priceListBean != null) {
                itemView.tv_title.setText(priceListBean.getConsumeTypeName());
                // Visibility is reset on each bind because recycled rows keep their previous
                // state.
                if (priceListBean.getPreferentialPrice() == priceListBean.getOriginalPrice()) {
                    itemView.tv_prefer.setVisibility(View.GONE);
                } else {
                    itemView.tv_prefer.setVisibility(View.VISIBLE);
                }
                itemView.tv_originalPrice.setText(priceListBean.getOriginalPrice() + "钢币/条");
                itemView.tv_prefer.setText("折扣价" + priceListBean.getPreferentialPrice() + "钢币/条");
                itemView.card_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

            return convertView;
        }

        private class ViewHodel {
            TextView tv_title, tv_originalPrice, tv_prefer;
            LinearLayout card_item;
        }
    }

    /**
     * Adapter for the ShopOpenPrice list. A row tap sets choosePay 3 and the row's tid, then opens
     * adRecharge. The row text joins 钢币 and the month count without the slash that the dialog text
     * uses.
     */
    class KTDPAdapter extends BaseAdapter {
        private Context context;
        private List<PriceGQModel.PriceListBean> list;

        public KTDPAdapter(List<PriceGQModel.PriceListBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHodel itemView;
            if (convertView == null) {
                itemView = new ViewHodel();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_steel_shop, null);

                itemView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                itemView.tv_originalPrice = (TextView) convertView.findViewById(R.id.tv_originalPrice);
                itemView.tv_prefer = (TextView) convertView.findViewById(R.id.tv_prefer);
                itemView.card_item = (LinearLayout) convertView.findViewById(R.id.card_item);
                convertView.setTag(itemView);
            } else {
                itemView = (ViewHodel) convertView.getTag();
            }
            // The bean is final so the click listener created below captures the item bound in
            // this call.
            final PriceGQModel.PriceListBean priceListBean = list.get(i);
            if (priceListBean != null) {
                itemView.tv_title.setText(priceListBean.getConsumeTypeName());
                if (priceListBean.getPreferentialPrice() == priceListBean.getOriginalPrice()) {
                    itemView.tv_prefer.setVisibility(View.GONE);
                } else {
                    itemView.tv_prefer.setVisibility(View.VISIBLE);
                }
                itemView.tv_originalPrice.setText(priceListBean.getOriginalPrice() + "钢币" + priceListBean.getIncludeMonth() + "月");
                itemView.tv_prefer.setText("折扣价" + priceListBean.getPreferentialPrice() + "钢币" + priceListBean.getIncludeMonth() + "月");
                itemView.card_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        choosePay = 3;
                        chooseTid = priceListBean.getTid();
                        adRecharge.show();
                        dialog_title.setText(priceListBean.getConsumeTypeName());
                        tv_money.setText("折扣价: " + priceListBean.getPreferentialPrice() + "钢币/" + priceListBean.getIncludeMonth() + "月");
                    }
                });
            }

            return convertView;
        }

        private class ViewHodel {
            TextView tv_title, tv_originalPrice, tv_prefer;
            LinearLayout card_item;
        }
    }

    /**
     * Adapter for the ProcessingOpenPrice list. It binds rows like KTDPAdapter, but a row tap sets
     * choosePay 4 so toPay uses the ProcessingOpen endpoint.
     */
    class KTJGAdapter extends BaseAdapter {
        private Context context;
        private List<PriceGQModel.PriceListBean> list;

        public KTJGAdapter(List<PriceGQModel.PriceListBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final ViewHodel itemView;
            if (convertView == null) {
                itemView = new ViewHodel();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_steel_shop, null);

                itemView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                itemView.tv_originalPrice = (TextView) convertView.findViewById(R.id.tv_originalPrice);
                itemView.tv_prefer = (TextView) convertView.findViewById(R.id.tv_prefer);
                itemView.card_item = (LinearLayout) convertView.findViewById(R.id.card_item);
                convertView.setTag(itemView);
            } else {
                itemView = (ViewHodel) convertView.getTag();
            }
            final PriceGQModel.PriceListBean priceListBean = list.get(i);
            if (priceListBean != null) {
                itemView.tv_title.setText(priceListBean.getConsumeTypeName());
                if (priceListBean.getPreferentialPrice() == priceListBean.getOriginalPrice()) {
                    itemView.tv_prefer.setVisibility(View.GONE);
                } else {
                    itemView.tv_prefer.setVisibility(View.VISIBLE);
                }
                itemView.tv_originalPrice.setText(priceListBean.getOriginalPrice() + "钢币" + priceListBean.getIncludeMonth() + "月");
                itemView.tv_prefer.setText("折扣价" + priceListBean.getPreferentialPrice() + "钢币" + priceListBean.getIncludeMonth() + "月");
                itemView.card_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These values persist after the dialog closes, so the next confirm of
                        // adRecharge reuses them until another tap or response changes them.
                        choosePay = 4;
                        chooseTid = priceListBean.getTid();
                        adRecharge.show();
                        dialog_title.setText(priceListBean.getConsumeTypeName());
                        tv_money.setText("折扣价: " + priceListBean.getPreferentialPrice() + "钢币/" + priceListBean.getIncludeMonth() + "月");
                    }
                });
            }

            return convertView;
        }

        private class ViewHodel {
            TextView tv_title, tv_originalPrice, tv_prefer;
            LinearLayout card_item;
        }
    }

    /**
     * Replaced on each successful getZBMessage; it wraps zbList for the spinner in adRecharge2.
     */
    private ArrayAdapter arrayAdapter;
    /**
     * Assigned in creatDialog2 from the spinner dialog's layout; it is read when getZBMessage
     * succeeds.
     */
    Spinner spinner;
}
