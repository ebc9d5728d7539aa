/*
 * Shows one article with its comment list under it, and lets a logged-in user like or criticize
 * it, comment on it, collect it and share it. initView reads the intent extras and builds the
 * share payload, then initViews builds a purchase/contact dialog and a list whose header holds the
 * WebView and the article buttons. The article comes either from a direct link or from
 * getNewsDetails, which fills the header and strHtml and then calls getData; getData either shows
 * the dialog or renders strHtml. The comment and vote endpoints pick a handler from newstype and
 * append the stored guid. page and total_page are shared by getListview, refresh, load more and
 * the adapter. In the replies, status 1 is success, -1 forces a logout, and in some calls -7 or -4
 * opens the purchase dialog.
 */
package com.dortetra.steelpipe.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.ui.CustomTitleBar;
import com.common.ui.customimageview.CircleImageView;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.home.MyPostReplyActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.news.AllCommentListActivty;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.User;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.CommentListInfo;
import com.dortetra.steelpipe.net.model.ForgetInfo;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.NewsDetailsInfo;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.DBUtils;
import com.dortetra.steelpipe.util.LostFocus;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.tencent.stat.StatService;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

/**
 * Activity for one article. It listens to its own pull-to-refresh and load-more list events, and
 * handles the clicks of the header buttons and the input bar in a single onClick.
 */
public class WebActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener, View.OnClickListener {
    /**
     * Share payload for the right title-bar button. initView creates it only for the four titles
     * it recognises, so for any other title it stays null. getNewsDetails later sets its title to
     * the loaded article name.
     */
    UMWeb web = null;

    /**
     * Callback for the share panel. On success it reports the share to the server through
     * shareStellCoin before it shows the toast. Error, cancel and start only show feedback, or do
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The report is an asynchronous request, so the toast appears at once and does not
            // wait for the server.
            shareStellCoin();
            Toast.makeText(WebActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }
    };
    /**
     * Set in initViews. The chat button uses it to check which packages are installed.
     */
    private Context context;
    /**
     * Message line inside the purchase dialog. doCollect, doComment and getData write the server's
     * msg here just before they show the dialog.
     */
    TextView tv_message;
    /**
     * Holds the rows of the loaded comment pages. Each full reload must call clearData first,
     * because getListview only appends.
     */
    private NewsCmtAdapter adapter;
    /**
     * 1-based number of the comment page last requested. It is reset to 1 before every full reload
     * and sent to the server as pn.
     */
    private int page;
    /**
     * Page count from the last successful list reply, and 0 until the first one arrives.
     * onLoadMore and getListview treat page == total_page as the last page.
     */
    private int total_page;
    /**
     * Used only to delay refresh and load more by 1000 ms through postDelayed. handleMessage adds
     * nothing beyond the default.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private SmoothListView listView;
    private WebView webView;
    private TextView webTitle;
    private EditText input_et;
    private Button bt_good, bt_bad;
    private TextView tv_comment, all_web_comment;
    private TextView tv_collection;
    private TextView tv_nodata;
    /**
     * Value of the "nameLink" extra. When it is non-empty the WebView loads it directly and
     * getNewsDetails is never called.
     */
    String urlLink;
    /**
     * Sent as newsInfoName when collecting. It starts as the "infoname" extra and is replaced by
     * the loaded article name.
     */
    String infoname;
    /**
     * JRTT and ZBSD pick other server handlers in every request builder. JRGQ only matters where
     * type is added to the collect, detail and comment-vote URLs.
     */
    String newstype;//咨询类型
    /**
     * Added as a type parameter to the comment, list, praise and criticize URLs whenever it is
     * non-empty. It is also added to the collect, detail and comment-vote URLs, but only under
     * JRGQ.
     */
    String steeltype;//价格类型
    /**
     * The "title" extra. It decides which share URL initView builds and whether the right title
     * button opens the share panel at all.
     */
    private String GetTitle;
    private boolean isChanged = false;
    /**
     * Purchase/contact dialog built in initViews. Its buy, call and chat buttons stay wired for
     * the life of the activity.
     */
    AlertDialog dialog;
    /**
     * Filled only by a successful getNewsDetails. The collect tap does nothing until both this and
     * str_time are set.
     */
    String str_title = null;
    String str_time = null;
    /**
     * typeStr and toastStr are set only for the two paid titles. For any other title they stay
     * null, and the buy button passes null on to the shop screen.
     */
    String typeStr;
    String toastStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the title bar: a back view on the left, a heading in the centre (the default text,
     * replaced by the "title" extra when one is given) and a share icon on the right.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back_blue, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("今日钢情");
        String strtitle = getIntent().getStringExtra("title");
        if (strtitle != null) {
            title.setText(strtitle);
        }
        title.setTextColor(getResources().getColor(R.color.tv_all));
        titleBar.setCenterView(title);
        getLayoutInflater();
        ImageView right = (ImageView) LayoutInflater.from(this).inflate(R.layout.title_rl_image, null);
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Closes the screen directly. It skips the step in onKeyDown that first walks back
                // through the WebView's history.
                WebActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // The share panel opens only for the four titles for which initView built a UMWeb,
                // so web is non-null whenever it opens. Any other title makes the icon do nothing.
                if (GetTitle != null && GetTitle.equals("今日头条")) {
                    new ShareAction(WebActivity.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .open();
                } else if (GetTitle != null && GetTitle.equals("招标速递")) {
                    new ShareAction(WebActivity.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .open();
                } else if (GetTitle != null && GetTitle.equals("今日钢情")) {
                    new ShareAction(WebActivity.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .open();
                } else if (GetTitle != null && GetTitle.equals("行业资讯")) {
                    new ShareAction(WebActivity.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .open();
                }
            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int themeID = typedValue.data;
        titleBar.setBackgroundColor(0xffffff);
    }

    /**
     * nameid is the article id from the "nameid" extra and goes out as nid or newsInfoID. url is
     * the "name" extra and is the details endpoint given to getNewsDetails.
     */
    String nameid, url;
    /**
     * Article body captured by getNewsDetails. getData renders it, so getData must run after it is
     * set.
     */
    String strHtml;
    TextView web_date;

    /**
     * Reads the title, id and price type from the intent, then builds the share payload. Each of
     * the four known titles gets its own URL, a blank description and the app icon as thumbnail.
     * initViews runs last and does the rest of the setup.
     */
    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout is set before ButterKnife.bind, so the binding can find its views in it.
        setMyContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        nameid = getIntent().getStringExtra("nameid");
        GetTitle = getIntent().getStringExtra("title");
        steeltype = getIntent().getStringExtra("steeltype");

        if (GetTitle != null && GetTitle.equals("今日头条")) {
            // This share link carries the article id, so the shared page opens this same article.
            web = new UMWeb("http://m.pipenews.example/news/share2/?nid=" + nameid);
            web.setDescription("   ");
            web.setThumb(new UMImage(this, R.drawable.icon_gzg));  //缩略图
        } else if (GetTitle != null && GetTitle.equals("招标速递")) {
            web = new UMWeb("http://m.pipenews.example/down/");
            web.setDescription("   ");
            web.setThumb(new UMImage(this, R.drawable.icon_gzg));  //缩略图
            // Only this title and the next one set a shop type and a purchase toast. Those values
            // go to the buy button in the dialog.
            toastStr = "请先购买招标";
            typeStr = "zb";
        } else if (GetTitle != null && GetTitle.equals("今日钢情")) {
            web = new UMWeb("http://m.pipenews.example/down/");
            web.setDescription("   ");
            web.setThumb(new UMImage(this, R.drawable.icon_gzg));  //缩略图
            toastStr = "请先购买价格行情";
            typeStr = "gq";
        } else if (GetTitle != null && GetTitle.equals("行业资讯")) {
            // This share link carries both the article id and the price type.
            web = new UMWeb("http://m.pipenews.example/news/share1/?nid=" + nameid + "&type=" + steeltype);
            web.setDescription("   ");
            web.setThumb(new UMImage(this, R.drawable.icon_gzg));  //缩略图
        }
        initViews();
    }

    /**
     * Builds the purchase dialog, the comment list and its header, and the WebView settings. It
     * then asks for comment page 1 and finally loads the article, either from nameLink or through
     * getNewsDetails.
     */
    private void initViews() {
        context = this;
        View view11 = View.inflate(this, R.layout.dialog_permission2, null);
        dialog = new AlertDialog.Builder(this).setView(
                view11).create();
        View tv_cancel = view11.findViewById(R.id.tv_cancel);
        View btn_call = view11.findViewById(R.id.btn_call);
        View btn_qq = view11.findViewById(R.id.btn_qq);
        View btn_buy = view11.findViewById(R.id.btn_buy);
        tv_message = (TextView) view11.findViewById(R.id.tv_message);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Shows the purchase toast and opens the shop screen with the type chosen in initView. The
        // dialog stays open underneath.
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast(toastStr);
                Intent intent = new Intent(WebActivity.this, ServiceShopActivity.class);
                intent.putExtra("type",typeStr);
                startActivity(intent);
            }
        });
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call starts only when CALL_PHONE is already granted. Otherwise the tap does
                // nothing, because no permission request is made here.
                String admPhone=app.getAdmPhone();
                final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + admPhone));
                if (ActivityCompat.checkSelfPermission(WebActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        btn_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If any of the three listed packages is installed, a chat link is opened with the
                // admin account from app. If none is, a toast says so.
                if (CommonHelper.isSpecialApplInstalled(context,"com.tencent.mobileqq")||CommonHelper.isSpecialApplInstalled(context,"com.tencent.tim")||CommonHelper.isSpecialApplInstalled(context,"com.tencent.mqq")){
                    final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="+app.getAdmQQ()+"&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                }else {
                    showToast("您还未安装QQ");
                }
            }
        });
        // Load more starts disabled. getListview turns it on once the first reply shows that more
        // pages exist.
        adapter = new NewsCmtAdapter();
        listView = (SmoothListView) findViewById(R.id.new_lv);
        listView.setAdapter(adapter);
        listView.setLoadMoreEnable(false);
        listView.setSmoothListViewListener(this);
        input_et = (EditText) findViewById(R.id.input_et);
        // Taps on the input field go through onClick, which checks the login before it focuses the
        // field and shows the keyboard.
        input_et.setOnClickListener(this);
        input_send = (TextView) findViewById(R.id.input_send);
        input_send.setOnClickListener(this);
        // The header is inflated without a parent and added with addHeaderView, so the WebView and
        // the article buttons scroll together with the comments.
        View view = LayoutInflater.from(this).inflate(R.layout.webview_heared, null, false);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        webTitle = (TextView) view.findViewById(R.id.web_title);
        web_date = (TextView) view.findViewById(R.id.web_date);
        tv_collection = (TextView) view.findViewById(R.id.web_collection);
        bt_good = (Button) view.findViewById(R.id.news_web_good);
        bt_bad = (Button) view.findViewById(R.id.news_web_bad);
        tv_comment = (TextView) view.findViewById(R.id.news_web_comment);
        all_web_comment = (TextView) view.findViewById(R.id.all_web_comment);
        webView = (WebView) view.findViewById(R.id.news_webview);
        WebSettings settings = webView.getSettings();
        // SINGLE_COLUMN reflows the page content to the width of the view.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        url = getIntent().getStringExtra("name");
        urlLink = getIntent().getStringExtra("nameLink");
        infoname = getIntent().getStringExtra("infoname");
        newstype = getIntent().getStringExtra("newstype");
        // Network images stay enabled and JavaScript is turned on for the loaded page.
        webView.getSettings().setBlockNetworkImage(false);
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //限制在WebView中可打开链接
        webView.setWebViewClient(new WebViewClient());
        listView.addHeaderView(view);
        // Page 1 must be set before getListview, which sends page as pn.
        page = 1;
        getListview();
        //添加事件
        bt_good.setOnClickListener(this);
        bt_bad.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        all_web_comment.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
        //获取服务器数据
        if (!TextUtils.isEmpty(urlLink)) {
            // A direct link bypasses getNewsDetails. The header title, date and counts then stay
            // at their layout defaults, and str_title stays null, so the collect tap does nothing.
            webView.loadUrl(urlLink);
        } else {
            getNewsDetails(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking for statistics. onPause ends it under the same page name.
        StatService.trackBeginPage(this, "相关评论");
    }

    /**
     * A tap made while guid is empty opens the login screen instead. Otherwise the view id is
     * compared with each known view in turn, and a view that matches none of them does nothing.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(app.getGuid())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (v.getId() == bt_good.getId()) {
                getGoodData();
            } else {
                if (v.getId() == input_et.getId()) {
                    // doComment makes the field unfocusable after sending, so every tap has to
                    // make it focusable again before it requests focus.
                    input_et.setFocusable(true);
                    input_et.setFocusableInTouchMode(true);
                    input_et.requestFocus();
                    LostFocus.showSoftKeyboard(input_et, this);
                } else {
                    if (v.getId() == bt_bad.getId()) {
                        getBadData();
                    } else {
                        if (v.getId() == input_send.getId()) {
                            // The text is trimmed first, so a comment of only whitespace counts as
                            // empty and is not sent.
                            String comment = input_et.getText().toString().trim();
                            if (TextUtils.isEmpty(comment)) {
                                showToast("请输入评论内容");
                            } else {
                                doComment(comment);
                            }
                        } else {
                            if (v.getId() == tv_collection.getId()) {
                                // Works only once getNewsDetails has filled the title and time. It
                                // writes a local row to the "collect" table with the article id,
                                // title, nid 1 and time, then calls the server. The local row is
                                // written whatever the server answers.
                                if (str_title != null && str_time != null) {
                                    DBUtils dbUtils = new DBUtils(WebActivity.this);
                                    ContentValues values = new ContentValues();
                                    values.put("_id", nameid);
                                    values.put("title", str_title);
                                    values.put("nid", 1);
                                    values.put("time", str_time);
                                    dbUtils.insert("collect", values);
                                    doCollect();
                                }
                            } else {
                                if (v.getId() == all_web_comment.getId()) {
                                    Intent intent = new Intent(this, AllCommentListActivty.class);
                                    // The full comment list picks its endpoint from newstype, as
                                    // getListview does, with no type parameter.
                                    String listUrl = "https://m.pipenews.example/tools/newsInfoComment1.ashx?action=NewsInfoCommentList1&guid=";
                                    if (newstype != null && newstype.equals("JRTT")) {
                                        listUrl = "https://m.pipenews.example/tools/newsInfoComment2.ashx?action=NewsInfoCommentList1&guid=";
                                    } else if (newstype != null && newstype.equals("ZBSD")) {
                                        listUrl = "https://m.pipenews.example/tools/newsInfoComment3.ashx?action=NewsInfoCommentList1&guid=";
                                    }
                                    // The guid and the article id are put into the URL itself; the
                                    // news type goes along as a separate extra.
                                    intent.putExtra("url", listUrl + app.getGuid() + "&nid=" + nameid);
                                    intent.putExtra("newsType", newstype);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /***
     * 收藏
     */
    private void doCollect() {
        // Starts from the default collect action. JRTT and ZBSD use their own actions, and JRGQ
        // keeps the default but adds type.
        String urlForm_t = "https://m.pipenews.example/tools/Login.ashx?action=CollectNewsInfo1&guid=" + app.getGuid();
        if (newstype != null && newstype.equals("JRTT")) {
            urlForm_t = "https://m.pipenews.example/tools/Login.ashx?action=CollectImportantNews&guid=" + app.getGuid();
        } else if (newstype != null && newstype.equals("ZBSD")) {
            urlForm_t = "https://m.pipenews.example/tools/Login.ashx?action=CollectInviteTender&guid=" + app.getGuid();
        } else if (newstype != null && newstype.equals("JRGQ")) {
            urlForm_t = "https://m.pipenews.example/tools/Login.ashx?action=CollectNewsInfo1&guid=" + app.getGuid() + "&type=" + steeltype;
        }
        String urlForm = urlForm_t;
        // The article id and name are sent as POST fields, and the guid travels in the URL.
        EntityRequest<JsonResult> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, JsonResult.class);
        entityRequest.add("newsInfoID", nameid);
        entityRequest.add("newsInfoName", infoname);
        request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                // When the request itself fails, nothing is shown.
                if (t.isSucceed()) {
                    JsonResult shopRmItem = t.getResult();
                    // -7 or -4 puts the server message into the purchase dialog and opens it. -1
                    // clears the login through doLoginOut before the toast. Any other status only
                    // shows the message as a toast.
                    if (shopRmItem.getStatus() == -7 || shopRmItem.getStatus() == -4) {
                        tv_message.setText(shopRmItem.getMsg());
                        dialog.show();
                    } else {
                        if (shopRmItem.getStatus() == -1) {
                            doLoginOut();
                            showToast(shopRmItem.getMsg());
                        } else {
                            showToast(shopRmItem.getMsg());
                        }
                    }

                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /***
     * 发表评论
     */
    private void doComment(String comment) {
        if (input_et != null) {
            input_et.setFocusable(false);//评论完后自动隐藏键盘
        }
        // Picks the CommentEdit handler by newstype. Type is added whenever steeltype is
        // non-empty, whatever the newstype. For example, newstype ZBSD with a non-empty steeltype
        // uses handler 3 with the guid and a type parameter.
        String commen_Url = "https://m.pipenews.example/tools/newsInfoComment1.ashx?action=CommentEdit&guid=";
        if (newstype != null && newstype.equals("JRTT")) {
            commen_Url = "https://m.pipenews.example/tools/newsInfoComment2.ashx?action=CommentEdit&guid=";
        } else if (newstype != null && newstype.equals("ZBSD")) {
            commen_Url = "https://m.pipenews.example/tools/newsInfoComment3.ashx?action=CommentEdit&guid=";
        }
        commen_Url = commen_Url + app.getGuid();
        if (steeltype != null && !TextUtils.isEmpty(steeltype)) {
            commen_Url = commen_Url + "&type=" + steeltype;
        }
        String urlForm = commen_Url;
        Log.e("COMMENT", urlForm);
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, ForgetInfo.class);
        // The article id goes as nid and the trimmed text as cc, both as POST fields.
        entityRequest.add("nid", nameid);
        entityRequest.add("cc", comment);
        Logger.e(nameid + "id =   ");
        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {
                if (t.isSucceed()) {
                    ForgetInfo shopRmItem = t.getResult();
                    // On success the input is emptied, the list is cleared and page 1 is fetched
                    // again, so the new comment appears without a manual refresh.
                    if (shopRmItem.getStatus() == 1) {
                        showToast(shopRmItem.getMsg());
                        isChanged = true;
                        input_et.setText("");
                        page = 1;
                        adapter.clearData();
                        getListview();
                    } else {
                        if (shopRmItem.getStatus() == -7 || shopRmItem.getStatus() == -4) {
                            tv_message.setText(shopRmItem.getMsg());
                            dialog.show();
                        } else {
                            if (shopRmItem.getStatus() == -1) {
                                doLoginOut();
                                showToast(shopRmItem.getMsg());
                            } else {
                                showToast(shopRmItem.getMsg());
                            }
                        }

                    }
                } else {
                    // A failed request shows the error text from Result.
                    showToast(t.getError());
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Reports a completed share for the stored guid. It sends a GET through App's request queue
     * with what code 3, not through this activity's request helper.
     */
    private void shareStellCoin() {
        String url = "https://m.pipenews.example/tools/Login.ashx?action=UserShare&guid=" + App.getInstance().getGuid();
        EntityRequest<uploadResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, uploadResult.class);
        App.getInstance().request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                uploadResult result = t.getResult();
                if (result != null && result.getStatus() == 1) {
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /***
     * 重新登录
     */
    private void doLoginOut() {
        // Resets the user object, the login flag, guid, account and chat credentials, so the next
        // onClick sends the user to log in.
        app.user = new User();
        app.setLogined(false);
        app.setGuid("");
        app.setAccount("");

        Intent intent = new Intent();
        intent.putExtra("loginout", "success");
        // RESULT_OK with a "loginout" extra tells the caller about the logout if it started this
        // screen for a result. The screen itself stays open while the login screen starts.
        setResult(RESULT_OK, intent);
        app.setHXpw("");
        app.setHXName("");
        app.setHXOpen(false);

        Intent intent1 = new Intent(WebActivity.this, LoginActivity.class);
        startActivity(intent1);
    }

    /***
     * 获取评论列表
     */

    private void getListview() {
        // Requests comment page number page, with 8 rows per page (ps), using the list handler
        // picked by newstype, plus type when steeltype is non-empty. The rows are appended, so
        // callers clear the adapter before asking for page 1.
        String commen_Url = "https://m.pipenews.example/tools/newsInfoComment1.ashx?action=NewsInfoCommentList1&guid=";
        if (newstype != null && newstype.equals("JRTT")) {
            commen_Url = "https://m.pipenews.example/tools/newsInfoComment2.ashx?action=NewsInfoCommentList1&guid=";
        } else if (newstype != null && newstype.equals("ZBSD")) {
            commen_Url = "https://m.pipenews.example/tools/newsInfoComment3.ashx?action=NewsInfoCommentList1&guid=";
        }
        commen_Url = commen_Url + app.getGuid();
        if (steeltype != null && !TextUtils.isEmpty(steeltype)) {
            commen_Url = commen_Url + "&type=" + steeltype;
        }
        String urlForm = commen_Url;
        Logger.e("hahaha" + urlForm);
        EntityRequest<CommentListInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.GET, CommentListInfo.class);
        entityRequest.add("nid", nameid);
        entityRequest.add("pn", page);
        entityRequest.add("ps", 8);
        request(1, entityRequest, new SimpleHttpListener<CommentListInfo>() {
            @Override
            public void onSucceed(int what, Result<CommentListInfo> t) {
                if (t.isSucceed()) {
                    CommentListInfo shopRmItem = t.getResult();
                    Logger.e("lllllllllllllllllllllllll" + shopRmItem.getStatus());
                    List<CommentListInfo.NewsInfoCommentList1Bean> rows = shopRmItem.getNewsInfoCommentList1();
                    if (shopRmItem.getStatus() == 1) {
                        // Load more is enabled only while page differs from the page count. For
                        // example, with 3 pages: on page 1 it is enabled, and after two loads page
                        // is 3 and it is disabled.
                        total_page = shopRmItem.getPageCount();
                        if (page == total_page) {
                            listView.setLoadMoreEnable(false);
                        } else {
                            listView.setLoadMoreEnable(true);
                        }
                        adapter.addData(rows);
                        adapter.notifyDataSetChanged();
                        // The "no data" label is hidden only when the first page brings at least
                        // one row. Later pages never change it.
                        if (page == 1) {
                            if (rows != null && rows.size() > 0) {
                                tv_nodata.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /***
     * 点赞操作
     */
    private void getGoodData() {
        // Praises the article. The handler is picked by newstype, and type is added when steeltype
        // is non-empty.
        String commen_Url = "https://m.pipenews.example/tools/newsInfoComment1.ashx?action=NewsInfoPraise&guid=";
        if (newstype != null && newstype.equals("JRTT")) {
            commen_Url = "https://m.pipenews.example/tools/newsInfoComment2.ashx?action=NewsInfoPraise&guid=";
        } else if (newstype != null && newstype.equals("ZBSD")) {
            commen_Url = "https://m.pipenews.example/tools/newsInfoComment3.ashx?action=NewsInfoPraise&guid=";
        }
        commen_Url = commen_Url + app.getGuid();
        if (steeltype != null && !TextUtils.isEmpty(steeltype)) {
            commen_Url = commen_Url + "&type=" + steeltype;
        }
        String urlForm = commen_Url;
        Log.e("COMMENT", urlForm);
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, ForgetInfo.class);
        entityRequest.add("nid", nameid);
        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {
                if (t.isSucceed()) {
                    ForgetInfo shopRmItem = t.getResult();
                    // On success the button shows the server's new count and turns blue. -1 logs
                    // out, and any other status only shows a toast.
                    if (shopRmItem.getStatus() == 1) {
                        bt_good.setText("点赞 " + (shopRmItem.getNumber()));
                        bt_good.setBackgroundResource(R.drawable.text_shape_blue);
                        showToast(shopRmItem.getMsg());
                    } else {
                        if (shopRmItem.getStatus() == -1) {
                            doLoginOut();
                            showToast(shopRmItem.getMsg());
                        } else {
                            showToast(shopRmItem.getMsg());
                        }

                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /***
     * 吐槽操作
     */

    private void getBadData() {
        // Criticizes the article, with the same endpoint choice and status handling as
        // getGoodData.
        String commen_Url = "https://m.pipenews.example/tools/newsInfoComment1.ashx?action=NewsInfoCriticize&guid=";
        if (newstype != null && newstype.equals("JRTT")) {
            commen_Url = "https://m.pipenews.example/tools/newsInfoComment2.ashx?action=NewsInfoCriticize&guid=";
        } else if (newstype != null && newstype.equals("ZBSD")) {
            commen_Url = "https://m.pipenews.example/tools/newsInfoComment3.ashx?action=NewsInfoCriticize&guid=";
        }
        commen_Url = commen_Url + app.getGuid();
        if (steeltype != null && !TextUtils.isEmpty(steeltype)) {
            commen_Url = commen_Url + "&type=" + steeltype;
        }
        String urlForm = commen_Url;
        Log.e("COMMENT", urlForm);
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, ForgetInfo.class);
        entityRequest.add("nid", nameid);

        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {
                if (t.isSucceed()) {
                    ForgetInfo shopRmItem = t.getResult();
                    if (shopRmItem.getStatus() == 1) {
                        // Shows the new count returned by the server and marks the button blue.
                        bt_bad.setText("踩 " + (shopRmItem.getNumber()));
                        bt_bad.setBackgroundResource(R.drawable.text_shape_blue);
                        showToast(shopRmItem.getMsg());
                    } else {
                        if (shopRmItem.getStatus() == -1) {
                            doLoginOut();
                            showToast(shopRmItem.getMsg());
                        } else {
                            showToast(shopRmItem.getMsg());
                        }

                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /***
     * 获取咨询详情
     */
    private void getData() {
        // Second step after getNewsDetails. It asks the detail endpoint, chosen by newstype (with
        // type only under JRGQ), whether the article may be shown. The body it renders is strHtml,
        // not this reply.
        String detailUrl = "https://m.pipenews.example/news/appcontent/?nid=";
        if (newstype != null && newstype.equals("ZBSD")) {
            detailUrl = "https://m.pipenews.example/news/appcontent3/?nid=";
        } else if (newstype != null && newstype.equals("JRTT")) {
            detailUrl = "https://m.pipenews.example/news/appcontent2/?nid=";
        } else if (newstype != null && newstype.equals("JRGQ")) {
            detailUrl = "https://m.pipenews.example/news/appcontent1/?nid=";
        }
        String urlForm_t = detailUrl + nameid + "&guid=" + app.getGuid();
        if (newstype != null && newstype.equals("JRGQ")) {
            urlForm_t = urlForm_t + "&type=" + steeltype;
        }
        String urlForm = urlForm_t;
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.GET, ForgetInfo.class);
        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {
                if (t.isSucceed()) {
                    ForgetInfo shopRmItem = t.getResult();
                    // -7 or -4 opens the purchase dialog and leaves the WebView empty. A non-empty
                    // msg renders strHtml. An empty msg only writes a log.
                    if (shopRmItem.getStatus() == -7 || shopRmItem.getStatus() == -4) {
                        tv_message.setText(shopRmItem.getMsg());
                        dialog.show();
                    } else {
                        if (TextUtils.isEmpty(shopRmItem.getMsg())) {
                            Logger.e("2222策划你哥哥空的了.....");
                        } else {
                            Logger.e("2222策划你哥哥非空的了....." + urlForm);
                            // The article HTML is loaded as-is as text/html. The empty base URL
                            // gives the page no origin for resolving relative links.
                            webView.loadDataWithBaseURL("", strHtml, "text/html", "UTF-8", "");
                        }
                    }
                    Logger.e("策划你哥哥成功了.....");

                } else {
                    // When the request fails, the WebView loads the detail URL itself instead.
                    webView.loadUrl(urlForm);
                    Logger.e("策划你哥哥失败了....." + urlForm);
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Posts to the details URL from the intent. On status 1 the first NewsInfo entry fills the
     * header, the share title, the counts and strHtml, and getData is called only after strHtml is
     * set.
     */
    private void getNewsDetails(String url) {
        EntityRequest<NewsDetailsInfo> entityRequest = new EntityRequest<>(url, RequestMethod.POST, NewsDetailsInfo.class);
        Logger.e("近老了,,,进来了........");
        request(1, entityRequest, new SimpleHttpListener<NewsDetailsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsDetailsInfo> t) {
                Logger.i("是否u成功啊啊啊啊今日头条头条头条头条头条" + t.isSucceed());
                if (t.isSucceed()) {

                    NewsDetailsInfo shopRmItem = t.getResult();
                    List<NewsDetailsInfo.NewsInfoBean> newsInfoBeen = shopRmItem.getNewsInfo();
                    if (shopRmItem.getStatus() == 1) {
                        // The list must hold at least one entry whenever the status is 1, because
                        // get(0) is read without a size check.
                        str_title = newsInfoBeen.get(0).getInfoName();
                        str_time = newsInfoBeen.get(0).getAddTime();
                        // Replaces the extra so that doCollect sends the name of the article that
                        // actually loaded.
                        infoname = newsInfoBeen.get(0).getInfoName();
                        webTitle.setText(newsInfoBeen.get(0).getInfoName());
                        if (web != null) {
                            web.setTitle(newsInfoBeen.get(0).getInfoName());
                        }
                        web_date.setText(newsInfoBeen.get(0).getAddTime());
                        tv_collection.setVisibility(View.VISIBLE);
                        tv_collection.setText("收藏");
                        bt_good.setText("点赞 " + newsInfoBeen.get(0).getPraiseNumber());
                        bt_bad.setText("踩 " + newsInfoBeen.get(0).getCriticizeNumber());
                        strHtml = newsInfoBeen.get(0).getInfoContent();
                        getData();
                    } else {
                        // Hides the collect button when the article fails to load, and shows the
                        // server message.
                        tv_collection.setVisibility(View.GONE);
                        showToast(shopRmItem.getMsg());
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
     * After the reply screen, started with code 1, returns RESULT_OK with data, the list is
     * cleared and reloaded from page 1. Code 0 is handled the same way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (data != null) {
                    page = 1;
                    adapter.clearData();
                    getListview();
                }
            } else if (requestCode == 1) {
                if (data != null) {
                    page = 1;
                    adapter.clearData();
                    getListview();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks through the WebView's own history, and leaves the screen only when
        // there is nothing to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "相关评论");
        // WebView.onPause exists only from API 11, hence the check. It pauses the page while the
        // screen is hidden.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.onPause();
        }
    }

    /**
     * Send button of the input bar, found in initViews and routed through onClick.
     */
    private TextView input_send;


    /**
     * After a 1000 ms delay it clears the rows, resets to page 1 and asks again. The refresh
     * indicator stops right after the request is sent, not when the reply arrives, and the label
     * shows the current time.
     */
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.clearData();
                page = 1;
                getListview();
                listView.stopRefresh();
                listView.setRefreshTime(getCurrentTime());
            }
        }, 1000);

    }

    /**
     * Formats the current time as month and day followed by hours and minutes, for the refresh
     * label.
     */
    private String getCurrentTime() {
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onLoadMore() {
        // At the last page it only shows a toast. Otherwise, after 1000 ms, page goes up by one
        // and the next page is requested; for example, page 2 of 3 leads to page 3.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page++;
                    getListview();
                    listView.stopLoadMore();
                }
            }, 1000);

        }
    }

    /**
     * Binds each comment row, with its votes and its replies. A successful vote on a comment
     * reloads the whole list from page 1 so that the counts refresh.
     */
    class NewsCmtAdapter extends CustomAdapter<CommentListInfo.NewsInfoCommentList1Bean> implements AdapterView.OnItemClickListener {
        /**
         * Only the last bound row is kept here. The click listeners capture item for their own
         * row, so they do not depend on this field.
         */
        ViewHolder holder;
        String goodsize;

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(WebActivity.this).inflate(R.layout.item_comment_details, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            holder = (ViewHolder) viewHolder;
            final CommentListInfo.NewsInfoCommentList1Bean item = getItem(position);
            // The avatar path is appended to the site root. If loading fails, a plain colour is
            // shown.
            Glide.with(WebActivity.this)
                    .load("http://m.pipenews.example/" + item.getUserImg())
                    .error(R.color.font_black_6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.avatar);
            holder.name.setText(item.getUserName());
            holder.content.setText(item.getCommentContent());
            goodsize = (item.getPraiseNumber());
            holder.good.setText(goodsize);
            holder.bad.setText(item.getCriticizeNumber());
            holder.addtime.setText(item.getAddTime());
            // Opens the reply screen for result with code 1, so that onActivityResult reloads the
            // list when it returns.
            holder.item_comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WebActivity.this, MyPostReplyActivity.class);
                    Logger.e(item.getNewsInfoCommentID() + "   idbaneed");
                    intent.putExtra("nicd", item.getNewsInfoCommentID());
                    intent.putExtra("tag", 2);
                    intent.putExtra("newsType", newstype);
                    intent.putExtra("steelType", steeltype);
                    startActivityForResult(intent, 1);
                }
            });
            holder.good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Praises one comment. The handler is picked by newstype, and type is added
                    // only under JRGQ, unlike the article-level calls.
                    String commen_Url = "https://m.pipenews.example/tools/newsInfoComment1.ashx?action=CommentPraise&guid=";
                    if (newstype != null && newstype.equals("JRTT")) {
                        commen_Url = "https://m.pipenews.example/tools/newsInfoComment2.ashx?action=CommentPraise&guid=";
                    } else if (newstype != null && newstype.equals("ZBSD")) {
                        commen_Url = "https://m.pipenews.example/tools/newsInfoComment3.ashx?action=CommentPraise&guid=";
                    }
                    commen_Url = commen_Url + app.getGuid();
                    if (newstype != null && newstype.equals("JRGQ")) {
                        commen_Url = commen_Url + "&type=" + steeltype;
                    }
                    String ID = item.getNewsInfoCommentID();
                    getCommentGoodData(commen_Url, ID);
                }
            });
            holder.bad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Criticizes one comment, with the same URL rules as the praise just above.
                    String commen_Url = "https://m.pipenews.example/tools/newsInfoComment1.ashx?action=CommentCriticize&guid=";
                    if (newstype != null && newstype.equals("JRTT")) {
                        commen_Url = "https://m.pipenews.example/tools/newsInfoComment2.ashx?action=CommentCriticize&guid=";
                    } else if (newstype != null && newstype.equals("ZBSD")) {
                        commen_Url = "https://m.pipenews.example/tools/newsInfoComment3.ashx?action=CommentCriticize&guid=";
                    }
                    commen_Url = commen_Url + app.getGuid();
                    if (newstype != null && newstype.equals("JRGQ")) {
                        commen_Url = commen_Url + "&type=" + steeltype;
                    }
                    String ID = item.getNewsInfoCommentID();
                    getCommendBadData(commen_Url, ID);
                }
            });
            // The reply list must be non-null. The container is cleared on every bind, so a
            // recycled row never keeps the replies of the comment it showed before.
            int size = item.getNewsInfoReplyList().size();
            holder.commentLl.removeAllViews();
            if (size > 0) {
                for (int i = 0; i < item.getNewsInfoReplyList().size(); i++) {
                    TextView textView = new TextView(WebActivity.this);
                    textView.setTextColor(getResources().getColor(R.color.gray));
                    textView.setTextSize(16);
                    textView.setPadding(8, 0, 0, 0);
                    // Each reply shows its user name and time on one line, and the reply text on
                    // the next.
                    textView.setText(item.getNewsInfoReplyList().get(i).getUserName() + "  " + item.getNewsInfoReplyList().get(i).getAddTime() + "\n" + "回复:" + item.getNewsInfoReplyList().get(i).getCommentContent());
                    holder.commentLl.addView(textView);
                }
            }
        }

        /**
         * Posts the comment id as nicd. On status 1 it shows a toast and reloads from page 1, and
         * any other status only shows the message.
         */
        private void getCommentGoodData(String url, final String NewsInfoCommentID) {
            EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(url, RequestMethod.POST, ForgetInfo.class);
            entityRequest.add("nicd", NewsInfoCommentID);
            request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
                @Override
                public void onSucceed(int what, Result<ForgetInfo> t) {
                    if (t.isSucceed()) {
                        ForgetInfo shopRmItem = t.getResult();
                        Logger.e(url + "webactivity");
                        if (shopRmItem.getStatus() == 1) {
                            showToast(shopRmItem.getMsg());
                            page = 1;
                            adapter.clearData();
                            getListview();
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
         * Same flow as getCommentGoodData, but against the criticize URL built in
         * onBindViewHolder.
         */
        private void getCommendBadData(String url, final String newsInfoCommentID) {
            EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(url, RequestMethod.POST, ForgetInfo.class);
            entityRequest.add("nicd", newsInfoCommentID);
            request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
                @Override
                public void onSucceed(int what, Result<ForgetInfo> t) {
                    if (t.isSucceed()) {
                        ForgetInfo shopRmItem = t.getResult();
                        if (shopRmItem.getStatus() == 1) {
                            showToast(shopRmItem.getMsg());
                            page = 1;
                            adapter.clearData();
                            getListview();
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
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        /**
         * Looks up the row's views once, when the row is inflated, so rebinding reuses them.
         */
        class ViewHolder extends CustomViewHolder {
            private CircleImageView avatar;// 头像
            private TextView name;// 用户名
            private TextView content;// 评论内容
            private TextView good;// 点赞
            private TextView bad;
            private TextView addtime;
            private LinearLayout commentLl;
            private TextView item_comment_reply;

            public ViewHolder(View itemView) {
                super(itemView);
                avatar = (CircleImageView) itemView.findViewById(R.id.item_comment_iv);
                name = (TextView) itemView.findViewById(R.id.item_comment_username);
                content = (TextView) itemView.findViewById(R.id.item_comment_content);
                good = (TextView) itemView.findViewById(R.id.item_comment_good);
                bad = (TextView) itemView.findViewById(R.id.item_comment_bad);
                addtime = (TextView) itemView.findViewById(R.id.tv_comment_time);
                commentLl = (LinearLayout) itemView.findViewById(R.id.comment_ll);
                item_comment_reply = (TextView) itemView.findViewById(R.id.item_comment_reply);
            }
        }

    }
}
