/*
 * Lists the products a company uses, page by page, in a pull-to-refresh SmoothListView. onResume
 * triggers onRefresh, which after a one-second delay on mHandler clears the adapter, resets page
 * to 1 and calls getList. onLoadMore likewise increments page and calls getList after the same
 * delay. getList asks the server for the current page, records the page count from the response,
 * enables load-more only while pages remain, and appends the rows to BoilerIntroduceAdapter.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.BoilerIntroduceListModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

/**
 * 锅炉企业  使用产品列表
 */

public class BoilIntroduceFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    private SmoothListView smooth_listView;
    private BoilerIntroduceAdapter adapter;
    /**
     * A 1-based page index that refresh resets and load-more increments.
     */
    private int page = 1;
    /**
     * Stays 0 until the first response arrives, and is overwritten by every later response.
     */
    private int total_page;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_boil_introduce;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the fragment resumes it reloads from the first page, discarding rows already
        // shown.
        onRefresh();
    }

    private void initView() {
        smooth_listView = (SmoothListView) getView().findViewById(R.id.smooth_listView);
        adapter = new BoilerIntroduceAdapter(getContext());
        smooth_listView.setAdapter(adapter);
        // Load-more starts disabled; the first response enables it if more pages exist.
        smooth_listView.setLoadMoreEnable(false);
        smooth_listView.setSmoothListViewListener(this);
    }

    //使用产品列表
    private void getList() {

        String url = "http://m.steelshop.example/tools/UseSteelEnterprise.ashx?action=UseSteelEnterpriseProductList";
        final EntityRequest<BoilerIntroduceListModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, BoilerIntroduceListModel.class);
        entityRequest.add("sid", App.getInstance().getShopId());
        entityRequest.add("ps", 5);
        // The page size 5 goes under "ps" and the current page under "pn".
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<BoilerIntroduceListModel>() {
            @Override
            public void onSucceed(int what, Result<BoilerIntroduceListModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    BoilerIntroduceListModel result = t.getResult();
                    total_page = result.getPageCount();

                    List<BoilerIntroduceListModel.UseSteelEnterpriseProductListBean> useSteelEnterpriseProductList = result.getUseSteelEnterpriseProductList();

                    // For example, with a page count of 3: page 1 enables load-more; after two
                    // load-mores page is 3 and load-more is disabled.
                    if (page == total_page) {
                        smooth_listView.setLoadMoreEnable(false);
                    } else {
                        smooth_listView.setLoadMoreEnable(true);
                    }

                    // Rows are appended, not replaced, which is why onRefresh clears the adapter
                    // first.
                    adapter.addData(useSteelEnterpriseProductList);
                    adapter.notifyDataSetChanged();

                } else {
                    // isAdded keeps the toast from being shown once the fragment is detached.
                    if (isAdded())
                        showToast("没有您搜索的数据");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * A non-static inner adapter that keeps the context passed in so Glide can load each row's
     * logo.
     */
    public class BoilerIntroduceAdapter extends CustomAdapter<BoilerIntroduceListModel.UseSteelEnterpriseProductListBean> {

        private Context context;

        public BoilerIntroduceAdapter(Context activity) {
            context = activity;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_introduce_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            BoilerIntroduceListModel.UseSteelEnterpriseProductListBean item = getItem(position);

            holder.tv_company_name.setText(item.getProductName());
            holder.tv_pinpai.setText(item.getBrand());
            holder.tv_yongtu.setText(item.getProductUse());
            holder.tv_zhuying.setText(item.getApplicationArea());

            // When imgUrl is null, image_logo is left untouched rather than cleared; otherwise the
            // host and path are joined directly, as in the album fragment.
            if (item.getImgUrl() != null) {
                Glide.with(context).load(item.getImgHost() + item.getImgUrl()).crossFade().centerCrop().into(holder.image_logo);
            }

        }

        class ViewHolder extends CustomViewHolder {

            private TextView tv_yongtu;
            private TextView tv_xinghao;
            private TextView tv_company_name;
            private TextView tv_zhuying;
            private TextView tv_pinpai;
            private ImageView image_logo;

            public ViewHolder(View itemView) {
                super(itemView);
                image_logo = (ImageView) itemView.findViewById(R.id.image_logo);
                tv_company_name = (TextView) itemView.findViewById(R.id.tv_company_name);
                tv_pinpai = (TextView) itemView.findViewById(R.id.tv_pinpai);
                tv_xinghao = (TextView) itemView.findViewById(R.id.tv_xinghao);
                tv_zhuying = (TextView) itemView.findViewById(R.id.tv_zhuying);
                tv_yongtu = (TextView) itemView.findViewById(R.id.tv_yongtu);
            }
        }
    }


    /**
     * Created without a Looper argument, so it runs posted tasks on the thread that constructed
     * the fragment; it is used only for postDelayed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
        }
    };

    /**
     * Produces month and day with Chinese unit characters followed by 24-hour hours and minutes,
     * shown as the last-refresh label.
     */
    private String getCurrentTime() {
        // 获取当前时间
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the adapter and resetting page must happen before getList, because
                // getList sends the current page and appends to the existing rows.
                adapter.clearData();
                page = 1;
                getList();
                // The refresh indicator stops as soon as the request is dispatched, not when its
                // response arrives.
                smooth_listView.stopRefresh();
                smooth_listView.setRefreshTime(getCurrentTime());
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {

        // On the last page only a toast is shown and no request is sent.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is incremented before getList so the request asks for the next page.
                    page++;
                    getList();

                    smooth_listView.stopLoadMore();
                }
            }, 1000);
        }
    }
}
