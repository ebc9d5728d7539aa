/*
 * Shows a server-paged list of records of one kind, picked by the listType argument, in a
 * SmoothListView with pull-to-refresh and load-more. initViews builds the adapter and asks for
 * page 1, and each reply appends its rows and decides whether load-more stays on. Refresh clears
 * the rows and asks for page 1 again; load-more asks for the next page. The shared page and
 * total_page fields control both paths. Binding a row starts its own reply-exists check and wires
 * tap, long-press delete and a second tap target, and a successful delete reloads the list.
 */
package com.dortetra.steelpipe.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.AskItemMesaageActivity;
import com.dortetra.steelpipe.activity.AskOtherActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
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

public class AskListBaseFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener{

    /**
     * Read from the arguments in onCreate and left at 0 when there are none; it is sent as "type"
     * in the list, delete and reply-exists requests and passed on as the "itemType" extra.
     */
    private int listType;//用来判断这个在不同list中执行不同操作
    private SmoothListView smooth_listView1;
    private NewsAdapter newsAdapter;
    /**
     * One-based page last asked for: set to 1 by initViews and onRefresh and raised by onLoadMore.
     * total_page holds the server's page count and stays 0 until the first reply arrives.
     */
    private int page;
    private int total_page;
    /**
     * Used only for postDelayed, so handleMessage does nothing beyond the default. The no-argument
     * Handler binds to the looper of the thread that creates the fragment, so the delayed
     * runnables run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_ask_list;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments and shows listType 0.
        if (getArguments() != null) {
            listType = getArguments().getInt("listType");//listtype决定是那种类型
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because initViews calls getView(), which returns the inflated layout only
        // after onCreateView.
        initViews();
    }

    /**
     * Keeps listType in the arguments bundle rather than a field, so Android restores it when it
     * recreates the fragment.
     */
    public static AskListBaseFragment newInstance (int listType) {
        AskListBaseFragment fragment = new AskListBaseFragment();
        Bundle args = new Bundle();
        args.putInt("listType",listType);
        fragment.setArguments(args);
        return fragment;
    }
    private void initViews(){
        smooth_listView1 = getView().findViewById(R.id.smooth_listView1);
        newsAdapter = new NewsAdapter();
        // The request is asynchronous, so attaching the adapter after it is sent still comes
        // before rows can arrive. Load-more stays off until the first reply has set total_page.
        page=1;
        getNewsData();
        smooth_listView1.setAdapter(newsAdapter);
        smooth_listView1.setLoadMoreEnable(false);
        smooth_listView1.setSmoothListViewListener(this);
        }
    private void getNewsData() {
        String url="https://m.askshop.example/tools/manage.ashx?action=PurchaseListB&guid="+ App.getInstance().getGuid();
        EntityRequest<AskListModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, AskListModel.class);
        // Asks for 10 rows per page ("ps") at page number "pn".
        entityRequest.add("ps",10);
        entityRequest.add("pn",page);
        entityRequest.add("type",listType);
        request(1, entityRequest, new SimpleHttpListener<AskListModel>() {
            @Override
            public void onSucceed(int what, Result<AskListModel> t) {
                Logger.i("是否u成功啊啊啊aaaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                if (t.isSucceed()) {
                    AskListModel shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    final List<AskListModel.PurchaseListBBean> purchaseListB = shopRmItem.getPurchaseListB();
                    // Load-more turns off on the last page. For example, with a page count of 3,
                    // replies for pages 1 and 2 turn it on and the reply for page 3 turns it off.
                    if (page== total_page) {
                        smooth_listView1.setLoadMoreEnable(false);
                    } else {
                        smooth_listView1.setLoadMoreEnable(true);
                    }
                    // Rows are appended, not replaced, so each path that reloads from page 1 must
                    // clear the adapter first.
                    newsAdapter.addData(purchaseListB);
                    newsAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // On failure nothing is appended and page keeps the value it was advanced to.
                showToast("联网失败");
            }

        });
    }


    /**
     * 获取系统时间
     */
    private String getCurrentTime() {
        // Gives the text shown as the last refresh time, such as month, day, hour and minute.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // After a one-second delay, clears the rows, resets to page 1 and asks again. stopRefresh
        // is called as soon as the request is sent, not when its reply arrives.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {


                newsAdapter.clearData();
                page=1;
                getNewsData();

                smooth_listView1.stopRefresh();
                smooth_listView1.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // When the last loaded page equals the page count, only a toast is shown. Otherwise, after
        // one second, page is raised and the next page is asked for, and the footer is stopped
        // right after the request is sent.
        if(page == total_page){
            showToast("没有更多数据了");
        }else {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    page++;
                    getNewsData();

                    smooth_listView1.stopLoadMore();
                }
            }, 1000);
        }

    }

    /**
     * Deletes the record with this id within the current listType.
     */
    private void del(int id){
        String url="https://m.askshop.example/tools/Manage.ashx?action=PurchaseDelB&guid="+App.getInstance().getGuid();
        EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
        entityRequest.add("type",listType);
        entityRequest.add("id",id);
        // Uses what value 2, while the list and reply-exists requests use 1.
        request(2, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                // The list reloads only when the call succeeds and the server status is 1. In that
                // case the server's message is shown and onRefresh reloads from page 1 after its
                // delay. Every other outcome is silent.
                if (t.isSucceed()&&t.getResult().getStatus()==1){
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

    /**
     * 这个的作用是 判断 type，id两个确定的数据，回复数据是否有任何存在，已存在则可以显示图标
     */
    private void isRead(final TextView imageRead, int type, int id){
        // Here type and id go straight into the query string instead of through add().
        String url="https://m.askshop.example/tools/Manage.ashx?action=PurchaseReplyExistsB&guid="+App.getInstance().getGuid()+"&type="+type+"&id="+id;
        EntityRequest<MainLetterExistsModel> entityRequest= new EntityRequest<>(url, RequestMethod.GET,MainLetterExistsModel.class);
        request(1, entityRequest, new SimpleHttpListener<MainLetterExistsModel>() {
            @Override
            public void onSucceed(int what, Result<MainLetterExistsModel> t) {
                super.onSucceed(what, t);
                // The indicator is shown only when isExists is 1 and hidden for any other value.
                // If the call fails or the status is not 1, the view's visibility is left as it
                // was.
                if(t.isSucceed()&&t.getResult().getStatus()==1){
                    int isExists = t.getResult().getIsExists();
                    if(isExists==1){
                        imageRead.setVisibility(View.VISIBLE);
                    }else{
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
    
    /**
     * Binds each record to an item_ask_list row and wires that row's actions to this fragment's
     * requests and activities.
     */
    private class NewsAdapter
            extends CustomAdapter<AskListModel.PurchaseListBBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return
                    new ViewHolder(LayoutInflater.from(getActivity()).
                        inflate(R.layout.item_ask_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int realPosition) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // item is final so the click and dialog listeners below can capture the record bound
            // at this moment.
            final AskListModel.PurchaseListBBean item = getItem(realPosition);
                holder.tv_title.setText(item.getPurchaseTitle());
                holder.tv_addTime.setText("开始时间: " + item.getAddTime());
                holder.tv_isPass.setText("状态: " + item.getStatus());
                holder.tv_address.setText("地址: " + item.getAddress());
            // Sends a new reply-exists request on every bind, including when a recycled row is
            // bound again while scrolling.
            isRead(holder.image_nt_isread,listType,item.getId());
            // A tap anywhere on the row opens the detail activity with the list type and record
            // id.
            holder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), AskItemMesaageActivity.class);
                    intent.putExtra("itemType",listType);
                    intent.putExtra("itemId",item.getId());
                    startActivity(intent);
                }
            });
            // A long press asks for confirmation. Returning true consumes the press, so the row's
            // click listener does not also fire.
            holder.wholerl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage("是否删除?");
                    builder.setIcon(R.mipmap.gzg);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is dismissed before the delete request is sent. The list
                            // changes only when the delete call's reply succeeds.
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
            // This inner area opens a separate activity with the same itemType and itemId extras
            // as the row tap.
            holder.ask_buy_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AskOtherActivity.class);
                    intent.putExtra("itemType",listType);
                    intent.putExtra("itemId",item.getId());
                    startActivity(intent);
                }
            });

        }

        /**
         * Looks up the row's views once when the row is inflated, so rebinding a recycled row does
         * not search the view tree again.
         */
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
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_addTime = itemView.findViewById(R.id.tv_addTime);
                tv_address = itemView.findViewById(R.id.tv_address);
                tv_isPass = itemView.findViewById(R.id.tv_isPass);
                wholerl=itemView.findViewById(R.id.wholerl);
                image_nt_isread=itemView.findViewById(R.id.image_nt_isread);
                ask_buy_ll=itemView.findViewById(R.id.ask_buy_ll);
            }
        }
    }

}
