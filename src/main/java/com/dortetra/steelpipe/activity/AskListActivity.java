/*
 * Lists purchase requests of one type in pages of ten, with pull-to-refresh and load-more on a
 * SmoothListView. The type and title arrive as intent extras. Each row opens a detail screen or a
 * second screen, a long press offers deletion, and a per-row request toggles a marker view. The
 * fields page and total_page are shared by getNewsData, onRefresh and onLoadMore: a refresh clears
 * the adapter and resets page to 1, load-more increments page, and each response turns load-more
 * on or off depending on whether the last page has arrived. A successful delete triggers a
 * refresh.
 */
package com.dortetra.steelpipe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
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
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.AskListModel;
import com.dortetra.steelpipe.entity.MainLetterExistsModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class AskListActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {
    String listTitle;
    /**
     * The type is kept as a string for requests, but Integer.parseInt converts it when rows launch
     * other screens, so it must be a numeric string or that parse throws NumberFormatException.
     */
    String listType;
    private SmoothListView smooth_listView1;
    private NewsAdapter newsAdapter;
    /**
     * Page numbers are 1-based and are sent as the pn parameter.
     */
    private int page;

    /**
     * This field is set in initTitle and written in initView, so it relies on initTitle having run
     * first.
     */
    TextView title;
    /**
     * The value stays 0 until the first response reports the server's page count.
     */
    private int total_page;
    /**
     * The handler is used only for postDelayed, and its handleMessage adds no behaviour of its
     * own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initTitle(CustomTitleBar title) {
        LayoutInflater from1 = LayoutInflater.from(getApplicationContext());
        View rl = from1.inflate(R.layout.title_back, null);
        title.setLeftView(rl);
        this.title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        this.title.setTextColor(getResources().getColor(R.color.black));
        title.setCenterView(this.title);
        title.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                AskListActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, tv, true);
        int statusbarcolor = tv.data;
        title.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void initView(final RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_ask_list);
        // getExtras() must return a bundle here, so the launching intent has to carry extras.
        listType = getIntent().getExtras().getString("listType");
        listTitle = getIntent().getExtras().getString("listTitle");
        title.setText(listTitle);
        initViews();
    }

    private void initViews() {
        smooth_listView1 = (SmoothListView) findViewById(R.id.smooth_listView1);
        newsAdapter = new NewsAdapter();
        page = 1;
        // The request is asynchronous, so the adapter is attached below before any rows arrive.
        getNewsData();
        smooth_listView1.setAdapter(newsAdapter);
        // Load-more stays off until a response shows whether more pages exist.
        smooth_listView1.setLoadMoreEnable(false);
        smooth_listView1.setSmoothListViewListener(this);


    }


    private void getNewsData() {
        String url = "https://m.pipe-shop.example/tools/manage.ashx?action=PurchaseListB&guid=" + App.getInstance().getGuid();
        EntityRequest<AskListModel> request = new EntityRequest<>(url, RequestMethod.GET, AskListModel.class);
        // ps is the page size (10 rows per request) and pn is the page number.
        request.add("ps", 10);
        request.add("pn", page);
        request.add("type", listType);


        request(1, request, new SimpleHttpListener<AskListModel>() {
            @Override
            public void onSucceed(int what, Result<AskListModel> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                if (t.isSucceed()) {
                    AskListModel shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<AskListModel.PurchaseListBBean> purchaseListB = shopRmItem.getPurchaseListB();
                    // With pageCount 3, a response for page 3 disables load-more, while responses
                    // for page 1 or 2 enable it.
                    if (page == total_page) {
                        smooth_listView1.setLoadMoreEnable(false);
                    } else {
                        smooth_listView1.setLoadMoreEnable(true);
                    }
                    // Rows are appended rather than replaced, which is why onRefresh clears the
                    // adapter before refetching page 1.
                    newsAdapter.addData(purchaseListB);
                    newsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                showToast("联网失败");
            }
        });
    }

    private class NewsAdapter extends CustomAdapter<AskListModel.PurchaseListBBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AskListActivity.this).inflate(R.layout.item_ask_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            final AskListModel.PurchaseListBBean item = (AskListModel.PurchaseListBBean) getItem(position);
            holder1.tv_title.setText(item.getPurchaseTitle());
            holder1.tv_addTime.setText("开始时间: " + item.getAddTime());
            holder1.tv_isPass.setText("状态: " + item.getStatus());
            holder1.tv_address.setText("地址: " + item.getAddress());
            // Each bind issues its own request that later sets the marker's visibility for this
            // row.
            isRead(holder1.image_nt_isread, listType, item.getId());

            holder1.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AskListActivity.this, AskItemMesaageActivity.class);
                    intent.putExtra("itemType", Integer.parseInt(listType));
                    intent.putExtra("itemId", item.getId());
                    startActivity(intent);
                }
            });

            // Returning true consumes the long press, so the row's normal click does not also
            // fire.
            holder1.wholerl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AskListActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("是否删除?");
                    builder.setIcon(R.mipmap.gzg);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Deletion runs only after the confirm button is pressed, and the
                            // dialog is dismissed first.
                            del(item.getId());
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    return true;
                }
            });

            holder1.ask_buy_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AskListActivity.this, AskOtherActivity.class);
                    intent.putExtra("itemType", Integer.parseInt(listType));
                    intent.putExtra("itemId", item.getId());
                    startActivity(intent);
                }
            });
        }

        class ViewHolder extends CustomViewHolder {
            private TextView tv_title;
            private TextView tv_addTime;
            private TextView tv_address;
            private TextView tv_isPass;
            private LinearLayout wholerl;
            private TextView image_nt_isread;
            private LinearLayout ask_buy_ll;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_addTime = (TextView) itemView.findViewById(R.id.tv_addTime);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                tv_isPass = (TextView) itemView.findViewById(R.id.tv_isPass);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
                image_nt_isread = (TextView) itemView.findViewById(R.id.image_nt_isread);
                ask_buy_ll = (LinearLayout) itemView.findViewById(R.id.ask_buy_ll);

            }
        }
    }

    private String getCurrentTime() {
        // The pattern gives month and day followed by a 24-hour hour and minute, shown as the last
        // refresh time.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // The reload runs 1000 ms after the pull. Because getNewsData is asynchronous, the list is
        // cleared and the refresh indicator stopped before the new rows arrive.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                newsAdapter.clearData();
                page = 1;
                getNewsData();
                smooth_listView1.stopRefresh();
                smooth_listView1.setRefreshTime(getCurrentTime());

            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

        // If page equals total_page, the last page is already loaded, so a toast replaces the
        // request.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page counter is incremented inside the delayed task, just before the
                    // fetch that uses it.
                    page++;
                    getNewsData();
                    smooth_listView1.stopLoadMore();
                }
            }, 1000);
        }
    }

    private void del(int itemId) {
        String url = "https://m.pipe-shop.example/tools/Manage.ashx?action=PurchaseDelB&guid=" + App.getInstance().getGuid();
        EntityRequest<JsonResult> request = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
        request.add("type", listType);
        request.add("id", itemId);


        // The request code 2 distinguishes the delete call from the list and marker requests,
        // which both use 1.
        request(2, request, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                // The server's message is shown only when both the transport succeeds and the
                // payload status is 1. The refresh then reloads from page 1 after its own 1000 ms
                // delay.
                if (t.isSucceed() && t.getResult().getStatus() == 1){
                    showToast(t.getResult().getMsg());
                    onRefresh();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });

    }

    private void isRead(TextView imageRead, String listType, int id) {
        // Unlike the other requests, type and id are concatenated into the URL string instead of
        // being added as request parameters.
        String url = "https://m.pipe-shop.example/tools/Manage.ashx?action=PurchaseReplyExistsB&guid=" + App.getInstance().getGuid()+"&type="+listType+"&id="+id;
        EntityRequest<MainLetterExistsModel> request = new EntityRequest<>(url, RequestMethod.GET, MainLetterExistsModel.class);
        request(1, request, new SimpleHttpListener<MainLetterExistsModel>() {
            @Override
            public void onSucceed(int what, Result<MainLetterExistsModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed() && t.getResult().getStatus() == 1) {
                    MainLetterExistsModel result = t.getResult();
                    int isExists = result.getIsExists();

                    // An isExists value of 1 shows the marker, and any other value hides it. On a
                    // failed request the view keeps whatever visibility it already had.
                    if (isExists == 1){
                        imageRead.setVisibility(View.VISIBLE);
                    } else {
                        imageRead.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
}
