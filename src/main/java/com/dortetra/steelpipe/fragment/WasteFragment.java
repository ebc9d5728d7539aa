/*
 * Shows a paged, searchable list of waste-material listings and lets the user filter it by a
 * region picked from a dialog. Each fetch sends the region, the search text, a page size of 10 and
 * the current page number, then appends the returned rows to the adapter and enables load-more
 * only while pages remain. Refresh, search and a region choice all clear the adapter and reset the
 * page to 1 before fetching, while load-more raises the page first. The shared page and total_page
 * fields tie these paths together, and the region label text "地区" means no region filter, sent as
 * an empty string.
 */
package com.dortetra.steelpipe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.MineWasteActivity;
import com.dortetra.steelpipe.activity.home.WasteMessageActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.ShopRegionModel;
import com.dortetra.steelpipe.entity.WasteListModel;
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
import org.json.JSONObject;

/**
 * Acts as the click listener for the region label and the search icon, and as the list's
 * pull-to-refresh and load-more listener.
 */
public class WasteFragment extends BaseFragment implements View.OnClickListener, SmoothListView.ISmoothListViewListener {

    SmoothListView smooth_list_waste;
    TextView tv_head_region;
    EditText et_search;
    ImageView image_search;

    WasteAdapter wasteAdapter;

    /**
     * Stays 0 until the first successful response; load-more starts disabled in initView and is
     * enabled only in onSucceed after this field is set.
     */
    private int total_page;//总页数
    private int page;//页码
    /**
     * Used only to post the delayed refresh and load-more runnables; handleMessage adds nothing to
     * the default handling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    //选择器
    private OptionsPickerView pvCustomOptions;
    /**
     * Region list behind the picker: this same list instance is given to setPicker, refilled by
     * parseJSONWithJSONObject each time the region label is clicked, and indexed by
     * onOptionsSelect.
     */
    private ArrayList<ShopRegionModel> cardItem = new ArrayList<ShopRegionModel>();

    String cityName=null;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_waste;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle(getView());
        initView();
    }

    private void initTitle(View view) {
        CustomTitleBar customTitleBar = (CustomTitleBar) view.findViewById(R.id.find_title);
        customTitleBar.setVisibility(View.VISIBLE);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute main_bar so the title bar takes its background color from
        // the current theme; with reference resolution on, typedValue.data holds the final color
        // value.
        getActivity().getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        customTitleBar.setBackgroundColor(colorPrimary);
        TextView title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_c_textview, null);
        title.setText("废旧物资");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        TextView titleright = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_rl_textview, null);
        titleright.setTextColor(getResources().getColor(R.color.humming_bird));
        titleright.setText("上传");
        customTitleBar.setRightView(titleright);
        // The left click does nothing, and the right-hand "上传" text opens MineWasteActivity.
        customTitleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(getActivity(), MineWasteActivity.class));
            }
        });
        customTitleBar.setCenterView(title);
    }

    private void initView() {
        smooth_list_waste = (SmoothListView) getView().findViewById(R.id.smooth_list_waste);
        tv_head_region = (TextView) getView().findViewById(R.id.tv_region);
        et_search = (EditText) getView().findViewById(R.id.et_search);
        image_search = (ImageView) getView().findViewById(R.id.image_search);

        tv_head_region.setOnClickListener(this);
        image_search.setOnClickListener(this);
        wasteAdapter = new WasteAdapter();

        // The first fetch starts at page 1 before the adapter is attached; the placeholder check
        // maps "地区" to an empty region.
        page = 1;
        if (tv_head_region.getText().toString().equals("地区")) {
            getDate("", et_search.getText().toString());
        } else {
            getDate(tv_head_region.getText().toString(), et_search.getText().toString());
        }

        smooth_list_waste.setAdapter(wasteAdapter);
        // Load-more starts off and is switched on by onSucceed only when more pages exist.
        smooth_list_waste.setLoadMoreEnable(false);
        smooth_list_waste.setSmoothListViewListener(this);
        // The picker is built here while cardItem is still empty; the list is filled only when the
        // region label is clicked.
        initCustomOptionPicker();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_region:
                //地区
                parseJSONWithJSONObject(ShopRegionJson.cityJson);
                pvCustomOptions.show();
                break;
            case R.id.image_search:
                // Search reuses the refresh path, so it also clears the list, resets to page 1 and
                // waits the same one-second delay.
                onRefresh();
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the end call in onPause, so time spent on this screen is tracked under the
        // page name "WasteFragment".
        StatService.trackBeginPage(getContext(),"WasteFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getContext(),"WasteFragment");
    }

    private String getCurrentTime() {
        // Builds the refresh-time label; for example 5 March at 14:07 gives "03月05日 14:07".
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    /**
     * 数据请求
     */
    public void getDate(String sf, String mc) {
        // Fetches one page for region sf and keyword mc using the current page field. Results are
        // appended, so callers starting over must clear the adapter first.
        String url = "http://m.waste-portal.example/tools/Waste.ashx?action=WasteList";
        EntityRequest<WasteListModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, WasteListModel.class);
        entityRequest.add("sf", sf);
        entityRequest.add("kw", mc);
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<WasteListModel>() {
            @Override
            public void onSucceed(int what, Result<WasteListModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    WasteListModel result = t.getResult();
                    total_page = result.getPageCount();
                    List<WasteListModel.WasteListBean> wasteList = result.getWasteList();
                    // Compares page numbers, not row counts: with 3 pages in total, pages 1 and 2
                    // enable load-more and page 3 disables it.
                    if (page == total_page) {
                        smooth_list_waste.setLoadMoreEnable(false);
                    } else {
                        smooth_list_waste.setLoadMoreEnable(true);
                    }
                    // Rows are appended, so each loaded page adds to the ones already shown.
                    wasteAdapter.addData(wasteList);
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
                // Undoes the increment made in onLoadMore, so the failed page is requested again
                // next time; page 1 is never lowered.
                if (page > 1) {
                    --page;
                }

            }

        });
    }


    /**
     * Binds each WasteListBean to an item_waste row; the fragment adds rows with addData and
     * empties them with clearData.
     */
    class WasteAdapter extends CustomAdapter<WasteListModel.WasteListBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_waste, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Declared final so the click listener below can open the detail screen for this row.
            final WasteListModel.WasteListBean item = getItem(position);
            holder.tv_company.setText(item.getWasteName());
            holder.tv_gongy.setText("物资数量：" + item.getQuantity());
            holder.tv_grade.setText("废旧等级：" + item.getGrade());
            holder.tv_region.setText(item.getProvince());
            holder.tv_address.setText(item.getCity());
            // Rows with no image URL skip loading and clear the image, so a recycled view does not
            // show an image from the row it held before.
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                // The stored image path is relative and is appended to the site's base address
                // before loading.
                App.getInstance().imageManager.loadUrlImage2("http://m.waste-portal.example/" +item.getImgUrl() , holder.image);
            } else {
                holder.image.setImageDrawable(null);
            }
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), WasteMessageActivity.class);
                    // The detail screen receives the listing's ID under the extra key "id".
                    intent.putExtra("id", item.getWasteID());
                    startActivity(intent);
                }
            });
        }


        /**
         * Looks up the row's views once per inflated row, so binding sets text and images without
         * searching the view tree again.
         */
        class ViewHolder extends CustomViewHolder {

            private ImageView image;
            private TextView tv_company, tv_gongy, tv_grade, tv_region, tv_address;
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


    @Override
    public void onRefresh() {
        // After a one-second delay, clears the adapter and reloads page 1 with the current region
        // and search text. It then stops the refresh indicator and stamps the refresh time.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                wasteAdapter.clearData();
                page = 1;
                if (tv_head_region.getText().toString().equals("地区")) {
                    getDate("", et_search.getText().toString());
                } else {
                    getDate(tv_head_region.getText().toString(), et_search.getText().toString());
                }
                smooth_list_waste.stopRefresh();
                smooth_list_waste.setRefreshTime(getCurrentTime());
            }

        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // When the last page is already loaded, for example page 3 of 3, only a toast is shown and
        // no request is made.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // The page is raised just before the request, so getDate asks for the next
                    // page; if the request fails, onFailed lowers page again so the next load-more
                    // asks for the same page.
                    ++page;
                    if (tv_head_region.getText().toString().equals("地区")) {
                        getDate("", et_search.getText().toString());
                    } else {
                        getDate(tv_head_region.getText().toString(), et_search.getText().toString());
                    }
                    smooth_list_waste.stopLoadMore();
                }
            }, 1000);
        }
    }

    /**
     * 地区
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cityName = cardItem.get(options1).getN();
                tv_head_region.setText(cityName);

               // A region choice goes through the refresh path, so the list restarts from page 1
               // under the new region.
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
                        // returnData hands the current selection to onOptionsSelect before the
                        // dialog closes; the cancel icon only dismisses, leaving the region
                        // unchanged.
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

    private void parseJSONWithJSONObject(String jsonData) {
        try {
            // 每次打开选择器都重新填充，避免重复的地区
            cardItem.clear();

            // Expects a JSON array of objects, each with a string under key "n". A parse error is
            // printed, and the list keeps whatever entries were added before the failure, possibly
            // none.
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String city_name = jsonObject.getString("n");

                ShopRegionModel apps = new ShopRegionModel(city_name);
                cardItem.add(apps);


            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }


}
