/*
 * Shows a paged list of used-equipment purchase listings fetched from the server, filtered by an
 * optional region and search keyword. Resuming the fragment, pressing search, or picking a region
 * from the picker calls onRefresh. After a one-second delay, onRefresh clears the adapter, resets
 * to page 1 and calls getNewsData, whose callback appends rows and turns load-more on or off. The
 * fields page, total_page and requestSeq are shared between these delayed runnables and the
 * network callbacks. initViews must run before any refresh, because the runnables use the views
 * and adapter it creates.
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
 * 二手设备  的 fragment
 */
public class DeviceUsedFragment extends BaseFragment implements View.OnClickListener,
        SmoothListView.ISmoothListViewListener {

    private SmoothListView smooth_listView1;
    private NewsAdapter adapter;
    /**
     * The 1-based page index sent as "pn". Refresh resets it to 1, load-more increments it, and a
     * failed load-more rolls it back.
     */
    private int page;
    /**
     * Generation counter bumped on every refresh. Each request captures the value at send time,
     * and replies carrying an older value are discarded.
     */
    private int requestSeq;
    /**
     * Only used for postDelayed, to run refresh and load-more one second later on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private OptionsPickerView pvCustomOptions;
    /**
     * Region entries parsed from the bundled city JSON. The same list object is handed to the
     * picker and later refilled in place.
     */
    private ArrayList<ShopRegionModel> cardItem = new ArrayList<>();
    TextView tv_region;
    EditText et_search;
    ImageView image_search;
    /**
     * Page count reported by the last successful reply. load-more compares page against it to
     * decide whether another page exists.
     */
    private int total_page;
    private Button btn_fbqg;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_device_used;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.trackBeginPage(getContext(),
                "二手设备Fragment");
        // Every return to this fragment reloads the list from page 1 with the current region and
        // keyword.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getContext(),
                "二手设备Fragment");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than earlier because getView() is only available once
        // the fragment's layout exists.
        initViews();
    }

    private void initViews() {

        // The picker is built first. Its select callback touches tv_region only when a choice is
        // made, which happens after the lookups below.
        initCustomOptionPicker();
        btn_fbqg = (Button) getView().findViewById(R.id.btn_fbqg);
        smooth_listView1 = (SmoothListView) getView().findViewById(R.id.smooth_listView1);
        btn_fbqg.setOnClickListener(this);
        tv_region = (TextView) getView().findViewById(R.id.tv_region);
        et_search = (EditText) getView().findViewById(R.id.et_search);
        image_search = (ImageView) getView().findViewById(R.id.image_search);
        tv_region.setOnClickListener(this);
        image_search.setOnClickListener(this);
        adapter = new NewsAdapter();
        page = 1;
        //设置adapter
        smooth_listView1.setAdapter(adapter);
        //自动加载不可用
        smooth_listView1.setLoadMoreEnable(false);
        //设置刷新回调
        smooth_listView1.setSmoothListViewListener(this);
        onKey();
    }

    private void onKey() {

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean isSolve = false;
                // Only the keyboard's search action is consumed: it hides the soft keyboard and
                // refreshes. Other actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) et_search.getContext().getSystemService(Context
                            .INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity()
                            .getCurrentFocus().getWindowToken(), InputMethodManager
                            .HIDE_NOT_ALWAYS);
                    onRefresh();
                    return isSolve = true;
                }
                return isSolve;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_search:
                onRefresh();
                break;
            case R.id.btn_fbqg: //发布求购
                // Publishing requires a login. Guests are sent to the login screen instead, and
                // the publish screen is opened with type 9 to match the type used for the list
                // request.
                if (App.getInstance().getLogined()) {
                    Intent intent = new Intent(getContext(), IssueUsedActivity.class);
                    intent.putExtra("typeSteel", 9);
                    intent.putExtra("titleSteel", "二手设备发布");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_region:
                // The region list is re-parsed on every open, which refills cardItem before the
                // picker is shown.
                parseJSONWithJSONObject(ShopRegionJson.cityJson);
                pvCustomOptions.show();
                break;
        }
    }

    private class NewsAdapter extends CustomAdapter<DeviceModel.PurchaseListBean> implements
            AdapterView.OnItemClickListener {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(DeviceUsedFragment.this.getContext()).inflate(R.layout.item_device_used, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // A fresh click listener is set on every bind, capturing the item for this position so
            // a recycled row opens the right detail.
            final DeviceModel.PurchaseListBean item = getItem(position);
            holder.tv_title.setText(item.getPurchaseTitle());
            holder.tv_time.setText("发布时间: " + item.getAddTime());
            holder.tv_address.setText("收货地：" + item.getAddress());
            holder.tv_contrastive.setText("比价中：" + item.getContrastiveNumber());
            holder.tv_browse.setText("浏览：" + item.getClick());
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening a detail also requires a login. The listing id and type 9 are passed
                    // to the detail screen.
                    if (App.getInstance().getLogined()) {
                        Intent intent = new Intent(getContext(), DeviceMessageActivity.class);
                        intent.putExtra("DeType", 9);
                        intent.putExtra("DeId", item.getId());
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
            });
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private CircleImageView pic;
            private TextView tv_title;
            private TextView tv_time;
            private TextView tv_address;
            private TextView tv_contrastive;
            private TextView tv_browse;
            private RelativeLayout rl_item;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                tv_contrastive = (TextView) itemView.findViewById(R.id.tv_contrastive);
                tv_browse = (TextView) itemView.findViewById(R.id.tv_browse);
                rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            }
        }
    }


    // 请求  二手设备列表
    private void getNewsData(final String sf, final String kw) {
        String url = "http://m.pipemarket.example/tools/Purchase.ashx?action=PurchaseListB";
        EntityRequest<DeviceModel> entityRequest = new EntityRequest<DeviceModel>(url,
                RequestMethod.GET, DeviceModel.class);

        // Ten rows per page. With total_page 3, pages 1 to 3 can be loaded before load-more is
        // disabled.
        entityRequest.add("ps", 10); //每页数量
        entityRequest.add("pn", page); // 第几页
        entityRequest.add("type", 9);
        entityRequest.add("key", kw);
        entityRequest.add("sf", sf);

        // The generation and page are captured at send time so the callbacks can tell whether this
        // reply is still current.
        final int seq = requestSeq;
        final int reqPage = page;

        request(1, entityRequest, new SimpleHttpListener<DeviceModel>() {
            @Override
            public void onSucceed(int what, Result<DeviceModel> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                // A refresh issued while this request was in flight has already cleared the list.
                // Appending this stale reply would mix old rows into the new result.
                if (seq != requestSeq) {
                    return;
                }
                if (t.isSucceed()) {
                    DeviceModel shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<DeviceModel.PurchaseListBean> purchaseList = shopRmItem.getPurchaseList();
                    // When the loaded page equals the server's page count, load-more is disabled.
                    // For example, page 3 of 3 turns it off, and page 1 of 3 turns it on.
                    if (page == total_page) {
                        smooth_listView1.setLoadMoreEnable(false);
                    } else {
                        smooth_listView1.setLoadMoreEnable(true);
                    }
                    // Rows are appended rather than replaced, so paging builds one continuous
                    // list. Refresh is what clears it.
                    adapter.addData(purchaseList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // The page number is rolled back only for a current-generation load-more (page
                // above 1) whose counter has not moved since. Example: a failed request for page 4
                // puts page back to 3, so the next load-more asks for 4 again.
                if (seq == requestSeq && reqPage > 1 && page == reqPage) {
                    page = reqPage - 1;
                }
                showToast("联网失败");
            }
        });
    }

    private String getCurrentTime() {
        // Formats the current time as month, day, hours and minutes for the pull-to-refresh label.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Bumping the generation before clearing makes replies to any earlier request be
                // ignored.
                requestSeq++;
                adapter.clearData();
                page = 1;
                // While tv_region still shows its literal default label, no region is chosen, so
                // an empty "sf" is sent. Otherwise the shown region name is sent.
                if (tv_region.getText().toString().equals("地区")) {
                    getNewsData("", et_search.getText().toString());
                } else {
                    getNewsData(tv_region.getText().toString(), et_search.getText().toString());
                }
                // The refresh indicator is stopped right after the request is sent, not when the
                // reply arrives.
                smooth_listView1.stopRefresh();
                smooth_listView1.setRefreshTime(getCurrentTime());
            }

        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // This check uses total_page from the last successful reply. Before any reply, total_page
        // is 0 and page is 1, so a request is still attempted.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The page is advanced before the request is built, so getNewsData sends the
                    // next page number. onFailed may undo this.
                    page++;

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


    //显示地区弹窗
    private void initCustomOptionPicker() {
        //条件选择器
        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                //返回的分别是三个级别的选中位置
                cityName = cardItem.get(options1).getN();

                tv_region.setText(cityName);
                // Choosing a region reloads the list from page 1 under the new filter.
                onRefresh();
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the wheel's current selection to the select listener
                        // above, and the picker is then closed.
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

        // The picker receives the still-empty list here. It is filled in place by
        // parseJSONWithJSONObject before each show.
        pvCustomOptions.setPicker(cardItem);//添加数据
    }

    /**
     * Holds the region name most recently picked. The region filter itself is read back from
     * tv_region.
     */
    String cityName = null;

    private void parseJSONWithJSONObject(String jsonData) {
        // 每次打开弹窗都会重新解析，先清空避免地区重复
        cardItem.clear();
        // The input is expected to be a JSON array of objects, each with a string field "n"
        // holding the region name.
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                String n = jsonArray.getJSONObject(i).getString("n");
                ShopRegionModel shopRmItem = new ShopRegionModel(n);
                cardItem.add(shopRmItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
