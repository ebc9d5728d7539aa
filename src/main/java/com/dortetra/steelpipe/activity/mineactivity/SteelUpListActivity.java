/*
 * Lists the user's own product entries in a pull-to-refresh SmoothListView and lets the user add,
 * open or delete them. Every resume calls onRefresh, which after a one-second delay clears the
 * adapter, resets page to 1 and calls getData. onLoadMore raises page and calls getData again, and
 * getData's success handler appends rows and turns load-more on or off from the server's page
 * count. The fields page and total_page are shared by these three methods and decide when paging
 * stops. Tapping the add row or an item opens SteelUpActivity with a product id, and a confirmed
 * long press deletes through del, which refreshes on success.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.SteelListModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

//我的产品列表
public class SteelUpListActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    private SmoothListView smoothListView;
    private SteelListAdapter steelListAdapter;
    /**
     * Used only to post the delayed refresh and load-more runnables; its handleMessage adds
     * nothing.
     */
    private Handler mHandler;
    /**
     * Sent as pn; reset to 1 by each refresh and raised by one per load-more.
     */
    private int page = 1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives.
     */
    private int total_page;
    private LinearLayout ll_up;

    /**
     * Back arrow on the left, a black title in the centre and an empty text view on the right; the
     * right click does nothing.
     */
    @Override
    //标题栏
    protected void initTitle(CustomTitleBar mTitleBar) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        mTitleBar.setLeftView(view);

        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("我的产品列表");
        textView.setTextColor(getResources().getColor(R.color.black));
        mTitleBar.setCenterView(textView);

        TextView title_rl_money_TextView = (TextView) LayoutInflater.from(this).inflate(R.layout.title_rl_textview, null);
        title_rl_money_TextView.setTextColor(getResources().getColor(R.color.black));
        title_rl_money_TextView.setText("");
        mTitleBar.setRightView(title_rl_money_TextView);

        mTitleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View leftview) {
                // Calls the superclass back handling directly, skipping any onBackPressed override
                // in this class.
                SteelUpListActivity.super.onBackPressed();
            }
            @Override
            public void onRightClick(View rightview) {

            }
        });

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Load-more starts disabled and is switched on only by getData once a response shows more than
     * one page.
     */
    @Override
    protected void initView(RelativeLayout mRelativeContent) {
        setMyContentView(R.layout.activity_steel_upmessage);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        smoothListView= (SmoothListView) findViewById(R.id.smooth_listView1);
        ll_up= (LinearLayout) findViewById(R.id.ll_up);
        steelListAdapter = new SteelListAdapter(SteelUpListActivity.this);
        smoothListView.setAdapter(steelListAdapter);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        ll_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SteelUpListActivity.this,SteelUpActivity.class);
                // Id 0 is what this screen passes when opening SteelUpActivity from the add row,
                // while items pass their own product id.
                intent.putExtra("useSteelEnterpriseProductID",0);
                startActivity(intent);
            }
        });
    }

    /**
     * Refreshing here reloads the list each time the screen comes back, so entries added or edited
     * in SteelUpActivity appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    //json数据
    private void getData() {
            // The session guid goes into the query string, and page size and page number are added
            // as the ps and pn parameters.
            String url = "https://m.tradehub.example/tools/manage.ashx?action=UseSteelEnterpriseProductList&guid=" + App.getInstance().getGuid();
        EntityRequest<SteelListModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, SteelListModel.class);
        // Five items per page, so page 3 asks for items 11 to 15.
        entityRequest.add("ps", 5);
        entityRequest.add("pn", page);

        request(1, entityRequest, new SimpleHttpListener<SteelListModel>() {
            @Override
            public void onSucceed(int what, Result<SteelListModel> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity"+t.isSucceed());
                if (t.isSucceed()) {
                    SteelListModel model = t.getResult();
                    total_page = model.getPageCount();
                    List<SteelListModel.UseSteelEnterpriseProductListBean> list = model.getUseSteelEnterpriseProductList();
                    // With a page count of 3, pages 1 and 2 leave load-more on and page 3 turns it
                    // off.
                    if (page==total_page){
                        smoothListView.setLoadMoreEnable(false);
                    }else{
                        smoothListView.setLoadMoreEnable(true);
                    }

                    // Rows are appended rather than replaced, so earlier pages stay; only
                    // onRefresh clears them first.
                    steelListAdapter.addData(list);
                    steelListAdapter.notifyDataSetChanged();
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
     * Formats now as month and day, then hours and minutes, for example 03月07日 14:05, shown as the
     * last refresh time.
     */
    private String getCurrentTime() {
        CharSequence currentTimes = android.text.format.DateFormat.format("MM月dd日 HH:mm", new Date());
        String currentTime = currentTimes + "";
        return currentTime;
    }

    /**
     * The one-second delay runs the reload on the main thread after the pull gesture ends.
     */
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Clearing before resetting page avoids mixing old rows with the new first page.
                steelListAdapter.clearData();
                page = 1;
                getData();
                // The indicator is stopped right after getData is issued, not from the response
                // handler.
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());

            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // If total_page is still 0 because no response has arrived, page 1 differs from it and
        // another page is requested.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is raised before getData so the request asks for the next page.
                    page++;
                    getData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }

    //adapter
    public class SteelListAdapter extends CustomAdapter<SteelListModel.UseSteelEnterpriseProductListBean> {
        /**
         * Kept for Glide, the delete dialog and toasts.
         */
        private Context context;

        public SteelListAdapter(Context activity) {
            context = activity;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from item_steel_list into the parent without attaching it yet.
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_steel_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder,  final int position) {
            SteelListAdapter.ViewHolder myholder = (SteelListAdapter.ViewHolder) holder;
            // position indexes the adapter's accumulated list across all loaded pages.
            final SteelListModel.UseSteelEnterpriseProductListBean model = (SteelListModel.UseSteelEnterpriseProductListBean) getItem(position);
            myholder.et_mingcheng.setText(model.getProductName());
            myholder.et_pinp.setText(model.getBrand());
            myholder.et_yongtu.setText(model.getProductUse());
            myholder.et_lingyu.setText(model.getApplicationArea());
            // Image paths are relative, so a host prefix is added; with no path the load is
            // skipped.
            if (model.getImgUrl()!= null){
                Glide.with(context).load("http://m.tradehub.example/"+model.getImgUrl()).crossFade().centerCrop().into(myholder.tv_upImage);
            }
            // The listeners capture this row's model, so they act on the item bound at this
            // position.
            myholder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SteelUpListActivity.this,SteelUpActivity.class);
                    intent.putExtra("useSteelEnterpriseProductID",model.getUseSteelEnterpriseProductID());
                    Log.e("fhxx", model.getUseSteelEnterpriseProductID()+"");
                    startActivity(intent);
                }
            });

            // Returning true consumes the long press, so the click listener does not also fire.
            myholder.ll_all.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("是否删除?");
                    builder.setIcon(R.mipmap.gzg);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Deletion happens only after the user confirms; cancel just closes
                            // the dialog.
                            del(model.getUseSteelEnterpriseProductID());
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return true;
                }
            });
        }

        private void del(int id) {
            // The item id is passed as the id query parameter next to the session guid.
            String url = "https://m.tradehub.example/tools/manage.ashx?action=UseSteelEnterpriseProductDel&guid=" + app.getGuid()+"&id="+id;
            EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
            // The request is sent through the App instance rather than the activity's own request
            // method.
            App.getInstance().request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
                @Override
                public void onSucceed(int what, Result<JsonResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        // A status of 1 in the JSON body means the delete worked; any other value
                        // shows the failure toast.
                        if (t.getResult().getStatus() == 1) {
                            ToastUtils.showShortToast(context, "删除成功");
                            // Refreshing reloads from page 1, so the deleted row disappears after
                            // the one-second delay.
                            onRefresh();
                        } else {
                            ToastUtils.showShortToast(context, "删除失败");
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
         * Looks up the row's views once so binding only sets text, image and listeners.
         */
        class ViewHolder extends CustomViewHolder {

            private TextView et_mingcheng,et_pinp,et_yongtu,et_lingyu;
            private ImageView tv_upImage;
            private LinearLayout ll_all;
            public ViewHolder(View itemView) {
                super(itemView);
                tv_upImage = (ImageView) itemView.findViewById(R.id.tv_upImage);
                et_mingcheng = (TextView) itemView.findViewById(R.id.et_mingcheng);
                et_pinp = (TextView) itemView.findViewById(R.id.et_pinp);
                et_yongtu = (TextView) itemView.findViewById(R.id.et_yongtu);
                et_lingyu = (TextView) itemView.findViewById(R.id.et_lingyu);
                ll_all= (LinearLayout) itemView.findViewById(R.id.ll_all);
            }
        }
    }

}
