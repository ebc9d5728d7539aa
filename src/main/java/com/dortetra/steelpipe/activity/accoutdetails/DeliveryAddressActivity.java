/*
 * Shows the user's delivery addresses as a paged list fetched from the server, ten rows per
 * request. initView binds the views, attaches the adapter, sets page to 1 and fetches the first
 * page. Each successful response is appended to the adapter. loadMore advances page until it
 * equals the page count from the last response. onResume clears the list and refetches from page 1
 * when rows are already shown, so changes made in EditAddressActivity appear on return. Tapping a
 * row opens EditAddressActivity with that row's id.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.dortetra.steelpipe.net.model.DeliveryAddressList;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class DeliveryAddressActivity extends BaseActivity implements LoadMoreListView.LoadMoreListener {

    @BindView(R.id.load_more_lv)
    LoadMoreListView loadMoreListView;
    MyAdapter myAdapter;
    /**
     * 1-based page number sent as the pn parameter; getData always requests whatever value this
     * holds when it is called.
     */
    int page;//页码
    /**
     * Page count taken from the most recent response; loadMore compares page against it to decide
     * whether another request is made.
     */
    int total_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        // 中间View
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        title.setText("收货地址");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onLeftClick(View view) {
                // Calls BaseActivity's onBackPressed directly, so the back view in the title bar
                // behaves like the system back key.
                DeliveryAddressActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // Resolves the theme attribute main_bar (following references) and uses its raw data as
        // the title bar background colour.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_delivery_address);
        ButterKnife.bind(this);

        myAdapter = new MyAdapter();
        loadMoreListView.setAdapter(myAdapter);
        loadMoreListView.setOnLoadMoreListener(this);
        // Must be set before getData, because the request reads page at the moment it is built.
        page = 1;
        getData();
    }

    private void getData() {
        String urlForm = "https://m.shop.example/tools/Manage.ashx?action=AcceptAddressList" + "&guid=" + app.getGuid();
        EntityRequest<DeliveryAddressList> entityRequest = new EntityRequest<>(urlForm, RequestMethod.GET, DeliveryAddressList.class);
        // ps is the page size, fixed at 10; pn is the page being requested.
        entityRequest.add("ps", "10");
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<DeliveryAddressList>() {
            @Override
            public void onSucceed(int what, Result<DeliveryAddressList> t) {
                if(t.isSucceed()) {
                    DeliveryAddressList shopRmItem = t.getResult();
                    // Page count is stored before the status check, so a response with a status
                    // other than 1 still updates total_page.
                    total_page = shopRmItem.getPageCount();
                    if(shopRmItem.getStatus() == 1) {
                        List<DeliveryAddressList.AcceptAddressListBean> rows = shopRmItem.getAcceptAddressList();
                        // Rows are appended, not replaced, which is why onResume clears the
                        // adapter before it refetches page 1.
                        myAdapter.addData(rows);
                        myAdapter.notifyDataSetChanged();
                    }else{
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
    public void loadMore() {
        // Only an exact match stops paging: with total_page 3, page 2 becomes 3 and is fetched,
        // while page 3 just shows the no-more-data toast.
        if(page==total_page){
            showToast("没有更多数据了");
        }else {
            page++;
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when rows are already shown; an empty list is left to the fetch that
        // initView starts.
        if (myAdapter!=null&& myAdapter.getData().size()>0){
            page = 1;
            // Clearing first is required because getData appends; without it page 1 would be
            // listed twice.
            myAdapter.clearData();
            getData();
        }
    }

    /**
     * Binds each address row to item_deliveryaddr; row taps are handled by a click listener set in
     * onBindViewHolder.
     */
    class MyAdapter extends CustomAdapter<DeliveryAddressList.AcceptAddressListBean> implements AdapterView.OnItemClickListener {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(DeliveryAddressActivity.this).inflate(R.layout.item_deliveryaddr, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = ((ViewHolder) holder);
            // Declared final so the click listener below can capture this row's item.
            final DeliveryAddressList.AcceptAddressListBean item = (DeliveryAddressList.AcceptAddressListBean) getItem(position);
            viewHolder.name.setText("接收人姓名:" + item.getAcceptName());
            viewHolder.sex.setText("性别:" + item.getSex());
            // Province, city and area are joined with no separator.
            viewHolder.address.setText("地区:" + item.getProvince() + item.getCity() + item.getArea());
            viewHolder.details.setText("地址:" + item.getAddress());
            viewHolder.tele.setText("电话:" + item.getTelphone());
            viewHolder.phone.setText("手机:" + item.getMobile());
            // Only the string "1" marks the default address; any other value shows X.
            if(item.getIsDefault().equals("1")){
                viewHolder.defaultYN.setText("是否默认: √");
            }else {
                viewHolder.defaultYN.setText("是否默认: X");
            }
            // The listener is reset on every bind, because row views are reused and it must
            // capture the item now bound.
            viewHolder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is passed as the detailsID extra, which EditAddressActivity reads to
                    // load and then edit this address.
                    startActivity(new Intent(DeliveryAddressActivity.this, EditAddressActivity.class).putExtra("detailsID", item.getId()));
                }
            });
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {

            private TextView name,sex,address,details,tele,phone,fax,defaultYN;
            private LinearLayout wholerl;

            public ViewHolder(View itemView) {
                super(itemView);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
                name = (TextView) itemView.findViewById(R.id.item_delivery_name);
                sex = (TextView) itemView.findViewById(R.id.item_delivery_sex);
                address = (TextView) itemView.findViewById(R.id.item_delivery_address);
                details = (TextView) itemView.findViewById(R.id.item_delivery_details);
                tele = (TextView) itemView.findViewById(R.id.item_delivery_tele);
                phone = (TextView) itemView.findViewById(R.id.item_delivery_phone);
                defaultYN = (TextView) itemView.findViewById(R.id.item_delivery_default);

            }
        }

    }
}
