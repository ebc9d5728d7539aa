/*
 * Lists task categories for the logged-in user, each row showing its coin reward and how many
 * times it can still be done, and opens a matching screen for two of them. initView builds the
 * adapter, sets page to 1 and calls getData, which puts the user's guid in the URL and appends
 * each successful response to the adapter. onRefresh and onLoadMore post delayed runnables that
 * reset or advance page and call getData again, sharing page and total_page with the success
 * handler. The title bar's right view opens the task history screen.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.home.AskBuyActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.CategoryModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

/**
 * 我的任务
 */
public class CategoryActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    SmoothListView smoothListView;
    private CateGoryAdapter qgHistoryAdapter;
    /**
     * The page number that getData and onLoadMore compare page against to decide whether more
     * pages may be requested.
     */
    private int total_page = 1;
    /**
     * Page number of the last request, counted from 1; onRefresh resets it and onLoadMore advances
     * it.
     */
    private int page;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View title_back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(title_back);
        TextView title_center = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title_center.setText("任务");
        title_center.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title_center);
        // The right view reads as a history link, and onRightClick opens CategoryHistoryActivity
        // with no extras.
        TextView title_right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        title_right.setText("历史记录");
        title_right.setTextColor(getResources().getColor(R.color.black));
        titleBar.setRightView(title_right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                CategoryActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                Intent intent = new Intent(CategoryActivity.this, CategoryHistoryActivity.class);
                startActivity(intent);
            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_history_zb);
        smoothListView = (SmoothListView) findViewById(R.id.smooth_listView);
        qgHistoryAdapter = new CateGoryAdapter();
        page = 1;

        // The adapter already exists at this point, so a response can be appended whenever it
        // arrives; load-more stays off until that response decides.
        getData();
        smoothListView.setAdapter(qgHistoryAdapter);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
    }

    public void getData() {
        // The user's guid is placed in the URL, and ps and pn are added as request parameters with
        // values 10 and the current page.
        String url = "https://m.pipe-trade.example/tools/manage.ashx?action=TaskCategoryList&guid=" + app.getGuid();
        EntityRequest<CategoryModel> request = new EntityRequest<>(url, RequestMethod.GET, CategoryModel.class);
        request.add("ps", 10);
        request.add("pn", page);
        request(1, request, new SimpleHttpListener<CategoryModel>() {
            @Override
            public void onSucceed(int what, Result<CategoryModel> response) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + response.isSucceed());
                if (response.isSucceed()) {
                    CategoryModel result = response.getResult();
                    List<CategoryModel.TaskCategoryListBean> purchaseLimitList = result.getTaskCategoryList();
                    // If page equals total_page, load-more is turned off; otherwise it is turned
                    // on for the next scroll to the bottom.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Rows are appended; onRefresh clears the adapter first, so a reload does not
                    // show old rows alongside new ones.
                    qgHistoryAdapter.addData(purchaseLimitList);
                    qgHistoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Only a toast is shown; page keeps whatever value it had when the request was
                // made.
                showToast("联网失败");
            }
        });
    }

    private String getCurrentTime() {
        // Gives a two-digit month and day plus 24-hour time for the refresh header.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing and resetting inside the delayed runnable makes the reloaded first page
                // start from an empty list.
                qgHistoryAdapter.clearData();
                page = 1;
                getData();
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // No request is made once page has reached total_page; a toast says there is no more data.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page++;
                    getData();
                    // stopLoadMore runs right after getData returns, not when its response
                    // arrives.
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }

    private class CateGoryAdapter extends CustomAdapter<CategoryModel.TaskCategoryListBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(CategoryActivity.this).inflate(R.layout.item_category_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder OrderHolder = (ViewHolder) holder;
            final CategoryModel.TaskCategoryListBean item = getItem(position);
            OrderHolder.tv_title.setText(item.getTaskCategoryName());
            OrderHolder.tv_taskType.setText(item.getTaskType());
            OrderHolder.tv_finish.setText(item.getTaskCompleteStatus());
            // The remaining count is the maximum minus the completed count; a reward of 5 with a
            // maximum of 3 and 1 completed reads "+5钢币/剩余2次".
            OrderHolder.tv_steelCoinNumber.setText("+" + item.getSteelCoinNumber() + "钢币/剩余" + (item.getTaskMaxNumber() - item.getTaskCompleteNumber()) + "次");
            OrderHolder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing is by an exact match on the category name; a row whose name matches
                    // neither string does nothing when tapped.
                    if (item.getTaskCategoryName().equals("邀请联系人注册")) {
                        Intent intent = new Intent(CategoryActivity.this, InviteActivity.class);
                        startActivity(intent);
                    } else if (item.getTaskCategoryName().equals("发布求购信息")) {
                        Intent intent = new Intent(CategoryActivity.this, AskBuyActivity.class);
                        startActivity(intent);
                    }

                }
            });
        }


        /**
         * Looks up the row's views once per inflated row, so onBindViewHolder only has to set text
         * and the click listener.
         */
        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView tv_title;
            private TextView tv_taskType;
            private TextView tv_steelCoinNumber;
            private TextView tv_finish;
            LinearLayout ll_all;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_taskType = (TextView) itemView.findViewById(R.id.tv_taskType);
                tv_steelCoinNumber = (TextView) itemView.findViewById(R.id.tv_steelCoinNumber);
                tv_finish = (TextView) itemView.findViewById(R.id.tv_finish);
                ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);

            }
        }
    }


}
