/*
 * Shows the signed-in user's inbox as a paged list and lets a tap mark a message as read. initView
 * binds the list, attaches the adapter and load-more callback, and fetches page 1. loadMore
 * advances the shared page counter and fetches again, and each response appends its rows to the
 * adapter. Tapping a row sends a read request; on success the activity runs onResume, which clears
 * the adapter and reloads from page 1 so the read markers match the server.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.os.Bundle;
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
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.MessageInfo;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class MessageActivity extends BaseActivity implements LoadMoreListView.LoadMoreListener {
    @BindView(R.id.load_more_lv)
    LoadMoreListView loadMoreListView;

    MyAdapter myAdapter;

    String message;
    /**
     * Page count from the last successful response; loadMore compares page against it to decide
     * whether to stop paging.
     */
    int total_page;
    /**
     * 1-based page number sent as the pn parameter; set to 1 for the first load and for every
     * reload.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View myView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(myView);

        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("消息");
        textView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(textView);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar,typedValue,true);
        int statusColor= typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        message=getIntent().getStringExtra("xiaoxi2");

        myAdapter=new MyAdapter();
        loadMoreListView.setAdapter(myAdapter);
        loadMoreListView.setOnLoadMoreListener(this);

        page=1;
        getData();
    }

    private void getData() {
        // The app's guid is concatenated into the query string, so the list is requested for the
        // current user.
        String urlForm="https://m.pipeshop.example/tools/manage.ashx?action=AcceptLetterList&guid="+app.getGuid();
        EntityRequest<MessageInfo> request=new EntityRequest<>(urlForm, RequestMethod.GET,MessageInfo.class);

        // Asks for 10 messages per page, and pn picks the page, so page 3 asks for messages 21 to
        // 30.
        request.add("ps", "10");
        request.add("pn", page);
        request(1,request,new SimpleHttpListener<MessageInfo>(){


            @Override
            public void onSucceed(int what, Result<MessageInfo> t) {
                if (t.isSucceed()){
                    MessageInfo messageInfo=t.getResult();
                    // total_page is refreshed from every successful page, so later loadMore calls
                    // compare against the latest count.
                    total_page=messageInfo.getPageCount();
                    final List<MessageInfo.AcceptLetterListBean>  rows=messageInfo.getAcceptLetterList();

                    if (rows!=null){
                        // Rows are appended rather than replacing the list, which is how later
                        // pages extend it; onResume clears the adapter before reloading so page 1
                        // is not added twice.
                        myAdapter.addData(rows);
                        myAdapter.notifyDataSetChanged();
                        // The empty toast appears only for an empty first page; an empty later
                        // page leaves the list unchanged without a message.
                        if (page==1 &&rows.size()==0)
                            showToast("暂无消息");

                    }else {
                        // A missing row list and a failed result fall back to the same
                        // empty-message toast.
                        showToast("暂无消息");
                    }

                }else {
                    showToast("暂无消息");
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
        // Paging stops once the current page equals the server's page count. For example, with
        // total_page 3, a loadMore while on page 3 shows the no-more-data toast instead of
        // requesting page 4.
        if (page==total_page){
            showToast("没有更多数据了");
            return;
        }
        page++;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when rows are already shown, so a resume with an empty list does nothing
        // here. sendIsRead also calls this method to refresh the list.
        if (myAdapter!=null && myAdapter.getData().size()>0){
            page=1;
            myAdapter.clearData();
            getData();
        }
    }

    /**
     * Adapter over the message beans; each bound row gets its own click listener that marks that
     * row's message as read.
     */
    class MyAdapter extends CustomAdapter<MessageInfo.AcceptLetterListBean> implements AdapterView.OnItemClickListener{

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new  ViewHolder(LayoutInflater.from(MessageActivity.this).inflate(R.layout.item_message,parent,false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {

            ViewHolder viewHolder=(ViewHolder) holder;
            final MessageInfo.AcceptLetterListBean item=getItem(position);
            // The letter type goes into the title view and the letter title into the content view.
            viewHolder.titel.setText(item.getLetterType());
            viewHolder.content.setText(item.getLetterTitle());
            viewHolder.date.setText(item.getTime());
            // An isRead of 0 shows the unread marker, and any other value hides it.
            if(item.getIsRead()==0){
                viewHolder.image_isread.setVisibility(View.VISIBLE);
            }else{
                viewHolder.image_isread.setVisibility(View.GONE);
            }
            // The listener is set on the whole row layout and captures this row's item, so the id
            // sent is the one for the tapped message.
            viewHolder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击标记为已读
                    sendIsRead(item.getId());
                }
            });
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        class ViewHolder extends CustomViewHolder{
            private TextView titel,content,date;
            private ImageView pic,image_isread;
            private RelativeLayout wholerl;

            public ViewHolder(View itemView) {
                super(itemView);
                titel=(TextView)itemView.findViewById(R.id.message_item_title);
                content=(TextView)itemView.findViewById(R.id.message_item_class);
                date=(TextView)itemView.findViewById(R.id.message_item_date);
                image_isread=(ImageView)itemView.findViewById(R.id.image_isread);
                wholerl=(RelativeLayout)itemView.findViewById(R.id.wholerl);
            }
        }
    }

    private void sendIsRead(String id) {

        String url="https://m.pipeshop.example/tools/Manage.ashx?action=AcceptLetterRead&guid="+app.getGuid()+"&id="+id;
        EntityRequest<JsonResult> request = new EntityRequest<>(url, RequestMethod.GET,JsonResult.class);
        request(1,request,new SimpleHttpListener<JsonResult>() {

            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if(t.isSucceed()){
                    JsonResult jsonResult=t.getResult();
                    // Status 1 means the server accepted the read mark. Its message is shown, and
                    // onResume is called directly to reload from page 1 with the updated markers.
                    // Any other status only shows the server's message.
                    if (jsonResult.getStatus()==1){
                        showToast(t.getResult().getMsg());
                        onResume();
                    }else {
                        showToast(t.getResult().getMsg());
                    }
                }else {
                    showToast("网络错误");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });

    }

}
