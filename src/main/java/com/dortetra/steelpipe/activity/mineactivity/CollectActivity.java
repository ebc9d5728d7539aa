/*
 * Shows the user's saved items as a paged list, where a long press deletes an entry. If the guid
 * is missing, initView opens LoginActivity for a result, and the list is built only when RESULT_OK
 * comes back; any other result closes the activity. getData fetches ten entries per page and
 * appends them, and loadMore moves through the pages until total_page is reached. onResume and a
 * successful delete both clear the adapter and reload from page 1. The page, total_page and
 * myAdapter fields are shared by these paths, and myAdapter stays null until initializeView runs.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.common.ui.LoadMoreListView;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.CollectInfo;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

/**
 * “我的收藏”界面
 */
public class CollectActivity extends BaseActivity implements LoadMoreListView.LoadMoreListener {

    /**
     * Filled in by ButterKnife.bind in initView, which runs after the layout has been set.
     */
    @BindView(R.id.load_more_lv)
    LoadMoreListView loadMoreListView;

    MyAdapter myAdapter;
    /**
     * The 1-based page number sent as pn. It is reset to 1 before each full reload and incremented
     * by loadMore.
     */
    int page;
    /**
     * Set from every successful response, even when its status is not 1. loadMore compares it with
     * page.
     */
    int total_page;   //总页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initTitle(CustomTitleBar titleBar) {

        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(view);
        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("我的收藏");
        textView.setTextColor(getResources().getColor(R.color.black));

        titleBar.setCenterView(textView);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                CollectActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                getApplicationContext();
            }
        });

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {

        setMyContentView(R.layout.activity_collect);
        // The binding must follow setMyContentView, so that the view with load_more_lv is in the
        // hierarchy.
        ButterKnife.bind(this);

        //判断是否登陆
        if (app.getGuid() == null || TextUtils.isEmpty(app.getGuid())) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, REQUESTCODE_LOGIN);

        } else {
            initializeView();
        }
    }

    private void initializeView() {
        //获取信息列表
        myAdapter = new MyAdapter();
        loadMoreListView.setAdapter(myAdapter);

        loadMoreListView.setOnLoadMoreListener(this);

        page = 1;

        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, whatever the request code, finishes the activity. This
        // includes cancelling the login screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_LOGIN) {
                initializeView();
            }
        } else {
            finish();
        }
    }

    private void getData() {
        String urlForm = "https://m.shop.example/tools/manage.ashx?action=UserCollectList&guid=" + app.getGuid();
        EntityRequest<CollectInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.GET, CollectInfo.class);
        // The page size is 10 entries. pn is the page value at the moment the request is built.
        entityRequest.add("ps", "10");
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<CollectInfo>() {
            @Override
            public void onSucceed(int what, Result<CollectInfo> t) {

                if (t.isSucceed()) {
                    CollectInfo shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    // Status 1 means the list came back. Any other status only shows the "no
                    // favorites" toast and adds no rows.
                    if (shopRmItem.getStatus() == 1) {
                        List<CollectInfo.CollectListBean> rows = shopRmItem.getCollectList();
                        myAdapter.addData(rows);
                        myAdapter.notifyDataSetChanged();
                        // The empty toast appears only for an empty first page. An empty later
                        // page adds nothing and stays silent.
                        if (page == 1 && rows.size() == 0) {
                            showToast("暂无收藏");
                        }
                    } else {
                        showToast("暂无收藏");
                    }

                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    @Override
    public void loadMore() {
        // Example: with total_page 3, calls on pages 1 and 2 fetch pages 2 and 3, and a call on
        // page 3 only shows a toast.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            page++;
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // myAdapter is null while login is still pending, so nothing happens then. While the list
        // is empty, including while the first request has not yet answered, no reload happens
        // either.
        if (myAdapter != null) {
            if (myAdapter.getData().size() > 0) {
                page = 1;
                // The adapter is cleared before fetching, because getData appends. Without the
                // clear, page 1 would be shown twice.
                myAdapter.clearData();
                getData();
            }
        }
    }

    private void del(int id) {

        // The guid and the entry id both travel in the query string. The request adds no other
        // parameters.
        String url = "https://m.shop.example/tools/manage.ashx?action=UserCollectDel&guid=" + app.getGuid() + "&id=" + id;

        EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);

        request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    JsonResult jsonResult = t.getResult();
                    // Only status 1 counts as a successful delete. The list is then rebuilt from
                    // page 1 so that the removed entry disappears.
                    if (jsonResult.getStatus() == 1) {
                        showToast("删除成功");
                        page = 1;
                        myAdapter.clearData();
                        getData();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    class MyAdapter extends CustomAdapter<CollectInfo.CollectListBean> implements AdapterView.OnItemClickListener {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(CollectActivity.this).inflate(R.layout.item_message, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {

            ViewHolder holder = (ViewHolder) viewHolder;
            // Declared final so the click and dialog listeners created below can use this row's
            // item.
            final CollectInfo.CollectListBean item = (CollectInfo.CollectListBean) getItem(position);

            holder.titel.setText(item.getCollectName());

            // Maps collect type IDs 5 to 14 to a category label. Any other ID sets no text on the
            // content view.
            switch (item.getCollectTypeID()) {
                case 5:
                    holder.content.setText("收藏类型:管材行情");
                    break;
                case 6:
                    holder.content.setText("收藏类型:不锈钢行情");
                    break;
                case 7:
                    holder.content.setText("收藏类型:板材行情");
                    break;
                case 8:
                    holder.content.setText("收藏类型:建材行情");
                    break;
                case 9:
                    holder.content.setText("收藏类型:型材行情");
                    break;
                case 10:
                    holder.content.setText("收藏类型:特钢行情");
                    break;
                case 11:
                    holder.content.setText("收藏类型:今日头条");
                    break;
                case 12:
                    holder.content.setText("收藏类型:招标速递");
                    break;
                case 13:
                    holder.content.setText("收藏类型:大咖来了");
                    break;
                case 14:
                    holder.content.setText("收藏类型:票据新闻");
                    break;
            }

            holder.date.setText(item.getTime());
            holder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.getUrl();
                }
            });
            holder.wholerl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The confirmation dialog calls del with this row's id only when the positive
                    // button is pressed. The negative button just closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(CollectActivity.this.context);
                    builder.setTitle("提示");
                    builder.setMessage("是否删除?");
                    builder.setIcon(R.mipmap.gzg);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            del(item.getId());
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
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }


        class ViewHolder extends CustomViewHolder {
            private TextView titel, content, date;
            private ImageView pic;
            private RelativeLayout wholerl;

            public ViewHolder(View itemView) {
                super(itemView);
                // The item_message layout is reused here. Its title, class and date views show the
                // collect name, type label and time.
                titel = (TextView) itemView.findViewById(R.id.message_item_title);
                content = (TextView) itemView.findViewById(R.id.message_item_class);
                date = (TextView) itemView.findViewById(R.id.message_item_date);
                wholerl = (RelativeLayout) itemView.findViewById(R.id.wholerl);
            }
        }
    }
}
