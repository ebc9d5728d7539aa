/*
 * Shows a paged list of boiler purchase requests (type 12) from a remote endpoint, filtered by a
 * search keyword and an optional region. Resuming, the keyboard search action, the search icon and
 * a region pick all call onRefresh, which waits one second, then clears the list and fetches page
 * 1; onLoadMore fetches the next page, and each accepted response is appended to NewsAdapter.
 * requestSeq is a generation counter that lets responses from a superseded refresh be ignored.
 * Publishing a request or opening an item needs a login, otherwise LoginActivity is started.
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

public class DeviceBoilerFragment extends BaseFragment implements View.OnClickListener,SmoothListView.ISmoothListViewListener{

    private Button btn_fbqg;
    private SmoothListView smooth_listView1;
    /**
     * Handles no messages; it only runs the delayed refresh and load-more runnables.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private NewsAdapter adapter;
    EditText et_search;
    TextView tv_region;
    ImageView image_search;
    /**
     * 1-based page number sent as "pn"; each refresh resets it to 1 and each load-more increments
     * it before sending.
     */
    private int page;
    /**
     * Incremented on every refresh; each request keeps the value it was sent with, so a response
     * tagged with an older value is dropped.
     */
    private int requestSeq;
    /**
     * Page count from the last accepted response, 0 until one arrives; onLoadMore compares page
     * against it.
     */
    private int total_page;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_device_used;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.trackBeginPage(getContext(), "锅炉求购Fragment");
        // Every resume reloads from page 1, so the list is fresh on first display and after
        // returning from the publish or detail screens.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getContext(), "锅炉求购Fragment");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before onResume, so the views and adapter exist before the delayed refresh reads
        // them.
        initViews();
    }

    private void initViews() {
        // The picker is given the cardItem list here while it is still empty; that same list is
        // refilled in place before each show.
        initCustomOptionPicker();
        btn_fbqg = (Button)getView().findViewById(R.id.btn_fbqg);
        smooth_listView1 = (SmoothListView)getView().findViewById(R.id.smooth_listView1);
        btn_fbqg.setOnClickListener(this);
        tv_region = (TextView)getView().findViewById(R.id.tv_region);
        et_search = (EditText)getView().findViewById(R.id.et_search);
        image_search = (ImageView)getView().findViewById(R.id.image_search);
        tv_region.setOnClickListener(this);
        image_search.setOnClickListener(this);
        adapter = new NewsAdapter();
        page = 1;
        smooth_listView1.setAdapter(adapter);
        // Load-more stays off until a successful response reports that more pages remain.
        smooth_listView1.setLoadMoreEnable(false);
        smooth_listView1.setSmoothListViewListener(this);
        onKey();
    }
    private OptionsPickerView pvCustomOptions;
    private void onKey() {
        //监听软件盘按钮
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm =
                            (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                        // The keyboard search key reloads from page 1 with the current text, like
                        // the search icon; returning true consumes the action.
                        onRefresh();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Last region name picked; later requests read the filter back from tv_region, not from this
     * field.
     */
    String cityName = null;
    /**
     * Region entries for the picker, indexed by the picker's first-level position.
     */
    private ArrayList<ShopRegionModel> cardItem = new ArrayList<>();
    @Override
    public void onClick(View view) {
        Intent intent=null;
        switch (view.getId()){
            case R.id.image_search:
                onRefresh();
                break;
            case R.id.btn_fbqg:
                if (App.getInstance().getLogined()) {
                    intent = new Intent(getContext(), IssueUsedActivity.class);
                    // 12 is the same type code sent as "type" in the list request and as "DeType"
                    // to the detail screen.
                    intent.putExtra("typeSteel", 12);
                    intent.putExtra("titleSteel", "锅炉求购发布");
                    startActivity(intent);
                }else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_region:
                // The bundled region JSON is parsed again on every click; the parser clears
                // cardItem first, so repeated clicks do not duplicate entries.
                parseJSONWithJSONObject(ShopRegionJson.cityJson);
                pvCustomOptions.show();
                break;
        }
    }

    /**
     * Rows are appended page by page through addData and removed through clearData on refresh;
     * taps are handled by the per-row listener set in onBindViewHolder.
     */
    private class NewsAdapter extends CustomAdapter<DeviceModel.PurchaseListBean> implements AdapterView.OnItemClickListener {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_device_used, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder hold = (ViewHolder) holder;
            // Final so the click listener below captures the item bound at this position.
            final DeviceModel.PurchaseListBean shopDiModels = getItem(position);

            hold.tv_title.setText(shopDiModels.getPurchaseTitle());
            hold.tv_time.setText("发布时间: " + shopDiModels.getAddTime());
            hold.tv_address.setText("收货地：" + shopDiModels.getAddress());
            hold.tv_contrastive.setText("比价中：" + shopDiModels.getContrastiveNumber());
            hold.tv_browse.setText("浏览：" + shopDiModels.getClick());
            // Replaced on every bind, so a recycled row opens the item it currently shows, not the
            // one it showed before.
            hold.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.getInstance().getLogined()) {
                        Intent intent = new Intent(getContext(), DeviceMessageActivity.class);
                        intent.putExtra("DeType", 12);
                        intent.putExtra("DeId", shopDiModels.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        /**
         * Caches the row's child views so binding does not repeat the findViewById lookups.
         */
        class ViewHolder extends CustomAdapter.CustomViewHolder {

            private CircleImageView pic;//头像
            private TextView tv_title;
            private TextView tv_time;
            private TextView tv_address;
            private TextView tv_contrastive;
            private TextView tv_browse;
            private RelativeLayout rl_item;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView)itemView.findViewById(R.id.tv_title);
                tv_time = (TextView)itemView.findViewById(R.id.tv_time);
                tv_address = (TextView)itemView.findViewById(R.id.tv_address);
                tv_contrastive = (TextView)itemView.findViewById(R.id.tv_contrastive);
                tv_browse = (TextView)itemView.findViewById(R.id.tv_browse);
                rl_item = (RelativeLayout)itemView.findViewById(R.id.rl_item);
            }
        }
    }

    // 获取求购列表数据
    private void getNewsData(String sf,  String kw) {
        // Query: ps is the page size of 10, pn the page, type 12 the category, key the keyword and
        // sf the region, which is an empty string for no region.
        String url = "http://m.shop.example/tools/Purchase.ashx?action=PurchaseListB";
        EntityRequest<DeviceModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, DeviceModel.class);
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        entityRequest.add("type", 12);
        entityRequest.add("key", kw);
        entityRequest.add("sf", sf);
        // Both values are captured at send time because the fields may change before the callback
        // runs.
        final int seq = requestSeq;
        final int reqPage = page;
        request(1, entityRequest, new SimpleHttpListener<DeviceModel>() {
            @Override
            public void onSucceed(int what, Result<DeviceModel> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖" + "activityactivity" + t.isSucceed());
                // A refresh after this request was sent has cleared the list; appending this stale
                // page would mix old results into the new list.
                if (seq != requestSeq) {
                    return;
                }
                if (t.isSucceed()) {
                    DeviceModel shopRmItem = t.getResult();

                    //设置adapter数据
                    total_page = shopRmItem.getPageCount();
                    List<DeviceModel.PurchaseListBean> purchaseList=shopRmItem.getPurchaseList();
                    // Uses the current page, not reqPage. Example: with pageCount 3, pages 1 and 2
                    // turn load-more on and page 3 turns it off.
                    if (page == total_page) {
                        smooth_listView1.setLoadMoreEnable(false);
                    } else {
                        smooth_listView1.setLoadMoreEnable(true);
                    }
                    // Appends rather than replaces, so pages add up until the next refresh clears
                    // the adapter.
                    adapter.addData(purchaseList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Example: load-more moved page from 2 to 3 and the request failed; page goes back
                // to 2, so the next load-more asks for page 3 again. A failed page 1 is not rolled
                // back, and neither is a failure after a refresh or a later load-more has changed
                // the state.
                if (seq == requestSeq && reqPage > 1 && page == reqPage) {
                    page = reqPage - 1;
                }
                // Shown for stale failures too, since it is outside the sequence check.
                showToast("联网失败");
            }
        });
    }

    private String getCurrentTime() {
        // Label such as "MM月dd日 HH:mm" with a 24-hour clock, shown as the last refresh time.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // The runnable reads the region and search text when it runs, one second after scheduling,
        // so edits made during the delay are included.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Incremented before the new request is sent, so any reply still pending from
                // before is dropped in onSucceed.
                requestSeq++;
                adapter.clearData();
                page = 1;
                // While tv_region still reads "地区" the region filter is sent empty; otherwise the
                // shown region name is sent as sf.
                if (tv_region.getText().toString().equals("地区")) {
                    getNewsData("",  et_search.getText().toString());
                } else {
                    getNewsData(tv_region.getText().toString(),  et_search.getText().toString());
                }

                // The refresh indicator stops once the request is sent, not when the response
                // arrives.
                smooth_listView1.stopRefresh();
                smooth_listView1.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }


    @Override
    public void onLoadMore() {
        // At the last known page this only shows a toast. Before any response total_page is 0, but
        // load-more is still disabled then.
        if (page==total_page){
            showToast("没有更多数据了");
        }else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Advanced before sending; onFailed moves it back if this page fails and
                    // nothing else has changed it.
                    page++;
                    if (tv_region.getText().toString().equals("地区")) {
                        getNewsData("",  et_search.getText().toString());
                    } else {
                        getNewsData(tv_region.getText().toString(),  et_search.getText().toString());
                    }

                    // Ends the load-more indicator right after sending; the rows arrive later
                    // through onSucceed.
                    smooth_listView1.stopLoadMore();
                }
            }, 1000);
        }
    }


    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局

        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cityName = cardItem.get(options1).getN();
                tv_region.setText(cityName);
                // Choosing a region writes it to tv_region, and the refresh then reads it back
                // from there as sf.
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
                                // returnData passes the wheel's current position to the select
                                // listener above, which updates the region and refreshes; then the
                                // dialog closes.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog, so the region and the list stay
                                // unchanged.
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(true)
                .build();

        // The picker keeps the cardItem list itself, so refilling it in place before show()
        // changes the options without calling setPicker again.
        pvCustomOptions.setPicker(cardItem);
    }
    //<editor-fold defaultstate="collapsed" desc="解析地区 ">
    private void parseJSONWithJSONObject(String jsonData) {
        // 每次打开选择器都会重新解析，先清空避免重复
        cardItem.clear();
        try {
            // Expects a JSON array of objects, each with a string "n"; each becomes one picker
            // entry in array order.
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                String city_name = jsonArray.getJSONObject(i).getString("n");
                cardItem.add(new ShopRegionModel(city_name));
            }

        } catch (Exception e) {
            // On a parse error the entries added before the failing element stay in cardItem, and
            // the error is only printed.
            e.printStackTrace();
        }
    }
    //</editor-fold>

}
