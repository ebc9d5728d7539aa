/*
 * Shows a paged list of enterprise shops, filtered by a region picked from a dialog and a search
 * keyword, and routes the entry icon to login, audit, purchase or enterprise screens based on
 * server status. Every reload path (resume, search icon, keyboard search action, region choice)
 * goes through onRefresh. After a one-second delay it clears the adapter, resets page to 1 and
 * calls getData. onLoadMore instead advances page and appends the next page. getData stores
 * total_page from each response, and both load-more paths compare page against it. The region
 * picker and parseJSONWithJSONObject share the cardItem list, which is refilled in place before
 * each showing.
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
import com.dortetra.steelpipe.activity.BoilerActivity;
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
 * 机械设备
 */
public class EquipmentFragment extends BaseFragment implements View.OnClickListener, SmoothListView.ISmoothListViewListener {

    /**
     * Built once in initCustomOptionPicker with cardItem as its data source; its selection handler
     * reads cardItem by the chosen index.
     */
    private OptionsPickerView pvCustomOptions;
    TextView tv_region;
    ImageView image_search;
    SmoothListView smooth_listView_boiler;
    BoilerActivity activity;
    ImageView image_into;
    private BoilerListAdapter boilerListAdapter;
    /**
     * Region entries backing the picker; the same list instance is cleared and refilled, so the
     * picker sees new contents without another setPicker call.
     */
    private ArrayList<ShopRegionModel> cardItem = new ArrayList<>();
    /**
     * 1-based page index sent as "pn"; set back to 1 by onRefresh and incremented by onLoadMore.
     */
    private int page = 1;
    /**
     * Page count from the latest successful list response; stays 0 until the first one arrives.
     */
    private int total_page;
    /**
     * Last region chosen in the picker; the list requests read tv_region's text rather than this
     * field.
     */
    String cityName = null;
    private EditText et_search;
    /**
     * Written by getscID when a category name matches; getData does not send it.
     */
    int scId;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_boiler;
    }

    /**
     * Views are looked up through getView() here, so the layout from getContentViewLayoutID must
     * already be inflated at this point.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {

        // The picker is built before tv_region is bound; that is fine because its listener only
        // touches tv_region when a selection is made later.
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
        // Load-more stays off until getData learns that the current page is not the last one.
        smooth_listView_boiler.setLoadMoreEnable(false);//是否开启在加载功能
        smooth_listView_boiler.setSmoothListViewListener(this);//监听
        onKey();


    }

    /**
     * Handles the keyboard's search action on the input field: hides the soft keyboard, reloads
     * from page 1 and returns true so the action counts as handled. Every other action returns
     * false and keeps its default handling.
     */
    private void onKey() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onRefresh();
                    flag = true;
                }
                return flag;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
        StatService.trackBeginPage(getContext(), "机械设备Fragment");

    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getContext(), "机械设备Fragment");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_search:
                onRefresh();

                break;
            case R.id.image_into:
                // A non-empty account goes on to the server status check; otherwise login opens
                // for a result with request code 1111.
                if (!TextUtils.isEmpty(App.getInstance().getAccount())) {
                    getInfoMessage();

                } else {
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), 1111);
                }

                break;
            case R.id.tv_region:
                // The bundled city JSON is parsed again on every tap, so cardItem is cleared and
                // refilled just before the picker opens.
                parseJSONWithJSONObject(ShopRegionJson.cityJson);
                pvCustomOptions.show();
                break;
        }
    }

    /**
     * 根据企业信息状态和店铺开通时间跳转
     */
    private void getInfoMessage() {

        // Routes by enterprise-info status. Status 2 opens the shop audit screen and toasts the
        // server message, and -1 opens login. Statuses 0 and 1 both fetch the shop open time and
        // apply the same expiry check. Any other status only toasts the message. Request failures
        // do nothing beyond the base listener.
        String url = "https://m.shopsite.example/tools/manage.ashx?action=UseSteelEnterpriseInfoShow&guid=" + App.getInstance().getGuid();

        EntityRequest<SteelEnterpriseInfoModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, SteelEnterpriseInfoModel.class);
        request(1, entityRequest, new SimpleHttpListener<SteelEnterpriseInfoModel>() {
            @Override
            public void onSucceed(int what, Result<SteelEnterpriseInfoModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {

                    int status = t.getResult().getStatus();
                    Log.e("fhxx", status + "  ");
                    if (status == 2) {
                        startActivity(new Intent(getContext(), ShopAuditActivity.class));
                        showToast(t.getResult().getMsg());
                    } else if (status == -1) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else if (status == 0) {
                        // The current time is captured before the open-time request is sent, so
                        // expiry is compared against the moment of the tap, not the moment the
                        // response arrives.
                        final long time = new Date().getTime();
                        String url = "https://m.shopsite.example/tools/manage.ashx?action=ShopOpenTime&guid=" + App.getInstance().getGuid();

                        EntityRequest<EndTimeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
                        request(3, entityRequest, new SimpleHttpListener<EndTimeModel>() {
                            @Override
                            public void onSucceed(int what, Result<EndTimeModel> t) {
                                super.onSucceed(what, t);
                                if (t.isSucceed()) {
                                    Intent intent = new Intent(getContext(), ServiceShopActivity.class);
                                    intent.putExtra("type", "dpkt");
                                    // Nested status 1 means an expiry string came back. It is
                                    // parsed by dateToStamp and compared with the captured time.
                                    // If now is later, the purchase screen opens with type "dpkt";
                                    // otherwise the enterprise screen opens. Any other nested
                                    // status goes straight to the purchase screen.
                                    if (t.getResult().getStatus() == 1) {
                                        try {
                                            Log.e("fhxx", "  获取" + t.getResult().getOpenExpireTime());
                                            Log.e("fhxx,", "当前" + time + "  获取" + dateToStamp(t.getResult().getOpenExpireTime()));
                                            if (time > dateToStamp(t.getResult().getOpenExpireTime())) {
                                                showToast("请先购买店铺开通");
                                                startActivity(intent);
                                            } else {
                                                startActivity(new Intent(getContext(), SteelEnterpriseActivity.class));
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        showToast("请先购买店铺开通");
                                        startActivity(intent);
                                    }
                                }

                            }

                            @Override
                            public void onFailed(int what) {
                                super.onFailed(what);
                            }

                        });


                    } else if (status == 1) {
                        // This branch repeats the status-0 branch line for line, so any change to
                        // the expiry rule has to be made in both places.
                        final long time = new Date().getTime();
                        String url = "https://m.shopsite.example/tools/manage.ashx?action=ShopOpenTime&guid=" + App.getInstance().getGuid();
                        EntityRequest<EndTimeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
                        request(3, entityRequest, new SimpleHttpListener<EndTimeModel>() {
                            @Override
                            public void onSucceed(int what, Result<EndTimeModel> t) {
                                super.onSucceed(what, t);
                                if (t.isSucceed()) {
                                    Intent intent = new Intent(getContext(), ServiceShopActivity.class);
                                    intent.putExtra("type", "dpkt");
                                    if (t.getResult().getStatus() == 1) {
                                        try {
                                            Log.e("fhxx", "  获取" + t.getResult().getOpenExpireTime());
                                            Log.e("fhxx,", "当前" + time + "  获取" + dateToStamp(t.getResult().getOpenExpireTime()));
                                            if (time > dateToStamp(t.getResult().getOpenExpireTime())) {
                                                showToast("请先购买店铺开通");
                                                startActivity(intent);
                                            } else {
                                                startActivity(new Intent(getContext(), SteelEnterpriseActivity.class));
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        showToast("请先购买店铺开通");
                                        startActivity(intent);
                                    }
                                }

                            }

                            @Override
                            public void onFailed(int what) {
                                super.onFailed(what);
                            }
                        });
                    } else {
                        // Reached for every status other than 2, -1, 0 and 1.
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

    /**
     * 把时间字符串转换为毫秒时间戳
     */
    public long dateToStamp(String timeStr) throws ParseException {
        // Parses in the device's default locale and time zone using slash-separated dates and
        // 24-hour HH. It returns epoch milliseconds, which are directly comparable with
        // Date.getTime(). Text in another shape throws ParseException to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = simpleDateFormat.parse(timeStr);
        long ts = date.getTime();
        return ts;
    }

    /**
     * 请求机械设备的列表
     */
    private void getData(String sf, String kw) {
        // Query parameters: sc is the constant 12, sf is the region (empty when none is chosen),
        // kw is the search text, ps asks for 5 rows per page, and pn is the current page.
        String url = "http://m.shopsite.example/tools/UseSteelEnterprise.ashx?action=UseSteelEnterpriseList";

        EntityRequest<SteelEnterpriseListModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, SteelEnterpriseListModel.class);
        entityRequest.add("sc", 12);
        entityRequest.add("sf", sf);
        entityRequest.add("kw", kw);
        entityRequest.add("ps", 5);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<SteelEnterpriseListModel>() {
            @Override
            public void onSucceed(int what, Result<SteelEnterpriseListModel> t) {
                if (t.isSucceed()) {
                    SteelEnterpriseListModel result = t.getResult();
                    total_page = result.getPageCount();
                    List<SteelEnterpriseListModel.UseSteelEnterpriseListBean> useSteelEnterpriseList = result.getUseSteelEnterpriseList();
                    // Load-more is disabled only when page equals the reported count. For example,
                    // with a page count of 3, pages 1 and 2 enable it and page 3 disables it.
                    if (page == total_page) {
                        smooth_listView_boiler.setLoadMoreEnable(false);
                    } else {
                        smooth_listView_boiler.setLoadMoreEnable(true);
                    }

                    // Rows are appended, not replaced; onRefresh clears the adapter before asking
                    // for page 1, so successive pages accumulate below earlier ones.
                    boilerListAdapter.addData(useSteelEnterpriseList);
                    boilerListAdapter.notifyDataSetChanged();
                } else {
                    cardItem.clear();
                    boilerListAdapter.notifyDataSetChanged();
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
     * 取出机械设备的ID
     */
    private void getscID() {
        // Fetches shop categories and takes the first whose name equals the fixed category string.
        // It stores that id and, if the id is non-zero, loads the list with the current region and
        // keyword using the same placeholder rule as onRefresh. It neither resets page nor clears
        // the adapter. If there is no match or the status is not 1, nothing is loaded.
        String url = "http://m.shopsite.example/tools/UseSteelEnterprise.ashx?action=ShopCategory";
        EntityRequest<BoilerScModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, BoilerScModel.class);
        request(1, entityRequest, new SimpleHttpListener<BoilerScModel>() {
            @Override
            public void onSucceed(int what, Result<BoilerScModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed() && t.getResult().getStatus() == 1) {
                    int size = t.getResult().getShopCategory().size();
                    for (int i = 0; i < size; i++) {
                        if (t.getResult().getShopCategory().get(i).getCategoryName().equals("机械设备")) {
                            scId = t.getResult().getShopCategory().get(i).getId();
                            if (scId != 0) {
                                if (tv_region.getText().toString().equals("地区")) {
                                    getData("", et_search.getText().toString());
                                } else {
                                    getData(tv_region.getText().toString(), et_search.getText().toString());
                                }

                            }
                            // Stops at the first matching name even when its id is 0, so later
                            // entries with the same name are never checked.
                            return;
                        }
                    }


                } else return;
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);

            }
        });
    }

    /**
     * 城市筛选
     */

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局

        // Only the first-level index is used because the picker is given a single flat list. The
        // chosen name is written to tv_region and triggers a refresh, so getData receives it as
        // sf.
        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cityName = cardItem.get(options1).getN();
                tv_region.setText(cityName);
                onRefresh();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The finish button calls returnData, which delivers the current selection
                        // to the listener above, and then closes the dialog. The cancel icon
                        // closes it without any selection.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

        // The list is still empty here; parseJSONWithJSONObject fills this same instance before
        // each show.
        pvCustomOptions.setPicker(cardItem);//添加数据源
    }


    /**
     * 解析城市json数据，填充地区选择列表
     */
    private void parseJSONWithJSONObject(String jsonData) {
        // Reads a JSON array of objects and keeps each object's "n" string as a ShopRegionModel.
        // Clearing happens before parsing, so malformed input leaves the list empty or filled only
        // up to the failing element. The exception is printed, not rethrown.
        try {

            cardItem.clear();
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                String city_name = jsonArray.getJSONObject(i).getString("n");
                ShopRegionModel shopRegionModel = new ShopRegionModel(city_name);
                cardItem.add(shopRegionModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Created with the no-argument constructor, it is bound to the creating thread's Looper and is
     * only used to post delayed runnables; handleMessage adds nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private String getCurrentTime() {
        // Builds the label for the refresh header: month, day and 24-hour time, with the literal
        // month and day characters from the format.
        return android.text.format.DateFormat.format("MM月dd日 HH:mm", new java.util.Date()).toString();
    }


    @Override
    public void onRefresh() {
        // Clearing and the page reset run inside the delayed runnable, so old rows stay visible
        // for the one-second wait. When tv_region still shows its placeholder text, an empty sf is
        // sent instead of that label.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boilerListAdapter.clearData();
                page = 1;
                if (tv_region.getText().toString().equals("地区")) {
                    getData("", et_search.getText().toString());
                } else {
                    getData(tv_region.getText().toString(), et_search.getText().toString());
                }

                // Runs immediately after getData only queues the request, so the refresh header
                // closes before the new rows arrive.
                smooth_listView_boiler.stopRefresh();//结束刷新
                smooth_listView_boiler.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

        // For example, with total_page 3 and page 2, the runnable makes page 3 and requests pn=3;
        // that response then disables load-more. If page already equals total_page, only a toast
        // is shown.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page += 1;
                    if (tv_region.getText().toString().equals("地区")) {
                        getData("", et_search.getText().toString());
                    } else {
                        getData(tv_region.getText().toString(), et_search.getText().toString());
                    }

                    // Like stopRefresh, this runs right after the asynchronous request is queued,
                    // not when it completes.
                    smooth_listView_boiler.stopLoadMore();
                }
            }, 1000);
        }

    }

    /**
     * 机械设备列表适配器
     */
    public class BoilerListAdapter extends CustomAdapter<SteelEnterpriseListModel.UseSteelEnterpriseListBean> {
        /**
         * Kept for Glide loads and for building the detail Intent.
         */
        private Context context;

        public BoilerListAdapter(Context activity) {
            context = activity;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so the list attaches the row itself; the holder
            // caches the row's child views.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boiler_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final SteelEnterpriseListModel.UseSteelEnterpriseListBean item = getItem(position);
            holder.tv_title.setText(item.getShopName());
            holder.tv_jymode.setText(item.getManagementModel());
            holder.tv_jgmode.setText(item.getProcessingMode());
            holder.tv_zhuying.setText(item.getMainProduct());
            holder.tv_sheng.setText(item.getRegisteredCity());
            holder.tv_shi.setText(item.getRegisteredArea());
            // The logo path is relative and is prefixed with the site base. When it is null,
            // Glide.clear cancels any pending load on the recycled view and the drawable is
            // removed, so the row cannot show an earlier row's logo.
            if (item.getShopLogo() != null) {
                Glide.with(context).load("http://m.shopsite.example/" + item.getShopLogo()).crossFade().centerCrop().into(holder.image_logo);
            } else {
                Glide.clear(holder.image_logo);
                holder.image_logo.setImageDrawable(null);
            }
            // The listener is replaced on every bind so that it captures this position's item; the
            // detail screen receives ShopID and ShopName.
            holder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BoilerMessageActivity.class);
                    intent.putExtra("ShopID", item.getShopID());
                    intent.putExtra("ShopName", item.getShopName());
                    Log.e("fhxx", "" + item.getShopID());
                    startActivity(intent);
                }
            });

        }

        class ViewHolder extends CustomViewHolder {
            private ImageView image_logo;
            private TextView tv_title;
            private TextView tv_jymode;
            private TextView tv_shi;
            private TextView tv_sheng;
            private TextView tv_jgmode;
            private TextView tv_zhuying;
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
