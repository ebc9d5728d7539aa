/*
 * Shows a paged, searchable list of purchase requests for one category, which is passed in as
 * "tabType", and lets the user publish a new request or open the details of one. onActivityCreated
 * builds the views, the province picker and the publish dialog, and starts a one-off price lookup
 * (getQGMessage) that fills tid and moeny. onResume, the search key, the search icon and a picker
 * choice all go through onRefresh, which resets page to 1; onLoadMore moves page forward, and both
 * end in getList. getList stores total_page, turns load-more on or off and appends the returned
 * rows to AskBuyAdapter. Tapping a row opens the details screen, or the login screen when no user
 * guid is set.
 */
package com.dortetra.steelpipe.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.home.AskBuyBillActivity;
import com.dortetra.steelpipe.activity.home.ReleaseAskbuyActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.PriceGQModel;
import com.dortetra.steelpipe.entity.ShopRegionModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.AskBuyInfo;
import com.dortetra.steelpipe.net.model.ShopRegionJson;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/*
 * 模块：    求购信息
 * 包含：    子tab页求购信息
* */
public class SteelAskTabFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener, View.OnClickListener {
    /**
     * Category code read from the "tabType" argument; it is sent as "type" in getList and passed
     * to the details screen as "SteelType". It stays 0 if no arguments were set.
     */
    private int askyBuyType;
    private SmoothListView smoothListView;
    /**
     * One-based page number sent as "pn". onRefresh resets it to 1 and onLoadMore adds one before
     * each request.
     */
    private int page = 1;
    TextView tv_region;
    EditText et_search;
    ImageView image_search;
    private Button btn_fbqg;
    private List<Map<String, Object>> dataList;
    private SimpleAdapter simpleAdapter;
    Dialog dialog2;
    private GridView gridView;
    private ImageView image_down;
    private int typeChoose;
    private AskBuyAdapter adapter;
    /**
     * Page count from the last successful list response; it is 0 until the first response arrives.
     */
    private int total_page;
    /**
     * Province entries filled by parseJSONWithJSONObject; the picker's first-column index is read
     * back against this list in onOptionsSelect.
     */
    private ArrayList<ShopRegionModel> cardItem = new ArrayList<>();
    private OptionsPickerView pvCustomOptions;
    /**
     * Has no handling of its own; it only runs the delayed refresh and load-more runnables.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    String cityName=null;
    /**
     * tid and moeny come from the first price entry in getQGMessage and are handed to the details
     * screen; until that request succeeds they hold 0 and null.
     */
    int tid;
    String moeny;
    /**
     * Only "进行中" and "已截至" are turned into a state code in getList; any other value, including
     * this empty start value, sends an empty state, which asks for all requests.
     */
    String strState="";
    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_steel_ask_tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when the key is absent, so askyBuyType falls back to 0.
            askyBuyType = getArguments().getInt("tabType");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is already set by this point, which initView needs for every findViewById
        // call.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads page 1, including the first display and the return
        // from the publish screen.
        onRefresh();
    }

    private void initView() {
        // The picker is built before tv_region is looked up, but its callback only reads tv_region
        // when the user confirms a choice, and by then the field is set.
        initCustomOptionPicker();
        smoothListView = (SmoothListView) getView().findViewById(R.id.smooth_listView_askbuy);
        tv_region = (TextView) getView().findViewById(R.id.tv_region);
        et_search = (EditText) getView().findViewById(R.id.et_search);
        image_search = (ImageView) getView().findViewById(R.id.image_search);
        btn_fbqg = (Button) getView().findViewById(R.id.btn_fbqg);
        inflateclick();
        tv_region.setOnClickListener(this);
        image_search.setOnClickListener(this);
        adapter = new AskBuyAdapter();
        // The price lookup runs once per view setup, separately from the list requests.
        getQGMessage();
        smoothListView.setAdapter(adapter);
        // Load-more stays off until a getList response shows there are more pages.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        onKey();
    }

    private void inflateclick() {
        btn_fbqg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gridview, null);
                // Each tap inflates a fresh layout and a new dialog, so dialog2, gridView and
                // image_down always point to the dialog shown last.
                dialog2(getContext(), inflate);
                gridView = (GridView) inflate.findViewById(R.id.gridview);
                image_down = (ImageView) inflate.findViewById(R.id.image_down);
                image_down.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 dialog2.dismiss();
                             }
                         }
                );
                // dataList has to be rebuilt before the SimpleAdapter is created from it.
                initData();
                String[] from = {"img", "text"};
                simpleAdapter = new SimpleAdapter(getContext(), dataList, R.layout.item_askbuy_gridview, from, new int[]{R.id.img, R.id.text});
                gridView.setAdapter(simpleAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Grid positions 0 to 6 map to category codes 1, 3, 4, 5, 6, 7 and 8, in
                        // the same order as the names in initData and the codes in getList; code 2
                        // is skipped. For example, tapping position 1 (boards) sends 3.
                        switch (position) {
                            case 0:
                                typeChoose = 1;
                                break;
                            case 1:
                                typeChoose = 3;
                                break;
                            case 2:
                                typeChoose = 4;
                                break;
                            case 3:
                                typeChoose = 5;
                                break;
                            case 4:
                                typeChoose = 6;
                                break;
                            case 5:
                                typeChoose = 7;
                                break;
                            case 6:
                                typeChoose = 8;
                                break;
                        }
                        dialog2.dismiss();
                        Intent intentRelease = new Intent(getContext(), ReleaseAskbuyActivity.class);
                        intentRelease.putExtra("PurchaseCategory", typeChoose);
                        // The chosen code goes to the publish screen as "PurchaseCategory", with
                        // request code 201.
                        startActivityForResult(intentRelease, 201);
                        }
                     }
                );
            }
        });
    }

    // 要显示的图片
    void initData() {
        // The two arrays are paired by index, and the loop runs over icno.length, so both must
        // keep the same length and order.
        int icno[] = {R.drawable.qg_gc_pic, R.drawable.qg_bc_pic, R.drawable.qg_jc_pic, R.drawable.qg_xc_pic, R.drawable.gq_gj_pic, R.drawable.qg_fl_pic, R.drawable.qg_fm_pic};
        String name[] = {"求购管材", "求购板材", "求购建材", "求购型材", "求购管件", "求购法兰", "求购阀门"};
        dataList = new ArrayList<>();
        for (int i = 0; i < icno.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();  //生成一个map对象
            map.put("img", icno[i]);
            map.put("text", name[i]);
            dataList.add(map);
        }
    }

    private void onKey() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the focused view's window token before the list
                    // reloads.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onRefresh();
                    // Returning true consumes the search action; other editor actions fall through
                    // to the default handling.
                    return true;
                }
                return false;
            }
        });
    }
    public static SteelAskTabFragment newInstance(int tabtype) {
        // Stores the tab type under "tabType", the same key onCreate reads.
        SteelAskTabFragment fragment = new SteelAskTabFragment();
        Bundle args = new Bundle();
        args.putInt("tabType", tabtype);
        fragment.setArguments(args);
        return fragment;
    }

    private String getCurrentTime() {
        // Month, day, hour and minute for the list's "last refreshed" label.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // The reload waits one second. When it runs, the list is emptied and page goes back to 1
        // before the request is sent.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.clearData();
                page = 1;
                // While the label still shows the placeholder "地区", no province has been chosen,
                // so an empty province is sent.
                if (tv_region.getText().toString().equals("地区")) {
                    getList("", et_search.getText().toString());
                } else {
                    getList(tv_region.getText().toString(), et_search.getText().toString());
                }
                // The refresh header is stopped as soon as the request is sent, without waiting
                // for the response.
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // If the current page is the last one, the user only gets a toast. For example, with
        // total_page 3, page 3 shows the toast, while page 2 posts a load that requests page 3.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is raised inside the delayed runnable, just before getList, so the
                    // request carries the new page number.
                    page = page + 1;
                    if (tv_region.getText().toString().equals("地区")) {
                        getList("", et_search.getText().toString());
                    } else {
                        getList(tv_region.getText().toString(), et_search.getText().toString());
                    }
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }

    /**
     * Builds a bottom-anchored sheet from the given view and, after showing it, widens it to the
     * full display width.
     */
    public void dialog2(Context context, View v) {
        dialog2 = new Dialog(context, R.style.ActionSheetDialogStyle1);
        // 将布局设置给Dialog
        dialog2.setContentView(v);
        dialog2.getWindow().setGravity(Gravity.BOTTOM);
        dialog2.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
        lp.width = (int) display.getWidth();
        dialog2.getWindow().setAttributes(lp);
    }

    /*
    * 选择省市
    * */
    private void initCustomOptionPicker() {
        // Only the first column is used: options1 picks the province name from cardItem, which
        // becomes the label and filters the reload.
        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cityName = cardItem.get(options1).getN();
                tv_region.setText(cityName);
                onRefresh();
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current wheel position to onOptionsSelect, and
                        // the picker is then closed.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                        }
                    }
                );
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                        }
                    }
                );
            }
        }).isDialog(true).build();
        // cardItem may still be empty here; onClick fills it just before each show().
        pvCustomOptions.setPicker(cardItem);
    }

    private void parseJSONWithJSONObject(String jsonData) {
        try {
            // Expects a top-level array of objects, each with an "n" name. A parse error stops the
            // loop and is printed, leaving any entries added before it in place.
            JSONArray jsonArray = new JSONArray(jsonData);
            // 每次打开选择器都会重新解析，先清掉旧的城市列表
            cardItem.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                String city_name = jsonArray.getJSONObject(i).getString("n");
                cardItem.add(new ShopRegionModel(city_name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 求购列表信息
    * */
    public void getList(final String sf, final String kw) {
        // Turns the state label into the server code: "进行中" becomes "1", "已截至" becomes "0", and
        // anything else stays empty.
        String strrestate  = "";
        if(strState.equals("进行中")){
            strrestate= "1";
        }else if(strState.equals("已截至")){
            strrestate = "0";
        }
        String url = "http://m.pipetrade.example/tools/Other.ashx?action=PurchaseList";
        EntityRequest<AskBuyInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, AskBuyInfo.class);
        entityRequest.add("key", kw);//搜索关键字
        entityRequest.add("state", strrestate);//状态：空:查所有；1：进行中 0：已截止
        entityRequest.add("sf", sf);//省份
        entityRequest.add("type", askyBuyType);// 1：管材，3：板材，4：建材，5型材，6管件，7法兰，8阀门
        // Ten rows per page.
        entityRequest.add("ps", "10");//每页显示的条数
        entityRequest.add("pn", page);//页码
        request(1, entityRequest, new SimpleHttpListener<AskBuyInfo>() {
            @Override
            public void onSucceed(int what, Result<AskBuyInfo> t) {
                if (t.isSucceed()) {
                    AskBuyInfo shopRmItem = t.getResult();
                    // Load-more is offered only while the current page is below the page count.
                    // For example, page 1 of 1 turns it off, and page 1 of 4 turns it on.
                    total_page = shopRmItem.getPageCount();
                    List<AskBuyInfo.PurchaseListBean> rows = shopRmItem.getPurchaseList();
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // A first-page response clears the adapter before adding its rows. When
                    // refreshes overlap, the last first-page response to arrive is the only one
                    // whose rows remain.
                    if (page == 1) {
                        adapter.clearData();
                    }
                    adapter.addData(rows);
                    adapter.notifyDataSetChanged();//刷新数据
                } else {
                    // onRefresh has already emptied the adapter, so an unsuccessful result leaves
                    // the list blank with this toast.
                    showToast("当前地区暂无求购信息");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                showToast("联网失败");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_region:
                // The province list is parsed again on every tap, right before the picker opens.
                parseJSONWithJSONObject(ShopRegionJson.cityJson);
                pvCustomOptions.show();
                break;
            case R.id.image_search:
                onRefresh();
                break;
        }
    }

    /**
     * Binds each purchase-request row and sends a tap to the details screen or to login.
     */
    class AskBuyAdapter extends CustomAdapter<AskBuyInfo.PurchaseListBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder vh = new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_ask_buy, parent, false));
            return vh;
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final AskBuyInfo.PurchaseListBean item = getItem(position);
            viewHolder.titel.setText(item.getPurchaseTitle());
            viewHolder.endDay.setText("截止: " + item.getEndDay());
            viewHolder.address.setText("收货地: " + item.getAddress());
            viewHolder.addTime.setText("发布时间: " + item.getAddTime());
            // Appending an empty string passes the status to setText as text rather than as a
            // number.
            viewHolder.replyStatus.setText(item.getReplyStatus() + "");
            viewHolder.tv_contrastive.setText("比价中:"+item.getContrastiveNumber()+"家");
            viewHolder.tv_browse.setText("浏览:"+item.getClick());
            /*点击跳转到求购详情，未登录时先去登录
            * */
            viewHolder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty guid is treated as not logged in. Otherwise the row's id and status
                    // are passed on, together with this tab's category and the price values from
                    // getQGMessage.
                    if(TextUtils.isEmpty(App.getInstance().getGuid())){
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }else {
                        Intent intent = new Intent(getContext(), AskBuyBillActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("status", item.getReplyStatus());
                        intent.putExtra("SteelType", askyBuyType);
                        intent.putExtra("tid", tid);
                        intent.putExtra("moeny", moeny);
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * Holds the row's views so onBindViewHolder can fill them without looking them up again.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView titel;
            private TextView endDay;
            private TextView address;
            private TextView addTime;
            private TextView replyStatus;
            private TextView tv_contrastive;
            private TextView tv_browse;
            private LinearLayout wholerl;
            public ViewHolder(View itemView) {
                super(itemView);
                titel = (TextView) itemView.findViewById(R.id.item_askbuy_title);
                endDay = (TextView) itemView.findViewById(R.id.item_askbuy_endday);
                address = (TextView) itemView.findViewById(R.id.item_askbuy_address);
                addTime = (TextView) itemView.findViewById(R.id.item_askbuy_startday);
                replyStatus = (TextView) itemView.findViewById(R.id.item_askbuy_state);
                tv_contrastive = (TextView) itemView.findViewById(R.id.tv_contrastive);
                tv_browse = (TextView) itemView.findViewById(R.id.tv_browse);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
            }
        }
    }

    /*
    * 获取比价价格信息
    * */
    public void getQGMessage() {
        // Fetches the price list; the first entry supplies the tid and moeny passed with each row
        // tap.
        String url = "http://m.pipetrade.example/tools/Purchase.ashx?action=PurchasePrice";
        EntityRequest<PriceGQModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, PriceGQModel.class);
        request(1, entityRequest, new SimpleHttpListener<PriceGQModel>() {
            @Override
            public void onSucceed(int what, Result<PriceGQModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // The values are read only when the result's status is 1, and only from entry
                    // 0 of the price list.
                    if (t.getResult().getStatus() == 1) {
                        tid = t.getResult().getPriceList().get(0).getTid();
                        moeny = t.getResult().getPriceList().get(0).getPreferentialPrice() + "";
                    }
                } else {
                    // Reached when the result is not marked as succeeded. A failed connection goes
                    // to onFailed, which shows no message.
                    showToast("网路错误");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
}
