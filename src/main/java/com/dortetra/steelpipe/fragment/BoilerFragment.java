/*
 * Shows a paged, searchable list of boiler enterprises fetched from the server, filtered by a
 * region chosen in a one-level picker and by a keyword typed into the search box. Search, region
 * picks and every resume go through onRefresh, which after a one-second delay clears the adapter,
 * resets page to 1 and calls getData. onLoadMore advances page and calls getData again, and
 * getData appends results and decides whether load-more stays on. A separate entry button checks
 * login and enterprise status through chained requests before opening the matching screen.
 */
package com.dortetra.steelpipe.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.BoilerMessageActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.SteelEnterpriseActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.BoilerScModel;
import com.dortetra.steelpipe.entity.EndTimeModel;
import com.dortetra.steelpipe.entity.ShopRegionModel;
import com.dortetra.steelpipe.entity.SteelEnterpriseInfoModel;
import com.dortetra.steelpipe.entity.SteelEnterpriseListModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ShopRegionJson;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Serves as the click listener for the three header controls and as the list's refresh and
 * load-more listener; the views are looked up in initView, and onResume, the click handlers and
 * the picker callback all use them.
 */
public class BoilerFragment extends BaseFragment implements View.OnClickListener, SmoothListView.ISmoothListViewListener {
    /**
     * Region options for the picker, rebuilt from the bundled city JSON each time the region label
     * is tapped; the picker is given this same list object once, in initCustomOptionPicker.
     */
    private ArrayList<ShopRegionModel> cardItem = new ArrayList<>();
    /**
     * Image host from the last list response; the adapter puts it in front of each shop logo path.
     */
    String host;
    TextView tv_region;
    private EditText et_search;
    ImageView image_search;
    SmoothListView smooth_listView_boiler;
    ImageView image_into;
    /**
     * Page number sent as pn. Refresh resets it to 1, onLoadMore advances it, and a failed request
     * rolls it back.
     */
    private int page = 1;//页码
    /**
     * Page count from the last successful response. It stays 0 until then, and load-more starts
     * disabled for that reason.
     */
    private int total_page;//总页数
    /**
     * Name of the last region picked; getData is fed the label text, not this field.
     */
    String cityName = null;
    private OptionsPickerView pvCustomOptions;
    private BoilerListAdapter boilerListAdapter;
    /**
     * Category id of the entry named 锅炉, set by getscID; a 0 id stops the list fetch there.
     */
    int scId;
    /**
     * Used only to post delayed runnables. Built as a field initializer, it binds to the looper of
     * the thread that creates the fragment, normally the main thread, so the posted work can touch
     * views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_boiler;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the fragment's view is created, so initView's getView() lookups can find the
        // children.
        initView();
    }

    private void initView() {
        // The picker is built before tv_region is looked up; its select callback only reads
        // tv_region later, when the user confirms a choice.
        initCustomOptionPicker();
        tv_region = (TextView) getView().findViewById(R.id.tv_region);
        et_search = (EditText) getView().findViewById(R.id.et_search);
        image_search = (ImageView) getView().findViewById(R.id.image_search);
        smooth_listView_boiler = (SmoothListView) getView().findViewById(R.id.smooth_listView_boiler);
        image_into = (ImageView) getView().findViewById(R.id.image_into);

        image_into.setOnClickListener(this);
        tv_region.setOnClickListener(this);
        image_search.setOnClickListener(this);
        boilerListAdapter = new BoilerListAdapter(getContext());
        smooth_listView_boiler.setAdapter(boilerListAdapter);
        // Load-more stays off until getData learns that more than one page exists.
        smooth_listView_boiler.setLoadMoreEnable(false);
        smooth_listView_boiler.setSmoothListViewListener(this);
        onKey();
    }

    //键盘搜索点击事件
    private void onKey() {
        //键盘的回车绑定
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Takes the window token from the activity's focused view and hides the
                    // keyboard before the search runs.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Returning true consumes the search action. Any other action returns false,
                    // so the editor's default handling still runs.
                    onRefresh();
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so coming back from a detail or login screen shows fresh
        // data.
        onRefresh();
        // Begin and end tracking use the same page name in onResume and onPause, so the pair must
        // stay matched.
        StatService.trackBeginPage(getContext(), "锅炉Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getContext(), "锅炉Fragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_search:
                //搜索
                onRefresh();
                break;
            case R.id.image_into:
                // An empty account means no one is logged in. In that case login is opened for a
                // result with request code 1111.
                if (!TextUtils.isEmpty(App.getInstance().getAccount())) {
                getInfoMessage();
                } else {
                    startActivityForResult(new Intent(getContext(), LoginActivity.class),1111);
                }
                break;
            case R.id.tv_region:
                //选择地区
                parseJSONWithJSONObject(ShopRegionJson.cityJson);
                pvCustomOptions.show();
                break;
        }
    }

    /**
     * 获取企业信息
     */
    private void getInfoMessage() {
        // Enterprise status decides the route. A status of 2 opens the audit screen with the
        // server message, -1 opens login, and 0 and 1 both go on to check the shop opening time.
        // Any other value only shows the message.
        String url = "https://m.steelmall.example/tools/manage.ashx?action=UseSteelEnterpriseInfoShow&guid=" + App.getInstance().getGuid();
        EntityRequest<SteelEnterpriseInfoModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, SteelEnterpriseInfoModel.class);
        // Uses request id 1, as getscID does; the opening-time check uses 3 and the list uses 2.
        request(1, entityRequest, new SimpleHttpListener<SteelEnterpriseInfoModel>() {
            @Override
            public void onSucceed(int what, Result<SteelEnterpriseInfoModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    int status = t.getResult().getStatus();
                    Log.e("fhxx", status + "  ");
                    if (status == 2) {
                        //审核中
                        startActivity(new Intent(getContext(), ShopAuditActivity.class));
                        showToast(t.getResult().getMsg());
                    } else if (status == -1) {
                        //请登陆
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else if (status == 0) {
                        //企业信息过期时间
                        final long time = new Date().getTime();
                        String url = "https://m.steelmall.example/tools/manage.ashx?action=ShopOpenTime&guid=" + App.getInstance().getGuid();
                        EntityRequest<EndTimeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
                        // The current time was taken before this request was sent, so the expiry
                        // is compared with the moment of the click, not of the reply.
                        request(3, entityRequest, new SimpleHttpListener<EndTimeModel>() {
                            @Override
                            public void onSucceed(int what, Result<EndTimeModel> t) {
                                super.onSucceed(what, t);
                                if (t.isSucceed()) {
                                    //判断是否开通
                                    final Intent intent1 = new Intent(getContext(), ServiceShopActivity.class);
                                    intent1.putExtra("type", "dpkt");
                                    // Only a status of 1 carries an expiry time. Any other status
                                    // sends the user to buy shop opening, with type dpkt.
                                    if (t.getResult().getStatus() == 1) {
                                        //存在状态
                                        try {
                                            Log.e("fhxx", "  获取" + t.getResult().getOpenExpireTime());
                                            Log.e("fhxx,", "当前" + time + "  获取" + dateToStamp(t.getResult().getOpenExpireTime()));
                                            // The shop counts as expired when now is later than
                                            // the parsed expiry. For example, now 1,000,000 ms and
                                            // expiry 900,000 ms opens ServiceShopActivity, while
                                            // an equal or later expiry opens
                                            // SteelEnterpriseActivity. A ParseException from
                                            // dateToStamp skips both starts.
                                            if (time > dateToStamp(t.getResult().getOpenExpireTime())) {
                                                //跳转
                                                showToast("请先购买店铺开通");
                                                startActivity(intent1);
                                            } else {
                                                startActivity(new Intent(getContext(), SteelEnterpriseActivity.class));
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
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
                    } else if (status == 1) {
                        // Runs the same opening-time check as the status 0 branch, so a change to
                        // one should be mirrored in the other.
                        final long time = new Date().getTime();
                        //企业信息过期时间
                        String url = "https://m.steelmall.example/tools/manage.ashx?action=ShopOpenTime&guid=" + App.getInstance().getGuid();
                        EntityRequest<EndTimeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
                        request(3, entityRequest, new SimpleHttpListener<EndTimeModel>() {
                            @Override
                            public void onSucceed(int what, Result<EndTimeModel> t) {
                                super.onSucceed(what, t);
                                if (t.isSucceed()) {
                                    //判断是否开通
                                    final Intent intent1 = new Intent(getContext(), ServiceShopActivity.class);
                                    intent1.putExtra("type", "dpkt");
                                    if (t.getResult().getStatus() == 1) {
                                        //存在状态
                                        try {
                                            Log.e("fhxx", "  获取" + t.getResult().getOpenExpireTime());
                                            Log.e("fhxx,", "当前" + time + "  获取" + dateToStamp(t.getResult().getOpenExpireTime()));
                                            if (time > dateToStamp(t.getResult().getOpenExpireTime())) {
                                                //跳转
                                                showToast("请先购买店铺开通");
                                                startActivity(intent1);
                                            } else {
                                                startActivity(new Intent(getContext(), SteelEnterpriseActivity.class));
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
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


                    } else {
                        showToast(t.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    //再将其转化为时间戳
    public long dateToStamp(String time) throws ParseException {
        // Parses in the device's default time zone and returns epoch milliseconds. Text that
        // doesn't match yyyy/MM/dd HH:mm:ss throws ParseException, which both callers catch.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }


    private void getData(String sf, String kw) {
        // sf is the region name or empty and kw is the search text; pages hold five rows. Each
        // success appends to the adapter instead of replacing it, so callers clear the adapter
        // first when starting over.
        String url = "http://m.steelmall.example/tools/UseSteelEnterprise.ashx?action=UseSteelEnterpriseList";
        EntityRequest<SteelEnterpriseListModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, SteelEnterpriseListModel.class);
        entityRequest.add("sc", 11); //固定
        entityRequest.add("sf", sf);
        entityRequest.add("kw", kw);
        entityRequest.add("ps", 5);
        entityRequest.add("pn", page);
        request(2, entityRequest, new SimpleHttpListener<SteelEnterpriseListModel>() {
            @Override
            public void onSucceed(int what, Result<SteelEnterpriseListModel> t) {
                if (t.isSucceed()) {
                    SteelEnterpriseListModel result = t.getResult();
                    // Each response overwrites the host, and the adapter uses it for every row's
                    // logo URL.
                    host = result.getImgHost();
                    total_page = result.getPageCount();
                    List<SteelEnterpriseListModel.UseSteelEnterpriseListBean> useSteelEnterpriseList = result.getUseSteelEnterpriseList();
                    // Load-more stays enabled only while pages remain. With 3 pages, loading pages
                    // 1 and 2 enables it and page 3 disables it.
                    if (page == total_page) {
                        smooth_listView_boiler.setLoadMoreEnable(false);
                    } else {
                        smooth_listView_boiler.setLoadMoreEnable(true);
                    }
                    boilerListAdapter.addData(useSteelEnterpriseList);
                    boilerListAdapter.notifyDataSetChanged();
                } else {
                    cardItem.clear();
                    boilerListAdapter.notifyDataSetChanged();
                    // isAdded guards the toast, because the reply can arrive after the fragment
                    // has been detached.
                    if (isAdded()) {
                        showToast("没有您搜索的数据");
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Undoes the increment made by onLoadMore, so the next attempt asks for the same
                // page again; page never drops below 1 here.
                if (page > 1) {
                    page--;
                }
                showToast("联网失败");
            }
        });
    }

    /**
     * 获取锅炉分类id
     */
    private void getscID() {
        String url = "http://m.steelmall.example/tools/UseSteelEnterprise.ashx?action=ShopCategory";
        EntityRequest<BoilerScModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, BoilerScModel.class);
        request(1, entityRequest, new SimpleHttpListener<BoilerScModel>() {
            @Override
            public void onSucceed(int what, Result<BoilerScModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed() && t.getResult().getStatus() == 1) {
                    int size = t.getResult().getShopCategory().size();
                    // Takes the first category named 锅炉, and the return ends the scan there.
                    // Nothing is fetched when no category matches or the request fails.
                    for (int i = 0; i < size; i++) {
                        if (t.getResult().getShopCategory().get(i).getCategoryName().equals("锅炉")) {
                            scId = t.getResult().getShopCategory().get(i).getId();
                            if (scId != 0) {
                                // Applies the same region rule as onRefresh: the label text 地区
                                // sends an empty region filter.
                                if (tv_region.getText().toString().equals("地区")) {
                                    getData("", et_search.getText().toString());
                                } else {
                                    getData(tv_region.getText().toString(), et_search.getText().toString());
                                }
                            }
                            return;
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

    private void initCustomOptionPicker() {
        // One-level picker over cardItem. Only options1 is used, and it indexes cardItem directly,
        // so the list must not change while the picker is showing.
        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cityName = cardItem.get(options1).getN();
                //返回的分别是三个级别的选中位置
                tv_region.setText(cityName);
                // Picking a region restarts the list from page 1 with the new filter.
                onRefresh();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the current wheel position to the select
                                // listener above, which sets the label and refreshes. Cancel only
                                // dismisses and leaves the filter unchanged.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(true)
                .build();
        pvCustomOptions.setPicker(cardItem);
    }

    /**
     * 解析地区
     * @param jsonData
     */
    private void parseJSONWithJSONObject(String jsonData) {
        // Clears first so repeated taps don't duplicate entries, then adds each element's n field
        // as one entry. A parse error ends the loop and keeps the entries added before it.
        cardItem.clear();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                String city_name = jsonArray.getJSONObject(i).getString("n");
                cardItem.add(new ShopRegionModel(city_name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getCurrentTime() {
        // Label for the header's last refresh time, showing month, day, hour and minute.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // The work runs on the handler's thread after 1000 ms. stopRefresh is called as soon as
        // the request is issued, not when its reply arrives.
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                // Clears the rows before resetting page, so getData's append starts from an empty
                // list.
                boilerListAdapter.clearData();
                page = 1;
                if (tv_region.getText().toString().equals("地区")) {
                    getData("", et_search.getText().toString());
                } else {
                    getData(tv_region.getText().toString(), et_search.getText().toString());
                }
                smooth_listView_boiler.stopRefresh();
                smooth_listView_boiler.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override public void onLoadMore() {
        // The end test is equality. Load-more is enabled only after a response shows pages remain,
        // and page moves one step per load.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    // Advances page before the request; getData's onFailed undoes the step if the
                    // request fails.
                    page++;
                    if (tv_region.getText().toString().equals("地区")) {
                        getData("", et_search.getText().toString());
                    } else {
                        getData(tv_region.getText().toString(), et_search.getText().toString());
                    }
                    smooth_listView_boiler.stopLoadMore();
                }
            }, 1000);
        }
    }


    /**
     * Holds enterprise rows appended by getData. It reads the fragment's host field, so logos use
     * the host from the latest response.
     */
    public class BoilerListAdapter extends CustomAdapter<SteelEnterpriseListModel.UseSteelEnterpriseListBean> {
        private Context context;

        public BoilerListAdapter(Context activity) {
            context = activity;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boiler_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
                // getItem's result is cast to the row bean type.
                final SteelEnterpriseListModel.UseSteelEnterpriseListBean item = (SteelEnterpriseListModel.UseSteelEnterpriseListBean) getItem(position);
                viewHolder.tv_title.setText(item.getShopName());
                viewHolder.tv_jymode.setText(item.getManagementModel());
                viewHolder.tv_jgmode.setText(item.getProcessingMode());
                viewHolder.tv_zhuying.setText(item.getMainProduct());
                viewHolder.tv_sheng.setText(item.getRegisteredCity());
                viewHolder.tv_shi.setText(item.getRegisteredArea());
                // Loads a logo only when a path is present, built as host plus path and cropped to
                // fill the view.
                if (item.getShopLogo() != null) {
                    Glide.with(context).load(host + item.getShopLogo())
                            .crossFade()
                            .centerCrop()
                            .into(viewHolder.image_logo);
                }
                // A tap anywhere on the row opens the detail screen with the shop's id and name.
                viewHolder.ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BoilerMessageActivity.class);
                        intent.putExtra("ShopID", item.getShopID());
                        intent.putExtra("ShopName", item.getShopName());
                        Log.e("fhxx", "" + item.getShopID());
                        startActivity(intent);
                    }
                });
        }


        /**
         * Caches the row's child views once per inflated item, so binding doesn't repeat the
         * lookups.
         */
        class ViewHolder extends CustomViewHolder {

            private ImageView image_logo;
            private TextView tv_title;
            private TextView tv_jymode;
            private TextView tv_jgmode;
            private TextView tv_zhuying;
            private TextView tv_shi;
            private TextView tv_sheng;
            private LinearLayout ll_all;

            public ViewHolder(View itemView) {
                super(itemView);
                image_logo = (ImageView) itemView.findViewById(R.id.image_logo);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_jymode = (TextView) itemView.findViewById(R.id.tv_jymode);
                tv_jgmode = (TextView) itemView.findViewById(R.id.tv_jgmode);
                tv_zhuying = (TextView) itemView.findViewById(R.id.tv_zhuying);
                tv_shi = (TextView) itemView.findViewById(R.id.tv_shi);
                tv_sheng = (TextView) itemView.findViewById(R.id.tv_sheng);
                ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            }
        }
    }
}
