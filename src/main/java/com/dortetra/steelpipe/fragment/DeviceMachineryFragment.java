/*
 * Shows a paged, searchable list of machinery-equipment purchase posts, filtered by region and
 * search keyword. Every reload path (resume, keyboard search, search icon, region choice) goes
 * through onRefresh. After a delay it clears the adapter, resets page to 1 and calls getNewsData
 * with the region label and search text; onLoadMore advances page and calls the same method.
 * getNewsData's callback appends each page's items to NewsAdapter and turns load-more on or off
 * from the returned page count, while requestSeq lets it ignore answers sent before the latest
 * clear. Publishing a post or opening one requires login; otherwise LoginActivity is started.
 */
package com.dortetra.steelpipe.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.common.ui.customimageview.CircleImageView;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.DeviceMessageActivity;
import com.dortetra.steelpipe.activity.mineactivity.IssueUsedActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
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
 * Serves as the click listener for its own views and as the SmoothListView listener, so
 * pull-to-refresh and pull-up gestures arrive in onRefresh and onLoadMore below.
 */
public class DeviceMachineryFragment extends BaseFragment implements View.OnClickListener, SmoothListView.ISmoothListViewListener {
    private NewsAdapter adapter;
    private Button btn_fbqg;
    private OptionsPickerView pvCustomOptions;
    private SmoothListView smooth_listView1;
    /**
     * 1-based page last requested; reset to 1 by every refresh and incremented by each load-more.
     */
    private int page;
    /**
     * Generation counter bumped by every refresh run; a response whose captured value no longer
     * matches belongs to a list that has since been cleared.
     */
    private int requestSeq;
    /**
     * Page count from the last successful response; it stays 0 until one arrives.
     */
    private int total_page;
    EditText et_search;
    ImageView image_search;
    TextView tv_region;
    /**
     * Used only for postDelayed; it is built without a Looper argument, so it binds to the thread
     * creating the fragment and the delayed reload runnables run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Region names for the picker, rebuilt from the bundled city JSON each time the region label
     * is tapped; the picker's selected index is looked up in it.
     */
    private ArrayList<ShopRegionModel> cardItem =new ArrayList<>();
    String cityName=null;
    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_device_used;
    }
    @Override
    public void onResume() {
        super.onResume();
        StatService.trackBeginPage(getContext(), "机械设备Fragment");
        onRefresh();
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getContext(), "机械设备Fragment");
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * The picker is built first because onClick and the select listener use it; load-more starts
     * disabled until a response reports more pages.
     */
    private void initViews() {
        initCustomOptionPicker();
        btn_fbqg = getView().findViewById(R.id.btn_fbqg);
        btn_fbqg.setOnClickListener(this);
        smooth_listView1 =  getView().findViewById(R.id.smooth_listView1);
        tv_region =  getView().findViewById(R.id.tv_region);
        et_search =  getView().findViewById(R.id.et_search);
        image_search =  getView().findViewById(R.id.image_search);
        tv_region.setOnClickListener(this);
        image_search.setOnClickListener(this);
        adapter = new NewsAdapter();
        page = 1;
        smooth_listView1.setAdapter(adapter);
        smooth_listView1.setLoadMoreEnable(false);
        smooth_listView1.setSmoothListViewListener(this);
        onKey();
    }

    //软键盘回车搜索
    private void onKey() {
        // Only the search action is handled: it hides the keyboard, reloads with the current text
        // and returns true to consume the event; other actions return false and keep their default
        // handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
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
    public void onClick(View v) {
        // The publish button sends type 10, the same type the list request filters on; the region
        // label rebuilds the picker's list before showing it.
        switch (v.getId()) {
            case R.id.image_search:
                onRefresh();
                break;
            case R.id.btn_fbqg:
                if (App.getInstance().getLogined()) {
                    Intent intent = new Intent(getContext(), IssueUsedActivity.class);
                    intent.putExtra("typeSteel", 10);
                    intent.putExtra("titleSteel", "机械设备发布");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_region:
                parseJSONWithJSONObject(ShopRegionJson.cityJson);//解析json数据方法
                pvCustomOptions.show();
                break;
        }
    }

    /**
     * 获取设备列表
     *
     * @param sf 地区
     * @param kw 关键字
     */
    private void getNewsData(String sf, String kw) {
        String url = "http://m.shop.example/tools/Purchase.ashx?action=PurchaseListB";
        EntityRequest<DeviceModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, DeviceModel.class);
        // Requests 10 items per page (ps) at page number pn, fixed type 10, keyword key and region
        // sf; an empty sf means no region filter.
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        entityRequest.add("type", 10);
        entityRequest.add("key", kw);
        entityRequest.add("sf", sf);
        // Captured at send time so the callbacks can tell whether the list was cleared, or page
        // moved on, while this request was in flight.
        final int seq = requestSeq;
        final int reqPage = page;
        request(1, entityRequest, new SimpleHttpListener<DeviceModel>() {
            @Override
            public void onSucceed(int what, Result<DeviceModel> response) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + response.isSucceed());
                // A refresh ran after this request was sent, so these items belong to the old list
                // and are dropped.
                if (seq != requestSeq) {
                    return;
                }
                if (response.isSucceed()) {
                    DeviceModel shopRmItem = response.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<DeviceModel.PurchaseListBean> purchaseList = shopRmItem.getPurchaseList();
                    // Compares the current page with the server's page count; for example, with
                    // pageCount 3, loading page 3 disables load-more, while pages 1 and 2 leave it
                    // on.
                    if (page == total_page) {
                        smooth_listView1.setLoadMoreEnable(false);
                    } else {
                        smooth_listView1.setLoadMoreEnable(true);
                    }
                    // Items are appended, not replaced; onRefresh clears the adapter before asking
                    // for page 1.
                    adapter.addData(purchaseList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Rolls back only for the current generation and only for load-more pages, so page
                // 1 is never decremented. It also requires that no later load-more has moved page
                // on; for example, a failed page 3 with page still at 3 sets it to 2.
                if (seq == requestSeq && reqPage > 1 && page == reqPage) {
                    page = reqPage - 1;
                }
                // The toast appears even when the failed request is stale.
                showToast("联网失败");
            }
        });
    }

    /**
     * Formats the current time as two-digit month and day with their Chinese markers plus 24-hour
     * hours and minutes, shown as the list's last refresh time.
     */
    private String getCurrentTime() {
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // The reload runs 1000 ms later on the main thread, so several triggers close together
        // (resume, search, region pick) each clear and refetch; answers to requests sent before
        // the latest clear are dropped.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestSeq++;
                adapter.clearData();
                page = 1;
                //未选择地区时不按地区筛选
                if (tv_region.getText().toString().equals("地区")) {
                    getNewsData("", et_search.getText().toString());
                } else {
                    getNewsData(tv_region.getText().toString(), et_search.getText().toString());
                }
                // The refresh header closes as soon as the request is sent, not when its answer
                // arrives.
                smooth_listView1.stopRefresh();
                smooth_listView1.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // total_page is 0 before any response, so on page 1 this check falls through and a
        // load-more is still posted; once the last page is loaded, only the toast is shown.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page is advanced before the request and rolled back if it fails, so the
                    // next load-more retries that page.
                    page++;
                    if (tv_region.getText().toString().equals("地区")) {
                        getNewsData("", et_search.getText().toString());
                    } else {
                        getNewsData(tv_region.getText().toString(), et_search.getText().toString());
                    }
                    // The footer is stopped right after sending, independent of the request's
                    // outcome.
                    smooth_listView1.stopLoadMore();
                }
            }, 1000);
        }
    }

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        // Built once in initViews while cardItem is still empty; the list is filled later by
        // parseJSONWithJSONObject when the region label is tapped.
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
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button hands the current selection to the select
                                // listener before closing; the cancel icon below only dismisses,
                                // leaving the region unchanged.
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

    //解析json数据
    private void parseJSONWithJSONObject(String jsonData) {
        // cardItem is cleared only after the whole string parses as an array; if an element lacks
        // an "n" string, the loop stops there and the names read so far remain.
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            cardItem.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                String city_name = jsonArray.getJSONObject(i).getString("n");
                cardItem.add(new ShopRegionModel(city_name));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Row taps are handled by a listener on each row's layout, so this onItemClick is left empty.
     */
    private class NewsAdapter extends CustomAdapter<DeviceModel.PurchaseListBean> implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_device_used, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final DeviceModel.PurchaseListBean item = getItem(position);
            holder.tv_title.setText(item.getPurchaseTitle());
            holder.tv_time.setText("发布时间: " + item.getAddTime());
            holder.tv_address.setText("收货地：" + item.getAddress());
            holder.tv_contrastive.setText("比价中：" + item.getContrastiveNumber());
            holder.tv_browse.setText("浏览：" + item.getClick());
            // Each bind installs a fresh listener that captures this row's item, so a recycled
            // view opens the post it now shows; logged-out users are sent to login instead.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (App.getInstance().getLogined()) {
                        Intent intent = new Intent(getContext(), DeviceMessageActivity.class);
                        intent.putExtra("DeType", 10);
                        intent.putExtra("DeId", item.getId());
                        startActivity(intent);
                    }else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
            });
        }

        class ViewHolder extends CustomViewHolder {
            private CircleImageView pic;
            private TextView tv_title, tv_time, tv_address, tv_contrastive;
            private RelativeLayout rl_item;
            private TextView tv_browse;
            /**
             * Looks up the row's views once, so binding only has to set text.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                tv_contrastive = (TextView) itemView.findViewById(R.id.tv_contrastive);
                rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
                tv_browse=itemView.findViewById(R.id.tv_browse);
            }
        }
    }
}
