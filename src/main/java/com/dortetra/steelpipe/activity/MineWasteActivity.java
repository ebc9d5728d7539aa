/*
 * Shows the waste-material entries listed under the app's guid in a pull-to-refresh list, fetched
 * page by page, and lets the user add, open or delete an entry. onResume calls onRefresh, which
 * after one second clears the adapter, resets page to 1 and calls getDate. onLoadMore raises page
 * by one and calls getDate, and each successful response appends its items to WasteAdapter and
 * turns load-more on or off by comparing page with the server's page count. Tapping an item or the
 * title's right text opens WasteEditActivity with an "id" extra. A confirmed long press sends a
 * delete request that refreshes the list when the server returns status 1.
 */
package com.dortetra.steelpipe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.home.WasteEditActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.WasteListModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

//我的废旧物资
public class MineWasteActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {


    /**
     * The search bar and publish button come from the shared activity_waste layout; initView hides
     * both, so only the list is used here.
     */
    SmoothListView smooth_list_waste;
    LinearLayout ll_search;
    Button btn_fbqg;
    WasteAdapter wasteAdapter;

    /**
     * 1-based page number sent as "pn"; set to 1 by initView and onRefresh, and raised by one per
     * load-more.
     */
    private int  page;
    /**
     * Used only to post the delayed refresh and load-more runnables on the main thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    };
    /**
     * Right-hand title text; a click on it is handled by onRightClick below.
     */
    TextView titleright;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View leftView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(leftView);
        TextView centerView = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_c_textview, null);
        centerView.setText("我的废旧物资");
        centerView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(centerView);
        titleright = (TextView) LayoutInflater.from(this).inflate(R.layout.title_rl_textview, null);
        titleright.setTextColor(getResources().getColor(R.color.black));
        titleright.setText("上传物资信息");
        titleBar.setRightView(titleright);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                MineWasteActivity.super.onBackPressed();
            }
            // Passes id 0, whereas an item tap passes that entry's WasteID, so WasteEditActivity
            // receives either 0 or an existing entry's id.
            public void onRightClick(View v) {
                Intent intent = new Intent(MineWasteActivity.this,WasteEditActivity.class);
                intent.putExtra("id",0);
                startActivity(intent);

            }
        });
        final TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        final int color = typedValue.data;
        // The title bar is always painted white, whatever the theme's main_bar attribute holds.
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_waste);
        smooth_list_waste = (SmoothListView) findViewById(R.id.smooth_list_waste);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        btn_fbqg = (Button) findViewById(R.id.btn_fbqg);
        wasteAdapter = new WasteAdapter();
        page = 1;
        ll_search.setVisibility(View.GONE);
        btn_fbqg.setVisibility(View.GONE);
        smooth_list_waste.setAdapter(wasteAdapter);
        // Load-more stays off until the first response shows there is more than one page.
        smooth_list_waste.setLoadMoreEnable(false);
        smooth_list_waste.setSmoothListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from WasteEditActivity, so edits and new
        // entries appear after a reload from page 1.
        onRefresh();
    }

    /**
     * 返回当前刷新时间
     */
    private String getCurrentTime()
    {
        // Month and day with Chinese unit characters, then 24-hour time, shown as the list's
        // last-refresh label.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    /**
     * 获取数据
     *
     */
    private int total_page;
    /**
     * Requests 10 items ("ps") for the current page ("pn") as request id 1. Results are appended,
     * so onRefresh must clear the adapter before asking for page 1 again.
     */
    public void getDate(){
        String url = "https://m.pipe-market.example/tools/manage.ashx?action=WasteList&guid="+app.getGuid();
        EntityRequest<WasteListModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, WasteListModel.class);
        entityRequest.add("ps",10);
        entityRequest.add("pn",page);
        request(1, entityRequest, new SimpleHttpListener<WasteListModel>() {
            @Override
            public void onSucceed(int what, Result<WasteListModel> t) {
                super.onSucceed(what, t);
                if(t.isSucceed()){
                    WasteListModel wasteListModel = t.getResult();
                    total_page = wasteListModel.getPageCount();
                    List<WasteListModel.WasteListBean> arrayList =wasteListModel.getWasteList();
                    // For example, with pageCount 3, pages 1 and 2 enable load-more and page 3
                    // disables it.
                    if(page==total_page){
                        smooth_list_waste.setLoadMoreEnable(false);
                    }else{
                        smooth_list_waste.setLoadMoreEnable(true);
                    }
                    wasteAdapter.addData(arrayList);
                    wasteAdapter.notifyDataSetChanged();
                }else {
                    wasteAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }

        });
    }

    @Override
    public void onRefresh() {
        // Clearing the data and resetting page both happen inside the delayed runnable, so the old
        // items stay visible for the one-second delay.
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                wasteAdapter.clearData();
                page = 1;
                getDate();
                // The refresh header closes and the time label updates as soon as the request is
                // issued, not when its response arrives.
                smooth_list_waste.stopRefresh();
                smooth_list_waste.setRefreshTime(getCurrentTime());
            }
        }, 1000);

    }


    @Override
    public void onLoadMore() {
        // With total_page 3, a load-more on page 3 only shows the "no more data" toast and sends
        // no request.
        if(page==total_page){
            showToast("没有更多数据了");
            return;
        }
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // page is raised inside the runnable, so it changes only when the request for the
                // next page is actually made.
                page = page + 1;
                getDate();
                smooth_list_waste.stopLoadMore();
            }
        }, 1000);
    }

    /**
     * Binds WasteListBean items into item_waste rows and owns the delete request, because the
     * long-press dialog is created here.
     */
    class WasteAdapter extends CustomAdapter<WasteListModel.WasteListBean>{
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(MineWasteActivity.this).inflate(R.layout.item_waste, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final WasteListModel.WasteListBean entity = (WasteListModel.WasteListBean) getItem(position);
            viewHolder.tv_company.setText(entity.getWasteName());
            viewHolder.tv_gongy.setText("物资数量："+entity.getQuantity());
            viewHolder.tv_grade.setText("废旧等级："+entity.getGrade());
            viewHolder.tv_region.setText(entity.getProvince());
            viewHolder.tv_address.setText(entity.getCity());
            // The image path is relative and is joined to the site root. An empty path clears the
            // image, so a recycled row does not keep the previous entry's picture.
            if(!TextUtils.isEmpty(entity.getImgUrl())){
                MineWasteActivity.this.app.imageManager.loadUrlImage2("http://m.pipe-market.example/"+entity.getImgUrl(),viewHolder.image);
            }else{
                viewHolder.image.setImageDrawable(null);
            }
            // The listeners are set again on every bind, so each row's closures hold the entity
            // currently bound to it.
            viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MineWasteActivity.this,WasteEditActivity.class);
                    intent.putExtra("id",entity.getWasteID());
                    startActivity(intent);
                }
            });

            // Returning true consumes the long press, so the click listener does not also open the
            // editor.
            viewHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MineWasteActivity.this.context);
                    builder.setTitle("提示");
                    builder.setMessage("是否删除?");
                    builder.setIcon(R.mipmap.gzg);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            del(entity.getWasteID());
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

        /**
         * Deletes by WasteID through the App-level request method with request id 1. Only status 1
         * gives the toast and a full refresh; any other status or a failed request leaves the list
         * unchanged with no message.
         */
        private void del(int id){
            String url = "https://m.pipe-market.example/tools/manage.ashx?action=WasteDel&guid="+MineWasteActivity.this.app.getGuid()+"&id="+id;
            EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
            App.getInstance().request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
                @Override
                public void onSucceed(int what, Result<JsonResult> t) {
                    super.onSucceed(what, t);
                    if(t.isSucceed()){
                        if(t.getResult().getStatus()==1){
                            ToastUtils.showShortToast(MineWasteActivity.this.context,"删除成功");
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

        /**
         * Looks up the views of item_waste once per row so that binding does not search the layout
         * again.
         */
        class ViewHolder extends CustomViewHolder{
            private ImageView image;
            private TextView tv_company,tv_gongy,tv_grade,tv_region,tv_address;
            private LinearLayout ll_item;

            public ViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                tv_company = (TextView) itemView.findViewById(R.id.tv_company);
                tv_gongy = (TextView) itemView.findViewById(R.id.tv_gongy);
                tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
                tv_region = (TextView) itemView.findViewById(R.id.tv_region);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            }
        }
    }
}
