/*
 * Shows the current user's commercial discount entries in a pull-to-refresh list, fetched ten rows
 * at a time by page number. initView sets page to 1 and requests the first page. Each successful
 * response records the page count, passes the rows to MineBusinessAdapter and turns load-more on
 * or off. Refresh and load-more both wait one second on mHandler, change page, and call
 * getNewsData again, so page and total_page are the shared state that drives paging. A long press
 * on a card asks for confirmation, sends a delete request, and on success runs the same refresh
 * path.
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
import com.dortetra.steelpipe.net.model.MineBusinessModel;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

/**
 * Registers itself as the list's listener in initView, so pull and scroll gestures on the list
 * arrive at onRefresh and onLoadMore below.
 */
public class BillBusinessFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {
    SmoothListView smoothListView;
    private MineBusinessAdapter mineEquAdapter;
    private int page;//第几页
    /**
     * Stays 0 until the first successful response sets it from getPageCount; onLoadMore compares
     * it with page.
     */
    private int total_page;//总页数

    /**
     * Adds nothing to the default message handling; it exists so postDelayed can run the refresh
     * and load-more steps on the thread that created the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_bill_business;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because initView reads getView(), which is already inflated from the content
        // layout by this point.
        initView();
    }


    /**
     * Finds the list, builds the adapter and sends the first-page request before the adapter and
     * listener are attached. Load-more starts off, and only a successful response can turn it on.
     */
    private void initView() {
        smoothListView = (SmoothListView) getView().findViewById(R.id.smooth_listView1);

        mineEquAdapter = new MineBusinessAdapter(getContext());

        page = 1;
        getNewsData();

        smoothListView.setAdapter(mineEquAdapter);
        smoothListView.setLoadMoreEnable(false);//可否加载更多
        smoothListView.setSmoothListViewListener(this);

    }

    /**
     * 请求当前页数据
     */
    private void getNewsData() {
        // The action and the user's guid go in the query string. Paging is added below as ps,
        // fixed at 10 rows, and pn, the 1-based number held in page.
        final String url = "https://m.steelshop.example/tools/manage.ashx?action=CommercialDiscountList&guid=" + App.getInstance().getGuid();
        EntityRequest<MineBusinessModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, MineBusinessModel.class);
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<MineBusinessModel>() {
            @Override
            public void onSucceed(int what, Result<MineBusinessModel> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                // Only a successful result touches the list or total_page; otherwise nothing on
                // screen changes.
                if (t.isSucceed()) {

                    MineBusinessModel result = t.getResult();
                    total_page = result.getPageCount();
                    List<MineBusinessModel.CommercialDiscountListBean> bankInquiryList = result.getCommercialDiscountList();

                    // Load-more stays on while pages remain. For example, with a page count of 3,
                    // pages 1 and 2 leave it on and page 3 turns it off.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);

                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // notifyDataSetChanged redraws the list with the new rows. onRefresh clears
                    // the adapter before asking for page 1, so a reload does not keep the earlier
                    // pages.
                    mineEquAdapter.addData(bankInquiryList);
                    mineEquAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // On failure only a toast appears; page and the rows already shown are left as
                // they are.
                showToast("联网失败");
            }

        });
    }

    private String getCurrentTime() {
        // Gives the current month, day, hour and minute, shown as the last-refresh time on the
        // list.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }


    @Override
    public void onRefresh() {
        // After a one-second delay, empties the adapter, resets page to 1 and requests it. The
        // refresh indicator stops right after the request is sent, not in its callback. The
        // adapter also calls this after a successful delete.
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
        // When the last page is already loaded, only a toast appears. Otherwise, after a
        // one-second delay, page goes up by one (for example from 2 to 3) and that page is
        // requested.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {

            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    page++;
                    getNewsData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }

    }

    /**
     * Binds each discount entry to a card and handles its deletion. It is an inner class so del
     * can call the fragment's onRefresh. It keeps the given context for the dialog and the toast.
     */
    public class MineBusinessAdapter extends CustomAdapter<MineBusinessModel.CommercialDiscountListBean> {
        private Context context;

        public MineBusinessAdapter(Context activity) {
            context = activity;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MineBusinessAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_mine_business,
                    parent, false
            ));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            MineBusinessAdapter.ViewHolder holder = (MineBusinessAdapter.ViewHolder) viewHolder;
            final MineBusinessModel.CommercialDiscountListBean item = getItem(position);

            holder.cardView.setRadius(8);//设置圆角的半径大小
            holder.cardView.setCardElevation(8);//设置阴影部分大小
            holder.cardView.setContentPadding(5, 5, 5, 5);//设置内边距
            // A new listener is set on every bind, so a reused card always deletes the entry
            // currently bound to it, captured in the final item.
            holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("是否删除?");
                    builder.setIcon(R.mipmap.gzg);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();//操作后窗体自动关闭
                            // Closes the dialog, then deletes by the entry's CommercialDiscountID.
                            del(item.getCommercialDiscountID());

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    return true;
                }
            });

            holder.tv_bill.setText(item.getNoteAttribute());
            holder.tv_data.setText(item.getTimeLimit());
            holder.tv_mode.setText(item.getTradingMode());
            holder.tv_cdCom.setText(item.getAcceptanceEnterprise());
            holder.tv_howMoney.setText(item.getParvalue());
            holder.tv_startData.setText(item.getBeginTime());
            holder.tv_endData.setText(item.getEndTime());
            holder.tv_kaiData.setText(item.getMakeTime());
            holder.tv_beishu.setText(item.getEndorse());
            holder.tv_note.setText(item.getSummary());
            holder.tv_ifKaichu.setText(item.getIsMakeOut());
            String isPass = item.getIsPass();
            holder.tv_isPass.setText(isPass);
            // Visibility is set in both branches because cards are reused. The opinion row shows
            // only when the review text equals "通过" exactly.
            if (isPass.equals("通过")) {
                holder.rl_opinion.setVisibility(View.VISIBLE);
            } else {
                holder.rl_opinion.setVisibility(View.GONE);
            }
            holder.tv_opinion.setText(item.getOpinion());
            holder.tv_goheader.setText(item.getIsReturnEndorse());
            holder.tv_opinion_time.setText(item.getReplyTime());
        }

        /**
         * Sends the delete through the App-wide request method, with the entry id as the cid query
         * parameter. Only a successful result with status 1 counts as deleted; it then shows a
         * toast and reloads from page 1. A failure shows no message.
         */
        private void del(int bid) {
            final String url = "https://m.steelshop.example/tools/manage.ashx?action=CommercialDiscountDel&guid=" + App.getInstance().getGuid() + "&cid=" + bid;
            EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
            App.getInstance().request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
                @Override
                public void onSucceed(int what, Result<JsonResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed() && t.getResult().getStatus() == 1) {
                        ToastUtils.showShortToast(context, "删除成功");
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
         * Holds the views of one item_mine_business card, looked up once when the card is created,
         * so binding does not search the layout again.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView tv_bill;
            private TextView tv_data;
            private TextView tv_mode;
            private TextView tv_cdCom;
            private TextView tv_howMoney;
            private TextView tv_startData;
            private TextView tv_endData;
            private TextView tv_kaiData;
            private TextView tv_beishu;
            private TextView tv_note;
            private TextView tv_ifKaichu;
            private TextView tv_isPass;
            private TextView tv_opinion;
            private TextView tv_opinion_time;
            private TextView tv_goheader;
            private RelativeLayout rl_opinion;

            private CardView cardView;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_bill = (TextView) itemView.findViewById(R.id.tv_bill);
                tv_data = (TextView) itemView.findViewById(R.id.tv_data);
                tv_mode = (TextView) itemView.findViewById(R.id.tv_mode);
                tv_cdCom = (TextView) itemView.findViewById(R.id.tv_cdCom);
                tv_howMoney = (TextView) itemView.findViewById(R.id.tv_howMoney);
                tv_startData = (TextView) itemView.findViewById(R.id.tv_startData);
                tv_endData = (TextView) itemView.findViewById(R.id.tv_endData);
                tv_kaiData = (TextView) itemView.findViewById(R.id.tv_kaiData);
                tv_beishu = (TextView) itemView.findViewById(R.id.tv_beishu);
                tv_note = (TextView) itemView.findViewById(R.id.tv_note);
                tv_ifKaichu = (TextView) itemView.findViewById(R.id.tv_ifKaichu);
                tv_isPass = (TextView) itemView.findViewById(R.id.tv_isPass);
                tv_opinion = (TextView) itemView.findViewById(R.id.tv_opinion);
                tv_opinion_time = (TextView) itemView.findViewById(R.id.tv_opinion_time);
                tv_goheader = (TextView) itemView.findViewById(R.id.tv_goheader);
                rl_opinion = (RelativeLayout) itemView.findViewById(R.id.rl_opinion);
                cardView = (CardView) itemView.findViewById(R.id.cardView);
            }
        }

    }
}
