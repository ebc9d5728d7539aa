/*
 * Shows the signed-in user's steel-trade products as a paged list fetched from the server, and
 * lets the user add a product, open one, or delete one. Every return to the foreground calls
 * onRefresh, which waits one second, clears the adapter, resets page to 1 and calls getData.
 * getData requests one page and appends its rows to the adapter, then turns load-more on or off by
 * comparing page with the server's page count. The adapter binds each row: a tap opens
 * AddSTraProActivity with the product's ID, and a long press asks before calling del. del
 * refreshes the whole list when the server confirms the deletion.
 */
package com.dortetra.steelpipe.activity;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.STradeProListMode;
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

/**
 * Implementing ISmoothListViewListener lets the list's pull-to-refresh and load-more gestures call
 * onRefresh and onLoadMore.
 */
public class STradeProduceActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {
    private SteelListAdapter steelListAdapter;
    private TextView tv_add;
    private TextView tv_nolist;
    private Button btn_next;
    private SmoothListView smoothListView;

    /**
     * One-based page number sent with each request; onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    private int page = 1;
    /**
     * Page count from the last successful response; it stays 0 until the first response arrives.
     */
    private int total_page;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("钢贸企业产品上传");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The listener is an anonymous class, so it reaches the superclass's back handling
                // through the outer instance.
                STradeProduceActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);

        final int mainBarColor = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout has to be set before initViews runs, or its findViewById calls would find
        // nothing.
        setMyContentView(R.layout.activity_strade_produce);
        initViews();
    }

    private void initViews() {
        // 初始化控件
        tv_nolist = (TextView) findViewById(R.id.tv_nolist);
        btn_next = (Button) findViewById(R.id.btn_next);
        smoothListView = (SmoothListView) findViewById(R.id.smooth_listView1);

        // 设置添加适配器
        steelListAdapter = new SteelListAdapter(this);
        smoothListView.setAdapter(steelListAdapter);
        // Load-more stays off until a response shows that more than the current page exists.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        // The header holds the add button and is added as a list header, so it scrolls with the
        // rows.
        View header = LayoutInflater.from(this).inflate(R.layout.strade_produce_header, null, false);
        tv_add = (TextView) header.findViewById(R.id.tv_add);
        smoothListView.addHeaderView(header);

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(STradeProduceActivity.this, AddSTraProActivity.class);
                // A goodsID of 0 is passed here, where a row tap passes that item's own ID.
                intent.putExtra("goodsID", 0);
                startActivity(intent);
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started on top, and this activity is not finished.
                startActivity(new Intent(STradeProduceActivity.this, MainActivity.class));
            }
        });
    }

    /**
     * Used only to post the delayed refresh and load-more runnables on the main thread; messages
     * get the default handling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();

    }

    private String getCurrentTime() {
        // Pattern is two-digit month and day with Chinese unit characters, then a 24-hour time,
        // shown as the last refresh time.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // After a one-second delay the adapter is cleared and page reset before fetching, so the
        // response rebuilds the list from page 1. stopRefresh runs as soon as getData returns, not
        // from the response callback.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                steelListAdapter.clearData();
                page = 1;
                getData();
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Example: with total_page 3, page 3 only shows the toast, while page 2 becomes 3 and
        // fetches that page.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page is incremented before the request, so the rows that arrive belong
                    // to the new page and are appended after the existing ones.
                    page++;
                    getData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }

    private void getData() {
        // The query combines the list action with the guid from app; paging values are added as
        // parameters below.
        String url = "https://m.shop.example/tools/manage.ashx?action=SteelTradeProductList&guid=" + app.getGuid();
        EntityRequest<STradeProListMode> entityRequest = new EntityRequest<>(url, RequestMethod.GET, STradeProListMode.class);
        // ps is sent as a fixed 5, and pn as the current page.
        entityRequest.add("ps", 5);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<STradeProListMode>() {

            @Override
            public void onSucceed(int what, Result<STradeProListMode> t) {

                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                if (t.isSucceed()) {
                    STradeProListMode result = t.getResult();
                    // A null body shows the empty label and leaves the adapter untouched.
                    if (result == null) {
                        tv_nolist.setVisibility(View.VISIBLE);
                        return;
                    }
                    List<STradeProListMode.SteelTradeProductListBean> steelTradeProductList = result.getSteelTradeProductList();
                    // A status above 1 only shows the server's message; a status of 1 or lower
                    // goes on to update the list.
                    if (t.getResult().getStatus() > 1) {
                        showToast(t.getResult().getMsg());
                    } else {
                        // With an empty list only the empty label is shown; the list's own
                        // visibility is left as it was.
                        if (steelTradeProductList != null && steelTradeProductList.size() > 0) {
                            smoothListView.setVisibility(View.VISIBLE);
                            tv_nolist.setVisibility(View.GONE);
                        } else {
                            tv_nolist.setVisibility(View.VISIBLE);
                        }

                        // Example: with a pageCount of 4, page 1 turns load-more on and page 4
                        // turns it off.
                        total_page = result.getPageCount();
                        if (page == total_page) {
                            smoothListView.setLoadMoreEnable(false);
                        } else {
                            smoothListView.setLoadMoreEnable(true);
                        }
                        // addData appends; because onRefresh cleared the adapter first, page 1
                        // replaces the old rows and later pages extend them.
                        steelListAdapter.addData(steelTradeProductList);
                        steelListAdapter.notifyDataSetChanged();
                    }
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
     * Binds product rows into the list and handles the tap-to-edit and long-press-to-delete
     * actions for each row.
     */
    public class SteelListAdapter extends CustomAdapter<STradeProListMode.SteelTradeProductListBean> {
        private Context context;

        /**
         * The stored context is used for image loading and for building the delete dialog.
         */
        public SteelListAdapter(Context activity) {
            this.context = activity;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strade_produce, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final STradeProListMode.SteelTradeProductListBean item = (STradeProListMode.SteelTradeProductListBean) getItem(position);
            holder.et_mingcheng.setText(item.getGoodsName());
            holder.et_guige.setText(item.getSpecification());
            // Stock and its unit are concatenated with no separator between them.
            holder.et_kucun.setText(item.getStock() + item.getStockUnit());
            holder.tv_price.setText("价格：" + item.getSalePrice() + "元");
            holder.et_caizhi.setText("材质：" + item.getMaterial());

            // The image path is relative and is prefixed with the site host; no load is started
            // when the path is null.
            if (item.getImgUrl() != null) {
                Glide.with(context).load("http://m.shop.example/" + item.getImgUrl()).crossFade().centerCrop().into(holder.tv_upImage);
            }

            // Listeners are set again on every bind, so a recycled row always acts on the item it
            // currently shows.
            holder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(STradeProduceActivity.this, AddSTraProActivity.class);
                    intent.putExtra("goodsID", item.getGoodsID());
                    Log.e("fhxx",""+item.getGoodsID());
                    startActivity(intent);
                }
            });
            // Returning true consumes the long press, so the tap listener does not also open the
            // editor.
            holder.ll_all.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //创建构造者
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    //设置titie
                    builder.setTitle("提示");
                    //设置message
                    builder.setMessage("是否删除?");
                    //设置图标
                    builder.setIcon(R.mipmap.gzg);
                    //设置确定按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is dismissed before the delete request is sent.
                            del(item.getGoodsID());

                        }
                    });
                    //设置取消按钮
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//内部类
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    return true;
                }
            });
        }

        //删除数据
        private void del(int equipmentID) {
            // The product ID travels as the id query parameter, next to the delete action and the
            // user's guid.
            String url = "https://m.shop.example/tools/manage.ashx?action=SteelTradeProductDel&guid=" + app.getGuid() + "&id=" + equipmentID;
            EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
            // The request goes through the App singleton, not the activity's own request method.
            App.getInstance().request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
                @Override
                public void onSucceed(int what, Result<JsonResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        // Only a status of exactly 1 counts as deleted; onRefresh then reloads the
                        // list from page 1 after its one-second delay.
                        if (t.getResult().getStatus() == 1) {
                            ToastUtils.showShortToast(context, "删除成功");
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
         * Holds the row's views, looked up once per inflated row, so binding does no findViewById
         * calls.
         */
        class ViewHolder extends CustomViewHolder {
            private ImageView tv_upImage;
            private TextView et_mingcheng;
            private TextView tv_price;
            private TextView et_guige;
            private TextView et_kucun;
            private TextView et_caizhi;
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
