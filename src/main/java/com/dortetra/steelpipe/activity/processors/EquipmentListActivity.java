/*
 * Shows the user's equipment records as a paged pull-to-refresh list loaded from the server five
 * at a time, with a title-bar action to create a record, a tap on a row to edit it, and a long
 * press to delete it. The shared state is the adapter's data plus page and total_page. onRefresh
 * clears the adapter, sets page back to 1 and calls getData, and onLoadMore increments page before
 * calling getData. getData appends each response to the adapter and uses the server's page count
 * to turn load-more on or off. After a successful delete the list reloads through onRefresh, and
 * onResume also reloads it, so changes made on the edit screen appear on return.
 */
package com.dortetra.steelpipe.activity.processors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.EquipmentListModel;
import com.dortetra.steelpipe.net.model.EquipmentListModel.EquipmentListBean;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

/**
 * SmoothListView calls onRefresh on a pull-down and onLoadMore on a pull-up once load-more has
 * been enabled.
 */
public class EquipmentListActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    private SmoothListView smoothListView;
    private EquipmentAdapter equipmentAdapter;

    private Button btn_next;
    /**
     * Set from the page count in each successful response, then compared with page to decide
     * whether load-more stays enabled.
     */
    private int total_page;
    /**
     * 1-based page index sent as "pn"; onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int page = 1;

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first display and each time the user comes back from the add or edit screen, so
        // the list is always rebuilt from page 1.
        onRefresh();
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View leftView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back,null);
        titleBar.setLeftView(leftView);
        TextView centerView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        centerView.setText("机械设备");
        centerView.setTextColor(getResources().getColor(R.color.black));
        TextView rightView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        rightView.setText("添加");
        rightView.setTypeface(Typeface.DEFAULT_BOLD);
        rightView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(centerView);
        titleBar.setRightView(rightView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                EquipmentListActivity.super.onBackPressed();

            }

            @Override
            public void onRightClick(View v) {
                Intent intent = new Intent(EquipmentListActivity.this, ProEquipmentActivity.class);
                // The add action passes 0 as eqID, while a row tap passes that record's own ID to
                // the same screen.
                intent.putExtra("eqID",0);
                startActivity(intent);

            }

        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar,typedValue,true);
        int colorBarText = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));


    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_equipment_list);
        equipmentAdapter = new EquipmentAdapter(this);

        smoothListView = (SmoothListView) findViewById(R.id.smooth_listView1);
        btn_next = (Button) findViewById(R.id.btn_next);
        smoothListView.setAdapter(equipmentAdapter);
        // 默认关闭加载更多功能
        smoothListView.setLoadMoreEnable(false);
        // Load-more stays disabled until getData sees that the current page is not the last one.
        smoothListView.setSmoothListViewListener(this);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EquipmentListActivity.this, ProIntroActivity.class));
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Fetches the page whose number is in page and appends its records to the adapter, so the
     * caller has to set page (and clear the adapter for a reload) first.
     */
    private void getData() {
        String url =
                "https://m.pipeshop.example/tools/manage.ashx?action=EquipmentList&guid=" + app.getGuid();
        //创建网络请求对象
        EntityRequest<EquipmentListModel> request = new EntityRequest<EquipmentListModel>(url, RequestMethod.GET, EquipmentListModel.class);
        //添加参数
        request.add("ps", 5);
        // The page size is fixed at 5, so for example page 3 asks for records 11 to 15.
        request.add("pn", page);
        //发起请求
        request(1, request, new SimpleHttpListener<EquipmentListModel>() {
            @Override
            public void onSucceed(int what, Result<EquipmentListModel> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                if (t.isSucceed()) {
                    // The next button is shown only when the page just loaded returned at least
                    // one record, and it is hidden again by an empty page.
                    if (t.getResult().getEquipmentList().size() > 0){
                        btn_next.setVisibility(View.VISIBLE);
                    } else {
                        btn_next.setVisibility(View.GONE);
                    }
                    //解析返回来的数据
                    EquipmentListModel specialModelRoot = t.getResult();
                    total_page = specialModelRoot.getPageCount();
                    List<EquipmentListModel.EquipmentListBean> equipmentList = specialModelRoot.getEquipmentList();
                    // If pageCount is 3, load-more is enabled after pages 1 and 2 and disabled
                    // once page 3 arrives.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else   smoothListView.setLoadMoreEnable(true);
                    // New records are appended to the existing ones, which is why onRefresh has to
                    // clear the adapter before it loads page 1.
                    equipmentAdapter.addData(equipmentList);
                    equipmentAdapter.notifyDataSetChanged();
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
     * Binds each equipment record to a row and owns the per-row tap (edit) and long-press (delete)
     * actions, using context for Glide, dialogs and toasts.
     */
    public class EquipmentAdapter extends CustomAdapter<EquipmentListBean> {

        private Context context;

        public EquipmentAdapter(Context activity) {
            context = activity;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equipment_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // getItem returns a plain object, so the record is cast back to the bean type before
            // binding.
            final EquipmentListBean item = (EquipmentListBean) getItem(position);
            viewHolder.et_name.setText(item.getEquipmentName());
            viewHolder.et_where.setText(item.getEquipmentSource());
            viewHolder.et_pinpai.setText(item.getBrand());
            viewHolder.et_xinghao.setText(item.getEquipmentModel());
            viewHolder.et_miaoshu.setText(item.getEquipmentFeatures());
            // The server gives a relative image path, which is prefixed with the site root; rows
            // with no image path skip the Glide load.
            if (item.getImgUrl() != null) {
                Glide.with(context).load("http://m.pipeshop.example/" + item.getImgUrl()).crossFade().centerCrop().into(viewHolder.tv_upImage);
            }
            viewHolder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EquipmentListActivity.this, ProEquipmentActivity.class);
                    intent.putExtra("eqID", item.getEquipmentID());
                    Log.e("fhxx",item.getEquipmentID()+"");
                    startActivity(intent);
                }
            });
            // Returning true consumes the long press, so the row's click listener does not also
            // open the edit screen.
            viewHolder.ll_all.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder build = new AlertDialog.Builder(context);
                    build.setTitle("提示");
                    build.setMessage("是否删除?");
                    build.setIcon(R.mipmap.gzg);
                    build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is dismissed first, and the delete request is then sent
                            // for the record captured when this row was bound.
                            del(item.getEquipmentID());
                        }
                    });
                    build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    build.create().show();
                    return true;
                }
            });
        }

        /**
         * Sends the delete as a GET with the record id; a status of 1 shows a success toast and
         * reloads the list from page 1, any other status shows a failure toast, and onFailed adds
         * nothing beyond the base listener.
         */
        private void del(int equipmentID) {
            String url =   "https://m.pipeshop.example/tools/manage.ashx?action=EquipmentDel&guid=" + app.getGuid() + "&id=" + equipmentID;
            //创建网络请求对象
            EntityRequest<JsonResult> request = new EntityRequest<JsonResult>(url, RequestMethod.GET, JsonResult.class);
            //发起请求
            App.getInstance().request(1, request, new SimpleHttpListener<JsonResult>() {
                @Override
                public void onSucceed(int what, Result<JsonResult> t) {
                    super.onSucceed(what, t);

                    if (t.isSucceed()) {

                        //解析返回来的数据
                        JsonResult jsonResult = t.getResult();
                        if (jsonResult.getStatus() == 1) {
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
         * Looks up the row's views once when the holder is created, so binding only sets their
         * content.
         */
        class ViewHolder extends CustomViewHolder {

            private ImageView tv_upImage;
            private TextView et_name;
            private TextView et_where;
            private TextView et_pinpai;
            private TextView et_xinghao;
            private TextView et_miaoshu;
            private LinearLayout ll_all;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_upImage = (ImageView) itemView.findViewById(R.id.tv_upImage);
                et_name = (TextView) itemView.findViewById(R.id.et_name);
                et_where = (TextView) itemView.findViewById(R.id.et_where);
                et_pinpai = (TextView) itemView.findViewById(R.id.et_pinpai);
                et_xinghao = (TextView) itemView.findViewById(R.id.et_xinghao);
                et_miaoshu = (TextView) itemView.findViewById(R.id.et_miaoshu);

                ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            }
        }
    }


    /**
     * Formats the current time as month, day, hour and minute, which is shown as the list's
     * last-refresh time.
     */
    private String getCurrentTime() {
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // The reload runs after a 1000 ms delay on the main thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing before page is reset keeps page 1 from being appended to the old rows.
                equipmentAdapter.clearData();
                page = 1;
                getData();
                // The refresh header is closed as soon as the request is sent; the rows arrive
                // later through the asynchronous callback.
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // With total_page 2 and page already 2, this shows the no-more-data toast and does not
        // send a request.
        if (page == total_page) {

            showToast("没有更多数据了");
        } else
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is incremented inside the delayed runnable, just before getData reads
                    // it, so each load-more asks for the next page.
                    page++;

                    getData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
    }
}
