/*
 * Shows a paged list of the user's price replies, filtered by the listType extra and titled by
 * listTitle. getNewsData requests one page of 10 rows for the current page number and appends the
 * rows to the adapter. It also turns load-more on or off by comparing page with the page count the
 * server returns. Pull-to-refresh clears the adapter and starts again from page 1, and load-more
 * advances the page. A tap on a row opens PriceItemMessageActivity. A long press asks for
 * confirmation, then deletes the reply and refreshes the list.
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
import com.dortetra.steelpipe.entity.PriceListModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

//询价列表
public class PriceListActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener{

    /**
     * handleMessage only calls super; the Handler serves to postDelayed the refresh and load-more
     * work. It is bound to the creating thread's Looper, so those runnables run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private SmoothListView smooth_listView1;
    /**
     * page is the 1-based page last requested, and total_page is the page count from the latest
     * response. It stays 0 until the first response arrives.
     */
    private int page;
    private NewsAdapter newsAdapter;
    private int total_page;

    /**
     * listType is sent as the type parameter for listing and deleting. It is also parsed with
     * Integer.parseInt for the detail screen, so it must be a numeric string or a tap throws
     * NumberFormatException.
     */
    String listType,listTitle;
    TextView title;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View backView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(backView);
        title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                PriceListActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        TypedValue tv = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.main_bar, tv, true);
        int actionBarColor = tv.data;

        // The bar is painted plain white; the theme colour resolved just above is not applied.
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_ask_list);
        // title is assigned in initTitle, so this line relies on initTitle having run before
        // initView; getExtras() must also be non-null.
        listType = getIntent().getExtras().getString("listType");
        listTitle = getIntent().getExtras().getString("listTitle");
        title.setText(listTitle);

        initViews();
    }

    private void initViews(){
        smooth_listView1 = (SmoothListView) findViewById(R.id.smooth_listView1);
        newsAdapter = new NewsAdapter();
        page = 1;
        getNewsData();
        smooth_listView1.setAdapter(newsAdapter);
        // Load-more stays off until a response shows there are more pages than the current one.
        smooth_listView1.setLoadMoreEnable(false);
        smooth_listView1.setSmoothListViewListener(this);
    }
    private void getNewsData(){
        String url = "https://m.steelshop.example/tools/manage.ashx?action=MyPurchaseReplyListB&guid="+ App.getInstance().getGuid();
        EntityRequest<PriceListModel> request = new EntityRequest<PriceListModel>(url, RequestMethod.GET,PriceListModel.class);
        request.add("ps", 10);
        // page goes out as pn with a fixed page size of 10. For example, when the server reports 3
        // pages, requests go out for pn 1, 2 and 3 in turn.
        request.add("pn", page);
        request.add("type",listType);
        request(1,request, new SimpleHttpListener<PriceListModel>() {
            @Override
            public void onSucceed(int what, Result<PriceListModel> t) {
                Logger.i("\u662f\u5426u\u6210\u529f\u554a\u554a\u554a\u554aaaaaaaaa\u5927\u5496\u5927\u5496\u5927\u5496activityactivity"+t.isSucceed());
                if(t.isSucceed()){
                    PriceListModel shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();//总页数
                    List<PriceListModel.MyPurchaseReplyListBBean> myPurchaseReplyListB = shopRmItem.getMyPurchaseReplyListB();
                    // On the last page load-more is switched off. With total_page 3, pages 1 and 2
                    // leave it on and page 3 turns it off, and onLoadMore uses the same test.
                    if(page==total_page){
                        smooth_listView1.setLoadMoreEnable(false);
                    }else{
                        smooth_listView1.setLoadMoreEnable(true);
                    }
                    // Rows are appended rather than replaced, so refresh must clear the adapter
                    // itself before requesting page 1 again.
                    newsAdapter.addData(myPurchaseReplyListB);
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

    private String getCurrentTime() {
        // Month and day are zero-padded, and the time uses the 24-hour clock, shown as the last
        // refresh time under the list header.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //...请求新数据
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
        // Once the last page has been loaded, only a toast appears; otherwise the page number
        // advances after a one-second delay and the next page is requested.
        if(page == total_page) {
            showToast("没有更多数据了");
        }else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //...请求新数据
                    page ++;
                    getNewsData();
                    smooth_listView1.stopLoadMore();
                }
            }, 1000);
        }
    }

    private class NewsAdapter extends CustomAdapter<PriceListModel.MyPurchaseReplyListBBean> {

        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PriceListActivity.NewsAdapter.ViewHolder(LayoutInflater.from(PriceListActivity.this).inflate(R.layout.item_price_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            PriceListActivity.NewsAdapter.ViewHolder holder = (PriceListActivity.NewsAdapter.ViewHolder) viewHolder;
            // The item is final so the click and long-press listeners can use it for this row's id
            // and rid.
            final PriceListModel.MyPurchaseReplyListBBean item = getItem(position);
            holder.tv_title.setText(item.getPurchaseTitle());
            holder.tv_addTime.setText("开始时间: "+item.getAddTime()+"\n"+"结束时间"+item.getEndTime());
            holder.tv_isPass.setText("状态: "+item.getIsPass());
            holder.tv_prepareDay.setText("备货天数："+": "+item.getPrepareDay());

            holder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PriceListActivity.this,PriceItemMessageActivity.class);
                    // Both the row and its ask_buy_ll area open the same detail screen, with the
                    // parsed list type and the item's id.
                    intent.putExtra("itemType",Integer.parseInt(listType));
                    intent.putExtra("itemId",item.getId());
                    startActivity(intent);
                }
            });
            holder.wholerl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PriceListActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("是否删除?");
                    builder.setIcon(R.mipmap.gzg);   //这是对话框标题旁边的小图标
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Deletion uses the item's rid, not the id passed to the
                                    // detail screen, and runs only after the user confirms.
                                    del(item.getRid());
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //点击取消按钮销毁当前对话框
                                    dialog.dismiss();
                                }
                            });
                    // 创建对话框对象
                    AlertDialog dialog2 = builder.create();
                    // 显示
                    dialog2.show();
                    // Returning true consumes the long press, so the row's click listener does not
                    // also open the detail screen.
                    return true;
                }
            });
            holder.ask_buy_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PriceListActivity.this,PriceItemMessageActivity.class);
                    intent.putExtra("itemType",Integer.parseInt(listType));
                    intent.putExtra("itemId",item.getId());
                    startActivity(intent);
                }
            });
        }

        class ViewHolder extends CustomViewHolder {
            private TextView tv_title,tv_addTime,tv_prepareDay,tv_isPass;
            private LinearLayout wholerl,ask_buy_ll;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_addTime =(TextView) itemView.findViewById(R.id.tv_addTime);
                tv_prepareDay =  (TextView) itemView.findViewById(R.id.tv_prepareDay);
                tv_isPass =  (TextView) itemView.findViewById(R.id.tv_isPass);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
                ask_buy_ll =  (LinearLayout) itemView.findViewById(R.id.ask_buy_ll);
            }
        }
    }

    private void del(String id){
        String url = "https://m.steelshop.example/tools/Manage.ashx?action=MyPurchaseReplyDelB&guid="+ App.getInstance().getGuid();
        EntityRequest<JsonResult> request = new EntityRequest<JsonResult>(url, RequestMethod.GET,JsonResult.class);
        request.add("type",listType);
        request.add("rid",id);
        // Request code 2 sets this delete call apart from the list requests, which use 1.
        request(2,request, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if(t.isSucceed()){
                    // Only status 1 shows the server message and calls onRefresh, which reloads
                    // the list from page 1 after its one-second delay. Any other status, or a
                    // failed request, leaves the list as it is.
                    if(t.getResult().getStatus()==1){
                        showToast(t.getResult().getMsg());
                        onRefresh();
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
