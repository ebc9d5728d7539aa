/*
 * Shows a paged, pull-to-refresh list of bank discount records fetched from the server, and lets a
 * long press delete one record. initView creates the adapter and requests page 1, and getNewsData
 * appends each page it receives to the adapter and turns load-more on or off by comparing page
 * with total_page from the response. onRefresh clears the adapter and restarts at page 1, and
 * onLoadMore moves to the next page; both wait one second through mHandler first. After a delete
 * succeeds, the inner adapter calls back into onRefresh, so the list reloads from the first page.
 */
package com.dortetra.steelpipe.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.MineSliverModel;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class BillSliverFragment  extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    /**
     * The 1-based page number sent as "pn". It is reset to 1 by initView and onRefresh and raised
     * by onLoadMore.
     */
    private int page;
    private MineSliverAdapter mineEquAdapter;
    SmoothListView smoothListView;
    /**
     * The page count from the last successful response. It stays 0 until the first response, but
     * load-more is off until then, so onLoadMore cannot compare against that 0.
     */
    private int total_page;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_bill_sliver;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    private void initView() {
        // This runs from onActivityCreated, after the fragment's view exists, so getView() can be
        // searched for the list.
        smoothListView = (SmoothListView) getView().findViewById(R.id.smooth_listView1);
        mineEquAdapter = new MineSliverAdapter(getContext());
        page = 1;
        getNewsData();
        smoothListView.setAdapter(mineEquAdapter);
        // Load-more stays off until the first response shows whether more than one page exists.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
    }

    private void getNewsData() {
        String url = "https://m.pipeportal.example/tools/manage.ashx?action=BankDiscountList&guid=" + App.getInstance().getGuid();
        EntityRequest<MineSliverModel> request = new EntityRequest<>(url, RequestMethod.GET, MineSliverModel.class);
        // "ps" is the page size (10 rows) and "pn" is the page being asked for.
        request.add("ps", 10);
        request.add("pn", page);
        request(1, request, new SimpleHttpListener<MineSliverModel>() {
            @Override
            public void onSucceed(int what, Result<MineSliverModel> t) {

                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖" + "activityactivity" + t.isSucceed());

                if (t.isSucceed()) {
                     MineSliverModel result=t.getResult();
                    total_page = result.getPageCount();
                    List<MineSliverModel.BankDiscountListBean>  bankInquiryList = result.getBankDiscountList();
                    // For example, with pageCount 3, page 1 and page 2 turn load-more on, and page
                    // 3 turns it off.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Each page is appended rather than replacing the rows, so onRefresh has to
                    // clear the adapter before asking for page 1 again.
                    mineEquAdapter.addData(bankInquiryList);
                    mineEquAdapter.notifyDataSetChanged();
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
     * Used only to delay refresh and load-more by 1000 ms; handleMessage adds nothing to the
     * default behaviour.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Gives the local time as month, day, hour and minute for the refresh label.
     */
    private String getCurrentTime() {
        CharSequence text = DateFormat.format("MM月dd日 HH:mm", new Date());
        return text.toString();
    }

    @Override
    public void onRefresh() {
        // Once the delay ends, the old rows are dropped and page 1 is requested. stopRefresh runs
        // right after the request is issued, not when its data arrives.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mineEquAdapter.clearData();
                page = 1;
                getNewsData();
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // On the last page a toast is shown and no request is sent.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // page is raised before the request, so "pn" names the page after the one
                    // already shown.
                    page++;
                    getNewsData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }

    /**
     * Binds one card per discount record and handles deleting a record from its card.
     */
    public class MineSliverAdapter extends CustomAdapter<MineSliverModel.BankDiscountListBean> {

        /**
         * Taken from the fragment at construction. The delete dialog and the success toast both
         * use it.
         */
        private Context context;

        public MineSliverAdapter(Context activity) {
            context = activity;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mine_sliver, parent, false));
        }

        @Override

        public void onBindViewHolder(final CustomViewHolder viewHolder, int position) {

            ViewHolder holder = (ViewHolder) viewHolder;
            final MineSliverModel.BankDiscountListBean item = (MineSliverModel.BankDiscountListBean) getItem(position);
            holder.cardView.setRadius(8);//设置图片圆角的半径大小
            holder.cardView.setCardElevation(8);//设置阴影部分大小
            holder.cardView.setContentPadding(5,5,5,5);//设置图片距离阴影大小
            // A long press asks for confirmation. Only the positive button deletes, using the id
            // of the item captured for this position.
            holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder=new AlertDialog.Builder(MineSliverAdapter.this.context);
                    builder.setTitle("提示");
                    builder.setMessage("是否删除?");
                    builder.setIcon(R.mipmap.gzg);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MineSliverAdapter.this.del(item.getBankDiscountID());
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    // Returning true consumes the long press.
                    return true;
                }
            });
            holder.tv_bill.setText(item.getNoteAttribute());
            holder.tv_payBank.setText(item.getPaymentBank());
            holder.tv_type.setText(item.getAcceptanceBank());
            holder.tv_howMoney.setText(item.getParvalue());
            holder.tv_startData.setText(item.getBeginTime());
            holder.tv_endData.setText(item.getEndTime());
            // Appending "" turns the value into a String before it is shown.
            holder.tv_beishu.setText(item.getEndorse() + "");
            holder.tv_jixi.setText(item.getInterestDays());
            holder.tv_ifHome.setText(item.getIsvisit());
            holder.tv_note.setText(item.getSummary());

            holder.tv_ifKaichu.setText(item.getIsMakeOut()+"");
            String states=item.getIsPass();
            holder.tv_isPass.setText(states);
            // The opinion row is shown only when isPass equals this exact literal. Any other value
            // hides it, so a recycled card does not keep the previous row's visibility.
            if (states.equals("通过")){
                holder.rl_opinion.setVisibility(View.VISIBLE);
            }else {
                holder.rl_opinion.setVisibility(View.GONE);
            }

            holder.tv_opinion.setText(item.getOpinion());
            holder.tv_goheader.setText(item.getIsReturnEndorse());
            holder.tv_opinion_time.setText(item.getReplyTime());

        }

        /**
         * Sends the record id as "bid". Only a reply whose status is 1 gives a toast and a reload;
         * any other status and any network failure change nothing on screen.
         */
        private void del(int bid) {
            String url = "https://m.pipeportal.example/tools/manage.ashx?action=BankDiscountDel&guid=" + App.getInstance().getGuid()
                    + "&bid=" + bid;
            EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
            App.getInstance().request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
                @Override
                public void onSucceed(int what, Result<JsonResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        if (t.getResult().getStatus() == 1) {
                            ToastUtils.showShortToast(context, "删除成功");
                            // The reload goes through onRefresh, so it follows the same one-second
                            // delay and restarts the list at page 1.
                            BillSliverFragment.this.onRefresh();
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
         * Looks up every child view once, when the card is created, so binding only sets text and
         * visibility.
         */
        class ViewHolder extends CustomViewHolder {

            private CardView cardView;
            private TextView tv_bill, tv_payBank, tv_type, tv_howMoney, tv_startData, tv_endData, tv_beishu, tv_jixi, tv_ifHome, tv_note, tv_ifKaichu,tv_isPass, tv_opinion, tv_opinion_time,tv_goheader;
            private RelativeLayout rl_opinion;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_bill = (TextView) itemView.findViewById(R.id.tv_bill);
                tv_payBank = (TextView) itemView.findViewById(R.id.tv_payBank);
                tv_beishu = (TextView) itemView.findViewById(R.id.tv_beishu);
                tv_ifHome = (TextView) itemView.findViewById(R.id.tv_ifHome);
                tv_note = (TextView) itemView.findViewById(R.id.tv_note);
                tv_ifKaichu = (TextView) itemView.findViewById(R.id.tv_ifKaichu);
                tv_jixi = (TextView) itemView.findViewById(R.id.tv_jixi);
                tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                tv_howMoney = (TextView) itemView.findViewById(R.id.tv_howMoney);
                tv_startData = (TextView) itemView.findViewById(R.id.tv_startData);
                tv_endData= (TextView) itemView.findViewById(R.id.tv_endData);
                tv_isPass = (TextView) itemView.findViewById(R.id.tv_isPass);
                tv_opinion= (TextView) itemView.findViewById(R.id.tv_opinion);
                tv_opinion_time=(TextView)itemView.findViewById(R.id.tv_opinion_time);
                tv_goheader=(TextView)itemView.findViewById(R.id.tv_goheader);
                rl_opinion=(RelativeLayout)itemView.findViewById(R.id.rl_opinion);
                cardView=(CardView) itemView.findViewById(R.id.cardView);
            }
        }
    }

}
