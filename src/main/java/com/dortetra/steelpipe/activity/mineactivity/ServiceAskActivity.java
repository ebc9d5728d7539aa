/*
 * Shows a paged, searchable list of purchase listings of type 11 and lets the user filter it by
 * region, open an entry or publish a new one. onRefresh and onLoadMore both wait one second on
 * mHandler, then call getNewsData with the region and keyword read from the views. onRefresh first
 * empties the adapter and resets page to 1, while onLoadMore advances page. getNewsData's success
 * callback stores total_page, turns load-more on or off and appends the returned items, so page
 * and total_page are shared between the request code and the list callbacks. The region picker is
 * built once in initViews, and its options list cardItem is refilled each time the region label is
 * tapped.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.common.ui.CustomTitleBar;
import com.common.ui.customimageview.CircleImageView;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.DeviceMessageActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.DeviceModel;
import com.dortetra.steelpipe.entity.ShopRegionModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ShopRegionJson;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * 加工服务求购
 */

public class ServiceAskActivity extends BaseActivity implements View.OnClickListener, SmoothListView.ISmoothListViewListener {
    /**
     * List view that calls back into onRefresh and onLoadMore through the ISmoothListViewListener
     * registered in initViews.
     */
    private SmoothListView smooth_listView1;
    private NewsAdapter adapter;
    /**
     * Current page number, sent as pn; onRefresh resets it to 1 and onLoadMore increments it
     * before each request.
     */
    private int page;
    /**
     * Page count from the last successful response; it stays 0 until a response arrives, and
     * onLoadMore compares page against it.
     */
    private int total_page;
    private Button btn_fbqg;
    /**
     * Only used for postDelayed; handleMessage adds nothing beyond the default handling.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Shows the chosen region, or the placeholder 地区, which means no region filter.
     */
    TextView tv_region;
    EditText et_search;
    ImageView image_search;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View left = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_back, null);
        titleBar.setLeftView(left);
        View centerRegion1 = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_clong_image, null);
        ImageView image=(ImageView)centerRegion1.findViewById(R.id.imgTitle);
        image.setImageResource(R.mipmap.ic_title_jgfw);
        titleBar.setCenterView(centerRegion1);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onLeftClick(View view) {
                // The left title button behaves like the system back key.
                onBackPressed();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must contain the ids looked up in initViews, so setMyContentView has to run
        // before initViews.
        setMyContentView(R.layout.activity_device_used);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen becomes visible, including after returning
        // from the publish or detail screens.
        onRefresh();
        // Begin and end tracking use the same page name so the statistics service can pair them.
        StatService.trackBeginPage(this, "加工服务求购");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "加工服务求购");
    }
    private void initViews(){
        // The picker is built before tv_region is looked up; it only reads tv_region inside its
        // select callback, which runs later.
        initCustomOptionPicker();
        btn_fbqg = (Button)findViewById(R.id.btn_fbqg);
        btn_fbqg.setOnClickListener(this);
        smooth_listView1 = (SmoothListView)findViewById(R.id.smooth_listView1);
        tv_region = (TextView) findViewById(R.id.tv_region);
        et_search = (EditText) findViewById(R.id.et_search);
        image_search = (ImageView) findViewById(R.id.image_search);

        tv_region.setOnClickListener(this);
        image_search.setOnClickListener(this);
        // The adapter starts empty; rows arrive through addData after the first request.
        adapter = new NewsAdapter();
        page = 1;
        smooth_listView1.setAdapter(adapter);
        // 设置是否自动加载
        smooth_listView1.setLoadMoreEnable(false);
        // 设置上拉加载更多的监听
        smooth_listView1.setSmoothListViewListener(this);
        // Load-more stays off until a response shows that more pages remain than the current one.
        onKey();
    }
    private void onKey(){
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag=false;
                // Only the search action is consumed (returns true); other actions return false so
                // the editor handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the window of the currently focused view before the
                    // list reloads.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onRefresh();
                    flag=true;
                }
                return flag;
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The search icon runs the same refresh as the keyboard search action.
            case R.id.image_search:
                onRefresh();
                break;
            case R.id.btn_fbqg:
                // Publishing needs a logged-in user; otherwise the login screen opens instead.
                if (app.getLogined()) {
                    Intent intent=new Intent(ServiceAskActivity.this,IssueUsedActivity.class);
                    // Type 11 matches the type used for the list query.
                    intent.putExtra("typeSteel",11);
                    intent.putExtra("titleSteel","加工求购发布");
                    startActivity(intent);
                } else {
                    //进入登录
                    startActivity(new Intent(ServiceAskActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_region:
                // Region names are parsed into cardItem again on every tap, before the picker is
                // shown.
                parseJSONWithJSONObject(ShopRegionJson.cityJson);
                pvCustomOptions.show();
                break;
        }
    }
    /**
     * Requests one page of type-11 listings, sending ps=10, page as pn, kw as key and sf as the
     * region; sf is empty when no region is chosen. Results are appended to the adapter, so
     * callers clear it first when they want a fresh list.
     */
    private void getNewsData(String sf,String kw){
        String mUrl = "http://m.pipe-market.example/tools/Purchase.ashx?action=PurchaseListB";
        final EntityRequest<DeviceModel> request = new EntityRequest<DeviceModel>(mUrl, RequestMethod.GET, DeviceModel.class);
        request.add("ps",10);
        request.add("pn",page );
        request.add("type", 11);
        request.add("key",kw);
        request.add("sf",sf);
        request(1, request, new SimpleHttpListener<DeviceModel>() {
            @Override
            public void onSucceed(int what, Result<DeviceModel> response) {
                Logger.i("\u662f\u5426u\u6210\u529f\u554a\u554a\u554a\u554aaaaaaaaa\u5927\u5496\u5927\u5496\u5927\u5496activityactivity"+ response.isSucceed());
                if (response.isSucceed()) {
                    DeviceModel responseBody = response.getResult();
                    total_page = responseBody.getPageCount();
                    final List<DeviceModel.PurchaseListBean> newItems = responseBody.getPurchaseList();
                    // Example: with a page count of 3, pages 1 and 2 enable load-more and page 3
                    // disables it.
                    if (page == total_page) {
                        smooth_listView1.setLoadMoreEnable(false);
                    } else {
                        smooth_listView1.setLoadMoreEnable(true);
                    }
                    // Appends rather than replaces; onRefresh's clearData is what makes a refresh
                    // start over.
                    adapter.addData(newItems);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // On failure the adapter is left as it was and only a toast is shown.
                showToast("联网失败");
            }
        });
    }
    /**
     * Formats the current time as month, day, hours and minutes for the refresh header.
     */
    private String getCurrentTime() {
        CharSequence sysTimeStr = DateFormat.format("MM月dd日 HH:mm",
                new Date());
        return sysTimeStr.toString();
    }
    @Override
    public void onRefresh() {
        // The work runs after a one-second delay on the thread that owns mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the adapter and resetting page to 1 make the next response replace the
                // list instead of extending it.
                adapter.clearData();
                page = 1;
                // The placeholder label means no region filter, so an empty sf is sent.
                if (tv_region.getText().toString().equals("地区")) {
                    getNewsData("", et_search.getText().toString());
                } else {
                    getNewsData(tv_region.getText().toString(), et_search.getText().toString());
                }
                // The refresh indicator stops as soon as the request is issued; rows appear later,
                // when onSucceed runs.
                smooth_listView1.stopRefresh();
                String time = getCurrentTime();
                smooth_listView1.setRefreshTime(time);
            }
        }, 1000);
    }
    @Override
    public void onLoadMore() {
        // When the last loaded page equals total_page there is nothing more to request, so only a
        // toast is shown.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Page is advanced before the request, so with total_page 3 and page 2 this
                    // fetches page 3 and appends it.
                    page = page + 1;
                    if (tv_region.getText().toString().equals("地区")) {
                        getNewsData("", et_search.getText().toString());
                    } else {
                        getNewsData(tv_region.getText().toString(), et_search.getText().toString());
                    }
                    smooth_listView1.stopLoadMore();
                }
            }, 1000);
        }
    }
    //适配器区域
    private class NewsAdapter extends CustomAdapter<DeviceModel.PurchaseListBean> {

        /**
         * Each row is inflated from item_device_used without attaching it to parent; the list
         * attaches it.
         */
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(
                    ServiceAskActivity.this).inflate(
                    R.layout.item_device_used, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final DeviceModel.PurchaseListBean item = getItem(position);
            viewHolder.tv_title.setText(item.getPurchaseTitle());
            viewHolder.tv_time.setText("发布时间: "+item.getAddTime());
            viewHolder.tv_address.setText("收货地："+item.getAddress());
            viewHolder.tv_browse.setText("浏览："+item.getClick());
            viewHolder.tv_contrastive.setText("比价中："+item.getContrastiveNumber());
            // Tapping a row opens its detail screen with type 11 and the item's id, or opens the
            // login screen when nobody is logged in.
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (app.getLogined()) {
                        Intent intent=new Intent(ServiceAskActivity.this,DeviceMessageActivity.class);
                        intent.putExtra("DeType",11);
                        intent.putExtra("DeId",item.getId());
                        startActivity(intent);
                    } else {
                        //进入登录
                        startActivity(new Intent(ServiceAskActivity.this, LoginActivity.class));
                    }

                }
            });
        }


        /**
         * Looks up the row's views once per inflated row, so binding does not search the layout
         * again.
         */
        class ViewHolder extends CustomViewHolder {
            private CircleImageView pic;
            private TextView tv_title,tv_time,tv_address,tv_contrastive,tv_browse;
            private RelativeLayout rl_item;
            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                tv_contrastive = (TextView) itemView.findViewById(R.id.tv_contrastive);
                tv_browse = (TextView) itemView.findViewById(R.id.tv_browse);
                rl_item = (RelativeLayout)itemView.findViewById(R.id.rl_item);
            }
        }
    }
//地区控件
    private OptionsPickerView pvCustomOptions;
    /**
     * Region options shared by the picker and parseJSONWithJSONObject; the list is cleared and
     * refilled in place, never replaced.
     */
    private ArrayList<ShopRegionModel> cardItem = new ArrayList<>();
    /**
     * Last region name picked; it is also written into tv_region.
     */
    String cityName=null;
    /**
     * Builds a one-level dialog picker with a custom layout whose finish and cancel controls are
     * wired here.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cityName = cardItem.get(options1).getN();
                // Only the first-level index is used: the picked entry's name becomes the region
                // label, and the list reloads with it.
                tv_region.setText(cityName);
                onRefresh();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the current wheel selection to the select
                                // listener above, then the dialog closes.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the dialog without touching the region label.
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(true)
                .build();
        // Registers cardItem itself as the single option level; it is empty until the region label
        // is first tapped.
        pvCustomOptions.setPicker(cardItem);//一级选择器
    }
    /**
     * Turns a JSON array of objects into region options, taking each object's n field.
     */
    private void parseJSONWithJSONObject(String jsonData) {
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            // The list is cleared only after the array parses, so malformed input leaves the
            // previous options intact; a bad element partway through leaves only the entries
            // before it.
            cardItem.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                String city_name = jsonArray.getJSONObject(i).getString("n");
                cardItem.add(new ShopRegionModel(city_name));
            }
        } catch (Exception e) {
            // Parse errors are only printed.
            e.printStackTrace();
        }

    }
}
