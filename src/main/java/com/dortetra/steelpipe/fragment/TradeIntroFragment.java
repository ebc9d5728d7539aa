/*
 * Shows the shop's product list in a pull-to-refresh list, five items per page, with load-more
 * paging. onResume and pull-down both go through onRefresh, which clears the adapter and fetches
 * page 1. onLoadMore advances page and fetches the next one. getData's callback appends the items
 * and turns load-more on or off by comparing page with the server's page count. Both actions run
 * one second after the gesture through mHandler, and page and total_page are the state shared
 * between them.
 */
package com.dortetra.steelpipe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.STradeMesActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.STradeProListMode;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class TradeIntroFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    private SmoothListView smoothListView;
    private SteelListAdapter steelListAdapter;
    /**
     * The 1-based page number sent as pn; total_page stays 0 until the first successful response.
     */
    private int page = 1;
    private int total_page;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_trade_intro;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

    }

    private void initView() {

        smoothListView = (SmoothListView) getView().findViewById(R.id.smooth_listView1);
        steelListAdapter = new SteelListAdapter(getContext());
        smoothListView.setAdapter(steelListAdapter);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 1, so the list is rebuilt rather than
        // kept.
        onRefresh();
    }

    /**
     * Its handleMessage does nothing beyond the superclass; it is used only to post the delayed
     * refresh and load-more runnables on the main thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    private String getCurrentTime() {
        // Gives the refresh label as month, day, hour and minute; for example, 5 March at 14:07
        // gives "03月05日 14:07".
        return DateFormat.format("MM月dd日 HH:mm",
                new Date()).toString();
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing and resetting page before getData means the first response fills an
                // empty list. stopRefresh runs as soon as the request is queued, not when its
                // response arrives.
                steelListAdapter.clearData();
                page = 1;
                getData();
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        },1000);

    }

    @Override
    public void onLoadMore() {

        // With total_page 3 and page 3 this shows the toast. Before any response, total_page is 0
        // and never equals page, so the else branch runs.
        if (page == total_page){
            showToast("没有更多数据了");
        }else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is advanced before the request and is rolled back in onFailed if the
                    // request fails.
                    page++;
                    getData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }

    }

    private void getData() {

        String url = "http://m.steeltrade.example/tools/SteelTradeEnterprise.ashx?action=SteelTradeProductList&sid="+STradeMesActivity.shopId;

        EntityRequest<STradeProListMode> entityRequest = new EntityRequest<>(url, RequestMethod.GET, STradeProListMode.class);

        // ps fixes the page size at 5 items and pn is the current page.
        entityRequest.add("ps", 5);
        entityRequest.add("pn", page);

        request(1, entityRequest, new SimpleHttpListener<STradeProListMode>() {
            @Override
            public void onSucceed(int what, Result<STradeProListMode> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                if (t.isSucceed()){
                    final STradeProListMode result = t.getResult();
                    // The list is read only after the null check below.
                    if (t.getResult() != null){
                        List<STradeProListMode.SteelTradeProductListBean> steelTradeProductList = result.getSteelTradeProductList();
                        total_page = result.getPageCount();
                        // Example: with a pageCount of 3, pages 1 and 2 enable load more, and page
                        // 3 turns it off.
                        if (page == total_page){
                            smoothListView.setLoadMoreEnable(false);
                        }else{
                            smoothListView.setLoadMoreEnable(true);
                        }
                        // Items are appended, so later pages add below earlier ones; only
                        // onRefresh clears the list.
                        steelListAdapter.addData(steelTradeProductList);
                        steelListAdapter.notifyDataSetChanged();
                    }else{
                        showToast("联网失败");
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Page 1 is never rolled back, so page stays at least 1.
                if (page > 1) {
                    page--;
                }
                showToast("联网失败");
            }
        });


    }

    public class SteelListAdapter extends CustomAdapter<STradeProListMode.SteelTradeProductListBean> {
        private Context context;

        public SteelListAdapter(Context activity) {
            super();
            context = activity;
        }

        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // attachToRoot is false because the list attaches the row itself; the parent is passed
            // only for its layout parameters.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strade_produce, parent, false));

        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final STradeProListMode.SteelTradeProductListBean item = (STradeProListMode.SteelTradeProductListBean) getItem(position);
            holder.et_mingcheng.setText(item.getGoodsName());
            holder.et_guige.setText(item.getSpecification());
            // Stock and unit are joined with no space; for example, 12 and "t" show as "12t".
            holder.et_kucun.setText(item.getStock()+item.getStockUnit());
            holder.et_caizhi.setText("材质："+item.getMaterial());
            holder.tv_price.setText("价格："+item.getSalePrice()+"元");

            // Images are loaded only for items with an image path; a recycled row without one
            // has its image cleared.
            if (item.getImgUrl() != null){
                Glide.with(context).load("http://m.steeltrade.example/"+ item.getImgUrl()).crossFade().centerCrop().into(holder.tv_upImage);
            } else {
                // Glide.clear cancels any load still pending on this recycled view, so an earlier
                // item's image cannot arrive after the row is reused.
                Glide.clear(holder.tv_upImage);
                holder.tv_upImage.setImageDrawable(null);
            }

        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private ImageView tv_upImage;
            private TextView et_mingcheng,tv_price,et_guige,et_kucun,et_caizhi;
            private LinearLayout ll_all;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_upImage = (ImageView) itemView.findViewById(R.id.tv_upImage);
                et_mingcheng = (TextView) itemView.findViewById(R.id.et_mingcheng);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                et_guige = (TextView) itemView.findViewById(R.id.et_guige);
                et_kucun = (TextView) itemView.findViewById(R.id.et_kucun);
                et_caizhi = (TextView) itemView.findViewById(R.id.et_caizhi);
                ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            }

        }
    }
}
