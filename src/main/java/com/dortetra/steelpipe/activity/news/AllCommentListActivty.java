/*
 * Shows a paged list of comments for one news item, fetched from the URL passed in the launching
 * intent, and lets the user praise, criticize or reply to each comment. initView reads the extras,
 * picks the comment handler endpoint from newsType, attaches the adapter and fetches page 1;
 * loadMore fetches later pages until the server's page count is reached. The adapter binds each
 * comment with its nested replies, and its praise and criticize calls post to the handler. The
 * page, total_page and the adapter's rows are shared by the loaders, onResume and the vote
 * callbacks, and every reload from the top sets page to 1 and clears the rows first so page 1 is
 * not appended after old rows.
 */
package com.dortetra.steelpipe.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.ui.CustomTitleBar;
import com.common.ui.LoadMoreListView;
import com.common.ui.customimageview.CircleImageView;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.home.MyPostReplyActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.CommentListInfo;
import com.dortetra.steelpipe.net.model.ForgetInfo;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class AllCommentListActivty extends BaseActivity implements LoadMoreListView.LoadMoreListener {

    /**
     * Base listing URL from the "url" extra; getListview appends paging parameters with "&", so it
     * is expected to already carry a query string.
     */
    private String strUrl;
    private String newsType;
    /** 评论所在的处理程序：头条 2，招标速递 3，其余 1，与列表同一张表 */
    private String commentHandler;
    private NewsCmtAdapter newsCmtAdapter;
    /**
     * Page most recently requested, starting at 1; loadMore advances it by one per call.
     */
    int page;
    /**
     * Page count reported by the last successful response; it stays 0 until the first response
     * arrives.
     */
    int total_page;
    @BindView(R.id.load_more_lv)
    LoadMoreListView loadMoreListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    } @Override
    protected void initTitle(CustomTitleBar mBar_title) {
        //设置左边
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        mBar_title.setLeftView(back);
        //设置中间
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("评论详情");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        mBar_title.setCenterView(title);
        mBar_title.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View leftView) {
                (AllCommentListActivty.this).onBackPressed();
            }

            @Override
            public void onRightClick(View rightView) {


            }
        });
        // The bar colour comes from the theme attribute main_bar rather than a fixed colour, so it
        // follows the active theme.
        TypedValue primaryColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, primaryColor, true);
        int colorPrimary = primaryColor.data;
        int color = colorPrimary;
        mBar_title.setBackgroundColor(color);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_allcommentlist);
        ButterKnife.bind(this);
        strUrl = getIntent().getStringExtra("url");
        newsType = getIntent().getStringExtra("newsType");
        // Choice of handler number: "JRTT" gives 2, "ZBSD" gives 3, and anything else, including a
        // missing extra (null), gives 1; for example newsType "ZBSD" yields a handler name ending
        // in 3.ashx.
        commentHandler = "https://m.pipeportal.example/tools/newsInfoComment"
                + ("JRTT".equals(newsType) ? 2 : "ZBSD".equals(newsType) ? 3 : 1) + ".ashx";
        newsCmtAdapter = new NewsCmtAdapter();
        loadMoreListView.setAdapter(newsCmtAdapter);
        loadMoreListView.setOnLoadMoreListener(this);
        // Page numbering starts at 1, and this first call fills the list without waiting for
        // onResume.
        page = 1;
        getListview();
    }

    @Override
    public void loadMore() {
        // Paging stops only when page equals the server's count; for example with 3 pages, a call
        // at page 3 shows the toast, while a call at page 2 loads page 3.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            page++;
            getListview();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs only once rows exist, so the first resume after initView does not start
        // a second page-1 request while the first is still empty; returning from the reply screen
        // reloads the list from page 1.
        if (newsCmtAdapter != null && newsCmtAdapter.getData().size() > 0) {
            page = 1;
            newsCmtAdapter.clearData();
            getListview();
        }
    }

    private void getListview() {
        // Page size is fixed at 10; page 2 asks for rows 11 to 20.
        String urlForm = strUrl + "&pn=" + page + "&ps=10";
        EntityRequest<CommentListInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.GET, CommentListInfo.class);
        // Every request in this class is sent with what code 1; the callbacks ignore the code.
        request(1, entityRequest, new SimpleHttpListener<CommentListInfo>() {
            @Override
            public void onSucceed(int what, Result<CommentListInfo> t) {
                // On a successful call the rows are appended and total_page is refreshed whatever
                // the status value is; the status check below only logs.
                if (t.isSucceed()) {
                    CommentListInfo shopRmItem = t.getResult();

                    Logger.e("lllllllllllllllllllllllll" + shopRmItem.getStatus());
                    List<CommentListInfo.NewsInfoCommentList1Bean> rows = shopRmItem.getNewsInfoCommentList1();
                    if (shopRmItem.getStatus() == 1) {
                        Logger.e("lllllllllllllllllllllllllhahhaha" + shopRmItem.getStatus());
                    }
                    total_page = shopRmItem.getPageCount();
                    // Rows are appended, not replaced, so callers that want a fresh list must
                    // clear the adapter first.
                    newsCmtAdapter.addData(rows);
                    newsCmtAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Binds each comment row and sends the praise and criticize requests; its holder and item
     * fields are reused and overwritten on every bind.
     */
    class NewsCmtAdapter extends CustomAdapter<CommentListInfo.NewsInfoCommentList1Bean> {

        ViewHolder holder;
        CommentListInfo.NewsInfoCommentList1Bean item;

        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AllCommentListActivty.this).inflate(R.layout.item_comment_details, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder h, int position) {
            holder = (ViewHolder) h;
            item = getItem(position);
            Glide.with(AllCommentListActivty.this)
                    .load("http://m.pipeportal.example/" + item.getUserImg())
                    .error(R.color.font_black_6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.avatar);
            holder.name.setText(item.getUserName());
            holder.content.setText(item.getCommentContent());
            holder.good.setText(item.getPraiseNumber());
            holder.bad.setText(item.getCriticizeNumber());
            // the item field is overwritten by later binds, so the listeners keep this row's item
            final CommentListInfo.NewsInfoCommentList1Bean boundItem = item;
            holder.item_comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AllCommentListActivty.this, MyPostReplyActivity.class);
                    // The reply screen gets the comment id, the fixed tag 2 and the news type.
                    intent.putExtra("nicd", boundItem.getNewsInfoCommentID());
                    intent.putExtra("tag", 2);
                    intent.putExtra("newsType", newsType);
                    startActivityForResult(intent, 0);

                }
            });
            //点赞功能
            holder.good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user guid travels in the query string, while the comment id is posted as
                    // the nicd form field.
                    getCommentGoodData(commentHandler + "?action=CommentPraise&guid=" + app.getGuid(), boundItem.getNewsInfoCommentID());
                }
            });
            //踩评论
            holder.bad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getCommendBadData(commentHandler + "?action=CommentCriticize&guid=" + app.getGuid(), boundItem.getNewsInfoCommentID());
                }
            });
            // Recycled holders still hold reply views from the row they showed before, so they are
            // removed before this row's replies are added.
            holder.commentLl.removeAllViews();
            if (item.getNewsInfoReplyList().size() > 0) {
                // One grey text line is added per reply, shown as the reply's user name, then the
                // reply marker, then its content.
                for (int i = 0; i < item.getNewsInfoReplyList().size(); i++) {
                    TextView textView = new TextView(AllCommentListActivty.this);
                    textView.setTextColor(getResources().getColor(R.color.gray));
                    textView.setTextSize(16f);
                    textView.setPadding(8, 0, 0, 0);
                    textView.setText(item.getNewsInfoReplyList().get(i).getUserName() + "回复:" + item.getNewsInfoReplyList().get(i).getCommentContent());
                    holder.commentLl.addView(textView);
                }
            }
        }


        class ViewHolder extends CustomAdapter.CustomViewHolder
        {
            private CircleImageView avatar;
            private TextView name;
            private TextView content;
            private TextView good;
            private TextView bad;
            private LinearLayout commentLl;
            private TextView item_comment_reply;

            /**
             * Looks each child view up once when the row is inflated, so binding only sets values.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                avatar = (CircleImageView) itemView.findViewById(R.id.item_comment_iv);
                name = (TextView) itemView.findViewById(R.id.item_comment_username);
                content = (TextView) itemView.findViewById(R.id.item_comment_content);//内容
                good = (TextView) itemView.findViewById(R.id.item_comment_good);
                bad = (TextView) itemView.findViewById(R.id.item_comment_bad);
                commentLl = (LinearLayout) itemView.findViewById(R.id.comment_ll);
                item_comment_reply = (TextView) itemView.findViewById(R.id.item_comment_reply);
            }
        }

        /**
         * Posts a praise for comment nicd; on status 1 it resets to page 1, clears the rows and
         * reloads so the new counts show, and in every parsed case it toasts the server message.
         */
        private void getCommentGoodData(final String url, String nicd) {
            EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(url, RequestMethod.POST, ForgetInfo.class);
            entityRequest.add("nicd", nicd);
            request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
                @Override
                public void onSucceed(int what, Result<ForgetInfo> t) {
                    if (t.isSucceed()) {
                        ForgetInfo shopRmItem = t.getResult();
                        Logger.e(url+"webactivity");
                        if (shopRmItem.getStatus() == 1) {
                            page = 1;
                            clearData();
                            getListview();
                            showToast(shopRmItem.getMsg());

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
        /**
         * Same flow as the praise request but against the criticize action: status 1 triggers a
         * full reload from page 1, and any other status only shows the server message.
         */
        private void getCommendBadData(final String url, String nicd) {
            EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(url, RequestMethod.POST, ForgetInfo.class);
            entityRequest.add("nicd", nicd);
            request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
                @Override
                public void onSucceed(int what, Result<ForgetInfo> t) {
                    if (t.isSucceed()) {
                        ForgetInfo shopRmItem = t.getResult();
                        if (shopRmItem.getStatus() == 1) {
                            page = 1;
                            clearData();
                            getListview();
                            showToast(shopRmItem.getMsg());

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
    }
}
