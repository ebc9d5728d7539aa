/*
 * Shows a paged list of purchase replies of one type, fetched from a remote endpoint, with
 * pull-to-refresh, load-more, tap-to-open and long-press-to-delete. The fields page and total_page
 * carry the paging state between getNewsData, onRefresh and onLoadMore, and each response decides
 * whether load-more stays enabled. Refresh clears the adapter and restarts at page 1, while
 * load-more advances page and appends the next batch. A confirmed delete calls del, which triggers
 * a refresh on success so the list is rebuilt from the first page.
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
import com.dortetra.steelpipe.activity.PriceItemMessageActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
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

public class PriceListBaseFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    /**
     * Reply type sent to the server on both listing and deleting and passed to the detail screen;
     * stays 0 when the fragment is created without arguments.
     */
    private int listType;
    private NewsAdapter newsAdapter;
    private SmoothListView smooth_listView1;
    /**
     * One-based number of the page most recently requested; reset to 1 on start and refresh.
     */
    private int page;
    /**
     * Page count reported by the last successful response; compared against page to decide whether
     * more pages exist.
     */
    private int total_page;

    /**
     * Used only to post the one-second delayed refresh and load-more runnables on the main thread.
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
        // Reads the type stored by newInstance, so instances built any other way keep the default.
        if (getArguments() != null) {
            listType = getArguments().getInt("listType");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

    }

    /**
     * Requires the inflated view, which is why it runs from onActivityCreated rather than
     * onCreate.
     */
    private void initViews() {
        smooth_listView1 = (SmoothListView) getView().findViewById(R.id.smooth_listView1);
        newsAdapter = new NewsAdapter();
        page = 1;
        getNewsData();
        smooth_listView1.setAdapter(newsAdapter);
        // Load-more stays off until the first response compares page with total_page and enables
        // it if more pages remain.
        smooth_listView1.setLoadMoreEnable(false);
        smooth_listView1.setSmoothListViewListener(this);
    }


    /**
     * Preferred constructor: the type travels through the arguments bundle so onCreate can read it
     * back.
     */
    public static PriceListBaseFragment newInstance(int listType) {
        PriceListBaseFragment fragment = new PriceListBaseFragment();
        Bundle args = new Bundle();
        args.putInt("listType", listType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the current page and appends its rows to the adapter, so callers must clear the
     * adapter first when they want a fresh list.
     */
    private void getNewsData() {

        String url = "https://m.pipetrade.example/tools/manage.ashx?action=MyPurchaseReplyListB&guid=" + App.getInstance().getGuid();
        EntityRequest<PriceListModel> entityRequest = new EntityRequest<PriceListModel>(url, RequestMethod.GET, PriceListModel.class);
        // Requests pages of ten rows, numbered by pn.
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        entityRequest.add("type", listType);
        // What id 1 marks listing requests; del uses 2.
        request(1, entityRequest, new SimpleHttpListener<PriceListModel>() {

            @Override
            public void onSucceed(int what, Result<PriceListModel> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                if (t.isSucceed()) {
                    PriceListModel shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<PriceListModel.MyPurchaseReplyListBBean> myPurchaseReplyListB = shopRmItem.getMyPurchaseReplyListB();

                    // For example, with a page count of 3, pages 1 and 2 leave load-more enabled
                    // and page 3 turns it off.
                    if (page == total_page) {
                        smooth_listView1.setLoadMoreEnable(false);

                    } else {
                        smooth_listView1.setLoadMoreEnable(true);
                    }
                    // Rows are appended, never replaced; onRefresh is what empties the list.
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

    /**
     * Label for the pull-to-refresh header, formatted as month, day, hours and minutes.
     */
    private String getCurrentTime() {
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    /**
     * After a one-second delay, empties the list, returns to page 1 and refetches; stopRefresh
     * runs right after the request is issued, not when its response arrives.
     */
    @Override
    public void onRefresh() {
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
        // No delay or request when the last page is already loaded; the user just gets a toast.
        if (page == total_page) {
            showToast("没有更多数据了");

        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Page is advanced before the request so getNewsData asks for the next page.
                    page++;
                    getNewsData();
                    smooth_listView1.stopLoadMore();
                }
            }, 1000);
        }


    }

    /**
     * Binds each reply row and wires its click, long-press and button handlers to the fragment's
     * navigation and delete logic.
     */
    private class NewsAdapter extends CustomAdapter<PriceListModel.MyPurchaseReplyListBBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_price_list, parent,
                    false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // The item is final so the listeners below capture the row bound at this moment.
            final PriceListModel.MyPurchaseReplyListBBean item = (PriceListModel.MyPurchaseReplyListBBean) getItem(position);
            holder.tv_title.setText(item.getPurchaseTitle());

            holder.tv_addTime.setText("开始时间: " + item.getAddTime() + "\n结束时间" + item.getEndTime());
            holder.tv_isPass.setText("状态: " + item.getIsPass());
            holder.tv_prepareDay.setText("备货天数：: " + item.getPrepareDay());

            // Tapping the row opens the detail screen with the list type and the reply's id.
            holder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PriceItemMessageActivity.class);
                    intent.putExtra("itemType", listType);
                    intent.putExtra("itemId", item.getId());
                    startActivity(intent);
                }
            });

            // Long press asks for confirmation before deleting this reply.
            holder.wholerl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage("是否删除?");
                    builder.setIcon(R.mipmap.gzg);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Deletion is keyed by the reply's rid, while navigation uses its id.
                            del(item.getRid());
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // Returning true consumes the long press so the click listener does not also
                    // fire.
                    return true;
                }
            });

            // The inner button opens the same detail screen as tapping the whole row.
            holder.ask_buy_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), PriceItemMessageActivity.class);
                    intent.putExtra("itemType", listType);
                    intent.putExtra("itemId", item.getId());
                    startActivity(intent);
                }
            });
        }

        /**
         * Looks up the row's views once so binding only sets text and listeners.
         */
        class ViewHolder extends CustomViewHolder {

            private TextView tv_title;
            private TextView tv_addTime;
            private TextView tv_prepareDay;
            private TextView tv_isPass;
            private LinearLayout wholerl, ask_buy_ll;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_addTime = (TextView) itemView.findViewById(R.id.tv_addTime);
                tv_prepareDay = (TextView) itemView.findViewById(R.id.tv_prepareDay);
                tv_isPass = (TextView) itemView.findViewById(R.id.tv_isPass);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
                ask_buy_ll = (LinearLayout) itemView.findViewById(R.id.ask_buy_ll);
            }
        }

    }

    /**
     * Sends a delete for one reply under the current type; on success the list is reloaded from
     * page 1.
     */
    private void del(String id) {
        String url = "https://m.pipetrade.example/tools/Manage.ashx?action=MyPurchaseReplyDelB&guid=" + App.getInstance().getGuid();
        EntityRequest<JsonResult> entityRequest = new EntityRequest<JsonResult>(url, RequestMethod.GET, JsonResult.class);
        entityRequest.add("type", listType);
        entityRequest.add("rid", id);
        // What id 2 marks delete requests, separating them from listing requests.
        request(2, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // Only a status of 1 counts as deleted; any other status leaves the list
                    // unchanged without a message.
                    if (t.getResult().getStatus() == 1) {
                        showToast(t.getResult().getMsg());
                        // Reuses the refresh path, so the rebuilt list appears after the same
                        // one-second delay.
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
