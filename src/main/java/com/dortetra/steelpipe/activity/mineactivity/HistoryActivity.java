/*
 * Shows the signed-in user's history of visited goods as a list that loads more pages as the user
 * scrolls. initView checks the stored guid: with no guid it starts LoginActivity for a result, and
 * onActivityResult builds the list only after a successful login. initializeView wires MyAdapter
 * and the load-more listener, then getData fetches one page of 10 rows at a time and appends each
 * page to the adapter. page and total_page are shared by getData, loadMore and onResume. onResume
 * throws away the accumulated rows and starts again from page 1.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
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
import com.dortetra.steelpipe.net.model.HistoryInfo;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

/**
 * @Desc 历史记录
 */
public class HistoryActivity extends BaseActivity implements LoadMoreListView.LoadMoreListener {
    /**
     * Injected by ButterKnife.bind in initView, so it is null until that call has run.
     */
    @BindView(R.id.load_more_lv)
    LoadMoreListView loadMoreListView;
    /**
     * Stays null until initializeView runs; onResume relies on this to skip reloading while login
     * is still pending.
     */
    MyAdapter myAdapter;
    /**
     * 1-based page number sent as "pn"; reset to 1 by initializeView and onResume, raised by
     * loadMore.
     */
    int page;
    /**
     * Page count from the latest successful response; it is 0 until the first response arrives.
     */
    int total_page;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("历史记录");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls BaseActivity's onBackPressed directly, so any onBackPressed override
                // declared in this class would be skipped.
                HistoryActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Resolves the theme attribute main_bar, following references, so typedValue.data holds
        // the final color value used for the bar background.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_history);
        // Binding has to follow setMyContentView so that load_more_lv exists in the inflated
        // layout.
        ButterKnife.bind(this);
        // A missing guid means no signed-in user; the list is then built later in onActivityResult
        // instead of here.
        if (app.getGuid() == null || TextUtils.isEmpty(app.getGuid())) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivityForResult(loginIntent, REQUESTCODE_LOGIN);
        } else {
            initializeView();
        }
    }

    private void initializeView() {
        myAdapter = new MyAdapter();
        loadMoreListView.setAdapter(myAdapter);
        loadMoreListView.setOnLoadMoreListener(this);
        // Reset before the first request so that the first call sends pn=1.
        page = 1;
        getData();
    }

    private void getData() {
        String urlForm = "https://m.shop.example/tools/manage.ashx?action=GoodsVisitList&guid=" + app.getGuid();
        EntityRequest<HistoryInfo> entityRequest = new EntityRequest<HistoryInfo>(urlForm, RequestMethod.GET, HistoryInfo.class);
        // "ps" is the page size and "pn" the page number; the guid is sent in the query string
        // above.
        entityRequest.add("ps", "10");
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<HistoryInfo>() {
            @Override
            public void onSucceed(int what, Result<HistoryInfo> t) {
                if (t.isSucceed()) {
                    HistoryInfo shopRmItem = t.getResult();
                    // total_page is updated on every successful response, even when status is not
                    // 1.
                    total_page = shopRmItem.getPageCount();
                    // With status 1 the rows are appended after the existing ones, so pages pile
                    // up in order. Any other status shows the server message and leaves the list
                    // as it is.
                    if (shopRmItem.getStatus() == 1) {
                        List<HistoryInfo.GoodsVisitListBean> rows = shopRmItem.getGoodsVisitList();
                        myAdapter.addData(rows);
                        myAdapter.notifyDataSetChanged();
                    } else {
                        showToast(shopRmItem.getMsg());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for any request code, closes the activity. A successful
        // login builds the list.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_LOGIN) {
                initializeView();
            }
        } else {
            finish();
        }
    }

    @Override
    public void loadMore() {
        // The stop test is exact equality. For example, with total_page 3, calls take page from 1
        // to 2 to 3, and the next call only shows the toast.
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
        // Reloads only when rows are already shown, which is not the case on first entry, while
        // login is pending, or before the first page arrives. The data is cleared before page 1 is
        // fetched so old rows are not kept in front of it. For example, after 3 pages (30 rows),
        // returning to the screen shows page 1 only.
        if(myAdapter!=null&&myAdapter.getData().size()>0){
            page=1;
            myAdapter.clearData();
            getData();
        }
    }

    /**
     * Renders each accumulated GoodsVisitListBean into an item_message row.
     */
    class MyAdapter extends CustomAdapter<HistoryInfo.GoodsVisitListBean> implements AdapterView.OnItemClickListener {
        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(HistoryActivity.this).inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Declared final so the click listener created below can capture it.
            final HistoryInfo.GoodsVisitListBean item=(HistoryInfo.GoodsVisitListBean) getItem(position);
                holder.titel.setText("产品:"+ item.getGoodsName());
                holder.content.setText(item.getCompany());
                // Shows the first ten characters of the visit time. The value must be non-null and
                // at least 10 characters long, or this line throws.
                holder.date.setText(item.getVisitTime().substring(0,10));
            holder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.getUrl();
                }
            });

        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        /**
         * Caches the row's child views, which are looked up once when the row is inflated.
         */
        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView titel, content, date;
            private ImageView pic;
            private RelativeLayout wholerl;

            public ViewHolder(View itemView) {
                super(itemView);
                titel = (TextView) itemView.findViewById(R.id.message_item_title);
                content = (TextView) itemView.findViewById(R.id.message_item_class);
                date = (TextView) itemView.findViewById(R.id.message_item_date);
                wholerl = (RelativeLayout) itemView.findViewById(R.id.wholerl);
            }
        }
    }
}
