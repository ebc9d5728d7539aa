/*
 * Shows a paged, searchable list of steel trade enterprises and decides which screen to open when
 * the user tries to enter their own shop. Views are wired once in onActivityCreated. After that,
 * every resume, search key, search icon tap and region pick goes through onRefresh, which resets
 * page to 1 and calls getList after a one-second delay; onLoadMore advances page and calls getList
 * the same way. getList appends each page to the adapter and records total_page and imgHost, which
 * onLoadMore and the row binder read. The shop-entry icon runs two chained server checks before
 * choosing a screen.
 */
package com.dortetra.steelpipe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.STradUpActivity;
import com.dortetra.steelpipe.activity.STradeMesActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.EndTimeModel;
import com.dortetra.steelpipe.entity.ShopRegionModel;
import com.dortetra.steelpipe.entity.SteelTraListModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.ShopRegionJson;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as the click listener for three views and as the pull-to-refresh and load-more listener of
 * the list.
 */
public class SteelTradeFragment extends BaseFragment implements View.OnClickListener, SmoothListView.ISmoothListViewListener {

    /**
     * Returns the layout resource used as this fragment's content view.
     */
    public int getContentViewLayoutID() {
        return R.layout.fragment_steel_trade;
    }

    /**
     * Single-column city picker, built once in initCustomOptionPicker; its options come from
     * cardItem, which is refilled from the bundled city JSON each time the region label is tapped.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Host activity, cast in onAttach. It is used for the end-of-list toast in onLoadMore and for
     * the image loader and detail intent in the adapter.
     */
    MainActivity activity;
    private EditText et_search;
    TextView tv_region;
    ImageView image_search;
    private ImageView image_into;
    SmoothListView smooth_listView_st;
    /**
     * 1-based page number sent as pn. It is reset to 1 on refresh, incremented on load more, and
     * stepped back when a request fails.
     */
    private int page;
    /**
     * Page count from the last successful response; it stays 0 until the first response arrives.
     */
    private int total_page;
    /**
     * Image host prefix from the last list response, prepended to each row's logo path.
     */
    private String imgHost;
    SteelTradeAdapter steelTradeAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any activity other than MainActivity throws ClassCastException here.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is available at this point because the view already exists; initTitle and
        // initView both look up their views from it.
        initTitle(getView());
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the first. This is what fills the list
        // initially, because initView issues no request itself.
        onRefresh();
    }

    private void initTitle(View view) {
        CustomTitleBar customTitleBar = (CustomTitleBar) view.findViewById(R.id.find_title);
        customTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        View title = LayoutInflater.from(getActivity()).inflate(R.layout.title_c_image, null);
        ImageView imageView = (ImageView) title.findViewById(R.id.imgTitle);
        imageView.setImageResource(R.mipmap.ic_title_gt);
        // Both title-bar callbacks are empty, so the bar's side buttons do nothing here.
        customTitleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        customTitleBar.setCenterView(title);
    }

    /**
     * Only used for postDelayed in onRefresh and onLoadMore; handleMessage adds nothing beyond the
     * default. Created without a Looper argument, it binds to the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void initView() {
        // The picker must exist before any tap on tv_region, because that tap calls
        // pvCustomOptions.show().
        initCustomOptionPicker();
        tv_region = (TextView) getView().findViewById(R.id.tv_region);
        et_search = (EditText) getView().findViewById(R.id.et_search);
        image_search = (ImageView) getView().findViewById(R.id.image_search);
        image_into = (ImageView) getView().findViewById(R.id.image_into);
        smooth_listView_st = (SmoothListView) getView().findViewById(R.id.smooth_listView_st);
        tv_region.setOnClickListener(this);
        image_search.setOnClickListener(this);
        image_into.setOnClickListener(this);

        steelTradeAdapter = new SteelTradeAdapter();
        page = 1;
        smooth_listView_st.setAdapter(steelTradeAdapter);
        // Load more stays off until getList sees that the current page is not the last one.
        smooth_listView_st.setLoadMoreEnable(false);
        smooth_listView_st.setSmoothListViewListener(this);
        onKey();
    }

    private void onKey() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action is consumed. Returning false for other actions lets
                // the editor handle them normally.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //先隐藏键盘
                    ((InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity()
                                            .getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // The search text is read inside onRefresh's delayed runnable, so the query
                    // sent is whatever the box holds one second later.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }


    String cityName = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_search:
                onRefresh();
                break;
            case R.id.image_into:
                // Logged-in users go through the server-side shop-limit check; everyone else is
                // sent to the login screen first.
                if (App.getInstance().getLogined()) {
                    STGetSteelTradeEnterpriseLimit();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_region:
                // Refills the cardItem list that was handed to the picker, then shows the picker.
                parseJSONWithJSONObject(ShopRegionJson.cityJson);
                pvCustomOptions.show();
                break;
        }
    }

    //店铺开通限制--判断到期时间
    private void STGetSteelTradeEnterpriseLimit() {
        // This is the first request of a two-step chain. Status 1 leads to a second request for
        // the shop expiry time. Status -1 opens login. Status 2 or -2 shows the server message and
        // opens the shop audit screen. Any other status only shows the message. A network failure
        // does nothing.
        String url = "https://m.tradeportal.example/tools/manage.ashx?action=GetSteelTradeEnterpriseLimit&guid=" +
                App.getInstance().getGuid();
        EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
        request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        // The current time is captured before the second request is sent, so the
                        // expiry comparison uses the moment the first response arrived.
                        final long time = new Date().getTime();
                        //2、获取结束时间
                        String url = "https://m.tradeportal.example/tools/manage.ashx?action=ShopOpenTime&guid=" +
                                App.getInstance().getGuid();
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
                                            // The shop counts as expired when now is later than
                                            // the parsed expiry stamp. For example, 1 ms past it
                                            // shows a toast and opens the service shop screen with
                                            // type dpkt, while an equal or later expiry opens the
                                            // upload screen. A malformed expiry string raises
                                            // ParseException, which is only printed, so no screen
                                            // opens.
                                            if (time > dateToStamp(t.getResult().getOpenExpireTime())) {
                                                showToast("请先购买店铺开通");
                                                startActivity(intent);
                                            } else {
                                                startActivity(new Intent(getContext(), STradUpActivity.class));
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Any status other than 1 on the expiry request is handled
                                        // the same way as an expired shop.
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
                    } else if (t.getResult().getStatus() == -1) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else if (t.getResult().getStatus() == 2) {
                        showToast(t.getResult().getMsg());
                        startActivity(new Intent(getContext(), ShopAuditActivity.class));
                    } else if (t.getResult().getStatus() == -2) {
                        showToast(t.getResult().getMsg());
                        startActivity(new Intent(getContext(), ShopAuditActivity.class));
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

    /**
     * Converts a string in the pattern yyyy/MM/dd HH:mm:ss into epoch milliseconds. No time zone
     * is set, so the device default is used. Text that does not fit the pattern throws
     * ParseException to the caller.
     */
    public long dateToStamp(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }

    /**
     * Backing list for the city picker; each entry wraps one city name taken from the n field of
     * the JSON.
     */
    private ArrayList<ShopRegionModel> cardItem = new ArrayList<>();

    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column index is used. The chosen name becomes the region label,
                // and onRefresh later sends that label as the region filter.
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
                        // Confirm hands the current selection back through onOptionsSelect and
                        // then closes the dialog; cancel only closes it, leaving the region and
                        // the list unchanged.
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
        // The picker is given cardItem while it is still empty; parseJSONWithJSONObject fills it
        // before each show.
        pvCustomOptions.setPicker(cardItem);
    }

    /**
     * Clears cardItem before adding, so repeated taps do not duplicate cities. If parsing throws
     * partway through, the cities read so far stay in the list and the error is only printed.
     */
    private void parseJSONWithJSONObject(String jsonData) {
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

    private String getCurrentTime() {
        // Label for the last refresh time, showing month, day, hour and minute.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // The request is issued after a fixed one-second delay on the handler's thread.
        // stopRefresh and the refresh time run right after getList is called, not when its
        // response arrives.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // Clearing the adapter and resetting page before the request makes the response's
                // rows start a fresh list.
                steelTradeAdapter.clearData();
                page = 1;
                // When the region label still holds the literal placeholder string checked here,
                // an empty sf is sent instead of that text.
                if (tv_region.getText().toString().equals("地区")) {
                    getList("", et_search.getText().toString());
                } else {
                    getList(tv_region.getText().toString(), et_search.getText().toString());
                }
                smooth_listView_st.stopRefresh();
                smooth_listView_st.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // Compares page against total_page from the last response. For example, once page 3 of 3
        // has loaded, page and total_page are both 3 and only a toast appears. Before any response
        // arrives, total_page is 0, so the else branch runs.
        if (page == total_page) {
            activity.showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // page is incremented before getList reads it for pn. If the request fails,
                    // onFailed in getList decrements it so the next attempt retries the same page.
                    page++;
                    if (tv_region.getText().toString().equals("地区")) {
                        getList("", et_search.getText().toString());
                    } else {
                        getList(tv_region.getText().toString(), et_search.getText().toString());
                    }
                    smooth_listView_st.stopLoadMore();
                }
            }, 1000);
        }
    }

    /**
     * sf is the region name or an empty string, and kw is the search text. ps fixes ten rows per
     * page, and pn is the current page field. Successful pages are appended, never replaced, so a
     * fresh list needs the adapter cleared first, as onRefresh does.
     */
    public void getList(final String sf, String kw) {
        String url = "http://m.tradeportal.example/tools/SteelTradeEnterprise.ashx?action=SteelTradeEnterpriseList";
        EntityRequest<SteelTraListModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, SteelTraListModel.class);
        entityRequest.add("sf", sf);
        entityRequest.add("kw", kw);
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<SteelTraListModel>() {
            @Override
            public void onSucceed(int what, Result<SteelTraListModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    SteelTraListModel result = t.getResult();
                    total_page = result.getPageCount();
                    imgHost = result.getImgHost();
                    List<SteelTraListModel.SteelTradeEnterpriseListBean> steelTradeEnterpriseList = result.getSteelTradeEnterpriseList();
                    // Load more stays enabled only while more pages remain. With 4 pages, loading
                    // pages 1 to 3 enables it and loading page 4 disables it.
                    if (page == total_page) {
                        smooth_listView_st.setLoadMoreEnable(false);
                    } else {
                        smooth_listView_st.setLoadMoreEnable(true);
                    }
                    steelTradeAdapter.addData(steelTradeEnterpriseList);
                    steelTradeAdapter.notifyDataSetChanged();
                } else {
                    cardItem.clear();
                    steelTradeAdapter.notifyDataSetChanged();
                    // isAdded guards the toast because the response can arrive after the fragment
                    // has been detached.
                    if (isAdded()) {
                        showToast("没有您搜索的数据");
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Undoes the increment from onLoadMore; the check keeps page from dropping below
                // 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Binds each enterprise to a row and opens its detail screen on tap. It relies on the outer
     * fragment for imgHost, activity and startActivity.
     */
    private class SteelTradeAdapter extends CustomAdapter<SteelTraListModel.SteelTradeEnterpriseListBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).
                    inflate(R.layout.item_steel_trade, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final SteelTraListModel.SteelTradeEnterpriseListBean item = getItem(position);
            holder.tv_title.setText(item.getCompany());
            holder.tv_zhuying.setText("主营产品: " + item.getMainProduct());
            // Province, city, area and street are concatenated with no separators, and the same
            // string is passed to the detail screen.
            final String address = item.getRegisteredProvince() + item.getRegisteredCity() + item.getRegisteredArea() +
                    item.getRegisteredAddress();
            holder.tv_address.setText(address);
            // The logo is loaded only when the item has a logo path; the full URL is imgHost
            // followed by that path.
            if (!TextUtils.isEmpty(item.getShopLogo())) {
                activity.app.imageManager.loadUrlImage2(imgHost + item.getShopLogo(), holder.image_logo);
            }
            // The listener captures this position's item, so rebinding a recycled holder replaces
            // it with a listener for the new item.
            holder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, STradeMesActivity.class);
                    intent.putExtra("sid", item.getShopID());
                    intent.putExtra("title", item.getShopName());
                    intent.putExtra("mainP", item.getMainProduct());
                    intent.putExtra("address", address);
                    startActivity(intent);
                }
            });
        }

        class ViewHolder extends CustomViewHolder {

            private ImageView image_logo;
            private TextView tv_title;
            private TextView tv_zhuying;
            private TextView tv_sengfen;
            private TextView tv_address;
            private RelativeLayout rl_all;

            public ViewHolder(View itemView) {
                super(itemView);
                image_logo = (ImageView) itemView.findViewById(R.id.image_logo);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_zhuying = (TextView) itemView.findViewById(R.id.tv_zhuying);
                tv_sengfen = (TextView) itemView.findViewById(R.id.tv_sengfen);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                rl_all = (RelativeLayout) itemView.findViewById(R.id.rl_all);
            }
        }
    }

}
