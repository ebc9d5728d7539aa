/*
 * Lists processing companies page by page in a pull-to-refresh list, filtered by a region chosen
 * from a picker and by a search keyword. onRefresh and onLoadMore each wait one second on
 * mHandler, then call getList with the region and the keyword; the region is sent empty while the
 * label still shows its placeholder text. getList's success callback stores the page count, turns
 * load-more on or off and appends rows to JiaGongAdapter. page and total_page are shared by these
 * paths: refresh resets page to 1, load-more raises it, and a failed request steps it back. The
 * region picker reads cardItem, which each tap on the region label refills from a bundled JSON
 * string.
 */
package com.dortetra.steelpipe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.processors.ComMessActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.ProcessListModel;
import com.dortetra.steelpipe.entity.ShopRegionModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ShopRegionJson;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * The host must be MainActivity, since onAttach casts to it and the adapter loads logos through
 * its app field.
 */
public class JiaGongFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener, View.OnClickListener {

    MainActivity activity;
    TextView titleright;
    SmoothListView smooth_listView1;
    Button btnMessage;
    TextView tv_region;
    EditText et_search;
    ImageView image_search;

    private JiaGongAdapter jgAdapter;
    private OptionsPickerView pvCustomOptions;
    /**
     * Region choices for the picker; this same list object is given to setPicker once and is later
     * cleared and refilled in place by parseJSONWithJSONObject.
     */
    private ArrayList<ShopRegionModel> cardItem = new ArrayList<>();
    /**
     * 1-based page number sent as pn; set to 1 by initView and onRefresh, raised by onLoadMore.
     */
    private int page;
    /**
     * Page count from the last successful response; it stays 0 until one arrives.
     */
    private int total_page;
    int type = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (MainActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_processors;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getView() is non-null here, which initTitle and initView both rely on; initView builds
        // the picker before it wires the region label, so pvCustomOptions is set whenever show()
        // is reached.
        super.onActivityCreated(savedInstanceState);
        initTitle(getView());
        initView();
    }

    private void initTitle(View view) {
        CustomTitleBar customTitleBar = (CustomTitleBar) view.findViewById(R.id.find_title);
        customTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.title_c_image, null);
        ImageView mImageView = ((ImageView) v.findViewById(R.id.imgTitle));
        mImageView.setImageResource(R.mipmap.ic_title_jgqy);
        titleright = (TextView) LayoutInflater.from(activity).inflate(R.layout.title_rl_textview, null);
        titleright.setTextColor(getResources().getColor(R.color.humming_bird));
        titleright.setTypeface(Typeface.DEFAULT_BOLD);

        customTitleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        customTitleBar.setCenterView(v);
    }

    @Override
    public void onResume() {
        // Page tracking starts here and ends in onPause under the same page name; the list is also
        // reloaded on every resume, not only the first.
        super.onResume();
        StatService.trackBeginPage(getContext(),"JiaGongFragment");
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getContext(),"JiaGongFragment");
    }

    private void initView() {
        initCustomOptionPicker();
        btnMessage = (Button) getView().findViewById(R.id.btn_message);
        tv_region = (TextView) getView().findViewById(R.id.tv_region);
        et_search = (EditText) getView().findViewById(R.id.et_search);
        image_search = (ImageView) getView().findViewById(R.id.image_search);
        smooth_listView1 = (SmoothListView) getView().findViewById(R.id.smooth_listView1);

        btnMessage.setOnClickListener(this);
        tv_region.setOnClickListener(this);
        image_search.setOnClickListener(this);
        jgAdapter = new JiaGongAdapter();
        page = 1;
        smooth_listView1.setAdapter(jgAdapter);
        // Load-more stays off until a response shows a page after the current one.
        smooth_listView1.setLoadMoreEnable(false);
        smooth_listView1.setSmoothListViewListener(this);
        onKey();
    }

    private void onKey() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a refresh; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //强制隐藏键盘
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Used only to post delayed runnables; handleMessage adds nothing to the base behaviour.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * 系统当前时间
     */
    private String getCurrentTime() {
        // Month, day, hour and minute of now, shown as the list's last refresh time.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // Reached from pull-down, the search icon, the keyboard search action, a region pick and
        // onResume; each waits one second before reloading.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 清空原有数据，设置新数据
                jgAdapter.clearData();
                // Reset before getList so the request asks for page 1.
                page = 1;
                // The placeholder text means no region is chosen, so an empty string goes out as
                // sf.
                if (tv_region.getText().toString().equals("地区")) {
                    getList("", et_search.getText().toString());
                } else {
                    getList(tv_region.getText().toString(), et_search.getText().toString());
                }
                // stopRefresh runs right after getList returns, not from its response callback.
                smooth_listView1.stopRefresh();
                smooth_listView1.setRefreshTime(getCurrentTime());
            }

        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Example: with total_page 3 and page 3 this shows the toast and sends nothing; with page
        // 2 it posts a request for page 3.
        if (page == total_page) {
            activity.showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The page is bumped before the request, and it is rolled back if the
                    // request fails.
                    page++;
                    if (tv_region.getText().toString().equals("地区")) {
                        getList("", et_search.getText().toString());
                    } else {
                        getList(tv_region.getText().toString(), et_search.getText().toString());
                    }
                    // Like stopRefresh, this runs right after getList returns.
                    smooth_listView1.stopLoadMore();
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_search:
                onRefresh();
                break;
            // The message button opens ComMessActivity with no extras, unlike a list row tap.
            case R.id.btn_message:
                Intent intent = new Intent(activity, ComMessActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_region:
                // The region list is reparsed on every tap, replacing cardItem's contents before
                // the picker shows.
                parseJSONWithJSONObject(ShopRegionJson.cityJson);
                pvCustomOptions.show();
                break;
        }
    }

    /**
     * Name of the last region picked, written by the picker callback.
     */
    String cityName = null;


    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        //条件选择器
        pvCustomOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes cardItem; the second and third wheel positions are not read.
                cityName = cardItem.get(options1).getN();

                tv_region.setText(cityName);
                onRefresh();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel controls in place
                        // of the picker's defaults.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel position to the select
                                // listener above, which sets the label and refreshes; cancel only
                                // dismisses, leaving label and list as they were.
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
        pvCustomOptions.setPicker(cardItem);//添加数据源
    }
    /*
     * 解析地区 json
     * */
    private void parseJSONWithJSONObject(String jsonData) {
        // Clearing first keeps repeated taps from stacking duplicates. Expects a JSON array of
        // objects with an "n" string; if an element lacks it, the exception ends the loop and
        // cardItem keeps the items added before it.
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

    public void getList(String sf, String kw) {
        String url = "http://m.pipeshop.example/tools/ProcessingEnterprise.ashx?action=ProcessingEnterpriseList";
        EntityRequest<ProcessListModel> request = new EntityRequest<>(url, RequestMethod.GET,
                ProcessListModel.class);
        // sf carries the region and kw the keyword, either of which may be empty.
        request.add("sf", sf);
        request.add("kw", kw);
        // 5 is sent as ps on every call, and pn is whatever page holds at this moment.
        request.add("ps", 5);
        request.add("pn", page);
        request(1, request, new SimpleHttpListener<ProcessListModel>() {

            @Override
            public void onSucceed(int what, Result<ProcessListModel> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    ProcessListModel processListModel = response.getResult();
                    // Refreshed by each successful response, so onLoadMore compares against the
                    // latest count.
                    total_page = processListModel.getPageCount();
                    List<ProcessListModel.EquipmentListBean> EquipmentList = processListModel.getEquipmentList();
                    // Example: pageCount 4 with page 2 enables load-more; with page 4 it is
                    // disabled.
                    if (page == total_page) {
                        smooth_listView1.setLoadMoreEnable(false);
                    } else {
                        smooth_listView1.setLoadMoreEnable(true);
                    }
                    // Rows are appended, so a fresh list relies on clearData having run first in
                    // onRefresh.
                    jgAdapter.addData(EquipmentList);
                    jgAdapter.notifyDataSetChanged();

                } else {
                    cardItem.clear();
                    jgAdapter.notifyDataSetChanged();
                    if (isAdded()) {
                        showToast("没有您搜索的数据");
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // A failed page-1 request leaves page at 1, its floor.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Binds each EquipmentListBean to an item_prolist row; rows arrive from getList through
     * addData.
     */
    private class JiaGongAdapter extends CustomAdapter<ProcessListModel.EquipmentListBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_prolist, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            final ViewHolder vh = (ViewHolder) holder;
            final ProcessListModel.EquipmentListBean item = getItem(position);
            vh.tv_company.setText(item.getShopName());
            vh.tv_gongy.setText("主营工艺: "+item.getTechnology());
            vh.tv_region.setText(item.getRegisteredCity());
            vh.tv_address.setText(item.getRegisteredArea());
            // The logo loads only when its path is non-empty; the path is appended to the site
            // root.
            if (!TextUtils.isEmpty(item.getShopLogo())){
                activity.app.imageManager.loadUrlImage2("http://m.pipeshop.example/"+item.getShopLogo(),vh.image);
            }
            // A row tap opens ComMessActivity with the shop ID as sid and the shop name as title.
            vh.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ComMessActivity.class);
                    intent.putExtra("sid", item.getShopID());
                    intent.putExtra("title",item.getShopName());
                    startActivity(intent);
                }
            });
        }

        /**
         * Looks up the row's views once so binding does not search the layout again.
         */
        class ViewHolder extends CustomViewHolder {

            private ImageView image;
            private TextView tv_company,tv_gongy,tv_region,tv_address;
            private LinearLayout ll_item;

            public ViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                tv_company = (TextView) itemView.findViewById(R.id.tv_company);
                tv_gongy = (TextView) itemView.findViewById(R.id.tv_gongy);
                tv_region = (TextView) itemView.findViewById(R.id.tv_region);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            }
        }
    }
}
