/*
 * Shows a paged, searchable list of waste-material listings that can be filtered by region.
 * Resume, the keyboard search action, the search icon and a region pick all go through onRefresh.
 * After a one-second delay it empties the adapter, resets page to 1 and calls getDate with the
 * region and keyword. onLoadMore increments page and calls getDate again, and each response
 * appends ten-item pages and uses the returned page count to turn loading more on or off. The
 * region picker list is parsed from ShopRegionJson.cityJson every time the picker opens, and the
 * publish button opens the user's own listings or the login screen.
 */
package com.dortetra.steelpipe.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.MineWasteActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.ShopRegionModel;
import com.dortetra.steelpipe.entity.WasteListModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ShopRegionJson;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WasteActivity extends BaseActivity implements View.OnClickListener, SmoothListView.ISmoothListViewListener {
    SmoothListView smooth_list_waste;
    TextView tv_head_region;
    EditText et_search;
    ImageView image_search;
    Button btn_fbqg;
    /**
     * Created on the main thread, so the delayed refresh and load-more runnables posted here run
     * on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * One-based number of the page most recently requested; getDate reads it at call time, so
     * callers set it before calling.
     */
    private int page;
    /**
     * Page count from the last successful response; stays 0 until the first one arrives.
     */
    private int total_page;
    WasteAdapter wasteAdapter;
    private OptionsPickerView pvCustomOptions;
    /**
     * Region entries shown in the picker; handed to the picker once at init and refilled in place
     * by parseJSONWithJSONObject, and indexed by the selection callback.
     */
    private ArrayList<ShopRegionModel> cardItem = new ArrayList<>();
    String cityName = null;
    TextView titleright;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View viewLeft = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(viewLeft);
        View viewCenter = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_image, null);
        ImageView imgTitle = (ImageView) viewCenter.findViewById(R.id.imgTitle);
        imgTitle.setImageResource(R.mipmap.ic_title_fjwz);
        titleBar.setCenterView(viewCenter);
        // 右边
        titleright = (TextView) LayoutInflater.from(this).inflate(R.layout.title_rl_textview, null);
        titleright.setTextColor(getResources().getColor(R.color.humming_bird));
        titleright.setText("上传物资信息");
        titleBar.setRightView(titleright);
        titleright.setVisibility(View.GONE);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                WasteActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        int titlebg = 0;
        TypedValue t = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, t, true);
        titlebg = t.data; // 获取主题中定义的颜色值
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including coming back from a detail page or login, reloads
        // the list from page 1.
        onRefresh();
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_waste);
        initCustomOptionPicker();
        smooth_list_waste = (SmoothListView) findViewById(R.id.smooth_list_waste);
        tv_head_region = (TextView) findViewById(R.id.tv_region);
        et_search = (EditText) findViewById(R.id.et_search);
        image_search = (ImageView) findViewById(R.id.image_search);
        btn_fbqg = (Button) findViewById(R.id.btn_fbqg);
        tv_head_region.setOnClickListener(this);
        image_search.setOnClickListener(this);
        wasteAdapter = new WasteAdapter();
        page = 1;
        smooth_list_waste.setAdapter(wasteAdapter);
        // Loading more stays off until the first response reports more than the current page.
        smooth_list_waste.setLoadMoreEnable(false);
        smooth_list_waste.setSmoothListViewListener(this);
        btn_fbqg.setOnClickListener(this);
        onKey();
    }

    /**
     * 点击键盘搜索
     */
    private void onKey() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is consumed; other editor actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) et_search.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    onRefresh();
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_search:
                onRefresh();
                break;
            case R.id.btn_fbqg:
                // On return from either screen, onResume refreshes the list.
                if (app.getLogined()) {
                    startActivity(new Intent(WasteActivity.this, MineWasteActivity.class));
                } else {
                    startActivityForResult(new Intent(WasteActivity.this, LoginActivity.class), 1111);
                }
                break;
            case R.id.tv_region:
                // The list is reparsed before each show so the picker always starts from the full
                // region set.
                parseJSONWithJSONObject(ShopRegionJson.cityJson);
                pvCustomOptions.show();
                break;
        }
    }

    private String getCurrentTime() {
        // Month, day, hour and minute, used as the label for the last refresh time.
        CharSequence systemTime = DateFormat.format("MM月dd日 HH:mm", new Date());
        return systemTime.toString();
    }

    /**
     * sf is the region filter (empty for all regions) and mc the keyword; ps fixes the page size
     * at 10 and pn sends the current page field.
     */
    public void getDate(String sf, String mc) {
        final String url = "http://m.shop.example/tools/Waste.ashx?action=WasteList";
        EntityRequest<WasteListModel> request = new EntityRequest<>(url, RequestMethod.GET, WasteListModel.class);
        request.add("sf", sf);
        request.add("kw", mc);
        request.add("ps", 10);
        request.add("pn", page);
        request(1, request, new SimpleHttpListener<WasteListModel>() {
            @Override
            public void onSucceed(int what, Result<WasteListModel> t) {
                super.onSucceed(what, t);
                // 判断是否成功
                if (t.isSucceed()) {
                    WasteListModel wasteListModel = t.getResult();
                    total_page = wasteListModel.getPageCount();
                    List<WasteListModel.WasteListBean> items = wasteListModel.getWasteList();
                    // Example: with pageCount 3, page 3 turns loading more off, while page 1 or 2
                    // turns it on.
                    if (page == total_page) {
                        smooth_list_waste.setLoadMoreEnable(false);
                    } else {
                        smooth_list_waste.setLoadMoreEnable(true);
                    }
                    // Items are appended rather than replacing the list; onRefresh clears the
                    // adapter first, so a refresh shows only page 1.
                    wasteAdapter.addData(items);
                    wasteAdapter.notifyDataSetChanged();
                } else {
                    cardItem.clear();
                    wasteAdapter.notifyDataSetChanged();
                    showToast("没有您搜索的数据");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Undoes the increment made in onLoadMore so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The clear, page reset and request all happen inside the delayed runnable, so the old
        // rows stay visible for that second.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wasteAdapter.clearData();
                page = 1;
                // The header still showing its placeholder text "地区" means no region has been
                // picked, so an empty region filter is sent.
                if (tv_head_region.getText().toString().equals("地区")) {
                    getDate("", et_search.getText().toString());
                } else {
                    getDate(tv_head_region.getText().toString(), et_search.getText().toString());
                }
                // The refresh indicator stops as soon as the request is issued, not when its
                // response arrives.
                smooth_list_waste.stopRefresh();
                smooth_list_waste.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Compares against the count from the last response; example: total_page 3 and page 3
        // shows the no-more-data toast and sends no request.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page is increased before the request and is rolled back if the
                    // request fails.
                    page++;
                    if (tv_head_region.getText().toString().equals("地区")) {
                        getDate("", et_search.getText().toString());
                    } else {
                        getDate(tv_head_region.getText().toString(), et_search.getText().toString());
                    }
                    // Like stopRefresh above, this ends the indicator right after the request is
                    // issued.
                    smooth_list_waste.stopLoadMore();
                }
            }, 1000);
        }
    }

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        //条件选择器
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cardItem.get(options1).getN();
                // The chosen name becomes both the header text and, through onRefresh, the region
                // filter for the next request.
                cityName = tx;
                tv_head_region.setText(cityName);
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
                                // returnData passes the picker's current selection to
                                // onOptionsSelect above, which updates the region and refreshes;
                                // the dialog is then closed.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog, leaving the current region and
                                // list as they were.
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();
        // The list is still empty here; entries appear only after a parse when the region header
        // is tapped.
        pvCustomOptions.setPicker(cardItem);//添加数据
    }

    private void parseJSONWithJSONObject(String jsonData) {
        // 每次打开选择器都重新解析，先清空旧数据
        cardItem.clear();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            // Each element must carry a string "n"; a parse error ends the loop, keeps the entries
            // added so far and is only printed.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String city_name = jsonObject.getString("n");
                cardItem.add(new ShopRegionModel(city_name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class WasteAdapter extends CustomAdapter<WasteListModel.WasteListBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(WasteActivity.this).inflate(R.layout.item_waste, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Final so the row's click listener below captures this row's item.
            final WasteListModel.WasteListBean item = getItem(position);
            holder.tv_company.setText(item.getWasteName());
            holder.tv_gongy.setText("物资数量：" + item.getQuantity());
            holder.tv_grade.setText("废旧等级：" + item.getGrade());
            holder.tv_region.setText(item.getProvince());
            holder.tv_address.setText(item.getCity());
            // The image path is relative and is prefixed with the shop host; with no path the
            // drawable is cleared so a recycled row does not keep the previous item's image.
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                app.imageManager.loadUrlImage2("http://m.shop.example/" + item.getImgUrl(), holder.image);
            } else {
                holder.image.setImageDrawable(null);
            }

            // A new listener is set on every bind, so a recycled row always opens the item it
            // currently shows, passing its waste id as the "id" extra.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WasteActivity.this, WasteMessageActivity.class);
                    intent.putExtra("id", item.getWasteID());
                    startActivity(intent);
                }
            });
        }

        /**
         * Looks up the row's views once per inflated row so binding only sets their contents.
         */
        class ViewHolder extends CustomViewHolder {
            private ImageView image;
            private TextView tv_company;
            private TextView tv_gongy;
            private TextView tv_grade;
            private TextView tv_region;
            private TextView tv_address;
            private LinearLayout ll_item;

            public ViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                tv_company = (TextView) itemView.findViewById(R.id.tv_company);
                tv_gongy = (TextView) itemView.findViewById(R.id.tv_gongy);
                tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
                tv_region = (TextView) itemView.findViewById(R.id.tv_region);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            }
        }
    }
}
