/*
 * Shows one news item as a scrolling list: the header holds the article (WebView, title, date,
 * collect, like and dislike controls) and the rows below are the item's comments, loaded eight per
 * page. initView reads the intent extras, builds the share target and then calls initViews.
 * initViews builds the header, requests comment page 1 and loads the article either straight from
 * a web link or through getNewsDetails, which fills the header and then calls getData to render
 * the stored HTML. The news id nameid keys every request, and page and total_page drive paging.
 * Header clicks pass through a login check. Server status -1 logs the user out, and statuses -7
 * and -4 open a contact dialog.
 */
package com.dortetra.steelpipe.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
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
import com.dortetra.steelpipe.activity.home.BillPostReplyActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.news.AllCommentListActivty;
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
import com.dortetra.steelpipe.util.LostFocus;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.lljjcoder.citylist.Toast.ToastUtils;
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
 * The activity is the list's refresh and load-more listener as well as the click listener for the
 * header controls and the comment input, so onRefresh, onLoadMore and onClick below are all
 * invoked through it.
 */
public class WebBillActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener, View.OnClickListener {
    String url;

    private TextView tv_collection;
    private TextView title;
    private TextView web_date;
    private Button bt_good;
    private Button bt_bad;
    /**
     * str_title and str_time are set only when the details response has status 1. onClick allows
     * collecting only once both are non-null, so collecting is unavailable while the article is
     * shown from a direct link.
     */
    String str_title;
    String str_time;
    TextView tv_comment;
    SmoothListView listView;
    /**
     * 1-based number of the last comment page requested. Each refresh sets it back to 1 and clears
     * the adapter, because getListview appends rows rather than replacing them.
     */
    private int page;
    /**
     * Page count from the last successful comment-list response. It stays 0 until the first
     * response arrives.
     */
    private int total_page;
    TextView all_web_comment;
    private EditText input_et;
    TextView input_send;
    TextView tv_nodata;
    TextView tv_message;
    String lectureTitle;
    String infoname;
    WebView webView;
    AlertDialog dialog;
    /**
     * Article HTML taken from the details response and rendered into the WebView by getData.
     */
    String strHtml;
    /**
     * News id from the intent extra "nameid". It is sent with the share link, the details, content
     * and comment requests, and the like, dislike and collect calls.
     */
    String nameid;
    /**
     * Overwritten by every row bind, so it holds the most recently bound row rather than any
     * particular one. The row listeners use their own captured copy instead.
     */
    CommentListInfo.NewsInfoCommentList1Bean item;

    String urlLink;


    private NewsCmtAdapter adapter;
    /**
     * Callback for the share panel. Only a successful share reports back to the server, through
     * shareStellCoin; errors and cancels just show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareStellCoin();
            Toast.makeText(WebBillActivity.this, "成功了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebBillActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebBillActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }
    };

    /**
     * Share target built in initView from nameid. It gets a title only after getNewsDetails
     * succeeds, so a share made before that has no title.
     */
    UMWeb web = null;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
          /*设置公共标题栏*/
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("今日钢情");
        String strtitle = getIntent().getStringExtra("title");
        if (strtitle != null) {
            title.setText(strtitle);
        }
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        LayoutInflater inflater = getLayoutInflater();
        ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.title_rl_image, null);
        titleBar.setRightView(imageView);

        CustomTitleBar.TitleClickListener titleClickListener = new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                //点击左边图标
                WebBillActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

                // Opens the share panel for the web target with four platforms listed. The result
                // goes to umShareListener.
                new ShareAction(WebBillActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();

            }
        };
        titleBar.setOnTitleListener(titleClickListener);


        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int data = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Set to true once a comment is posted successfully in doComment.
     */
    private boolean isChanged = false;

    /**
     * Reports a completed share for the current guid with a GET through the application-wide
     * request queue under what = 3. The response is parsed, but neither a success nor a failure
     * changes the UI.
     */
    private void shareStellCoin() {
        String url = "https://m.steelpipe.example/tools/Login.ashx?action=UserShare&guid=" + App.getInstance().getGuid();
        EntityRequest<uploadResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, uploadResult.class);
        App.getInstance().request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                uploadResult uploadBean = t.getResult();
                if (uploadBean != null && uploadBean.getStatus() == 1) {

                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content layout must be set before ButterKnife binds and before any findViewById call
        // in initViews.
        setMyContentView(R.layout.activity_web3);
        ButterKnife.bind(this);

        // A single dialog is built once and reused. doCollect and doComment put the server's
        // message into tv_message and show it when the status is -7 or -4.
        View dialogView = View.inflate(this, R.layout.dialog_permission, null);
        dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        View tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        View btn_call = dialogView.findViewById(R.id.btn_call);
        View btn_qq = dialogView.findViewById(R.id.btn_qq);
        tv_message = (TextView) dialogView.findViewById(R.id.tv_message);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the admin phone number only when CALL_PHONE is already granted. If it is
                // not, the tap does nothing, because no permission request is made here.
                String admPhone = app.getAdmPhone();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + admPhone));
                if (ActivityCompat.checkSelfPermission(WebBillActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });

        btn_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks three chat-app package names. If none is installed it shows a toast and
                // returns; otherwise it opens a chat URI addressed to the admin account from
                // app.getAdmQQ().
                if (!CommonHelper.isSpecialApplInstalled(context, "com.tencent.mobileqq")
                        && !CommonHelper.isSpecialApplInstalled(context, "com.tencent.tim")
                        && !CommonHelper.isSpecialApplInstalled(context, "com.tencent.mqq")) {
                    showToast("您还未安装QQ");
                    return;
                } else {
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + app.getAdmQQ() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                }
            }
        });


        // Reads the intent extras: "title" (also used by the title bar), "name", "nameid" (the
        // news id) and the optional "urlLink" for a direct web page.
        lectureTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("name");
        nameid = getIntent().getStringExtra("nameid");

        urlLink = getIntent().getStringExtra("urlLink");


        // The share link is built from nameid, so an intent without "nameid" shares a link ending
        // in "null". The description is set to blanks and the thumbnail comes from an app
        // drawable.
        web = new UMWeb("http://m.steelpipe.example/news/share4/?nid=" + nameid);
        web.setDescription("   ");
        web.setThumb(new UMImage(this, R.drawable.icon_gzg));


        // Must run after nameid and urlLink are read, because initViews immediately requests
        // comments and picks how to load the article.
        initViews();
    }

    private void initViews() {

        adapter = new NewsCmtAdapter();
        listView = (SmoothListView) findViewById(R.id.new_lv);
        listView.setAdapter(adapter);
        // Load more stays off until getListview learns that more than the current page exists.
        listView.setLoadMoreEnable(false);
        // 设置刷新回调
        listView.setSmoothListViewListener(this);


        input_et = (EditText) findViewById(R.id.input_et);
        input_et.setOnClickListener(this);
        input_send = (TextView) findViewById(R.id.input_send);
        input_send.setOnClickListener(this);
        // The article header is inflated separately and added as the list's header view, so the
        // article and its comments scroll together.
        View viewa = LayoutInflater.from(this).inflate(R.layout.webview_heared, null, false);
        tv_nodata = (TextView) viewa.findViewById(R.id.tv_nodata);
        title = (TextView) viewa.findViewById(R.id.web_title);
        web_date = (TextView) viewa.findViewById(R.id.web_date);
        tv_collection = (TextView) viewa.findViewById(R.id.web_collection);
        bt_good = (Button) viewa.findViewById(R.id.news_web_good);
        bt_bad = (Button) viewa.findViewById(R.id.news_web_bad);
        tv_comment = (TextView) viewa.findViewById(R.id.news_web_comment);
        all_web_comment = (TextView) viewa.findViewById(R.id.all_web_comment);
        webView = (WebView) viewa.findViewById(R.id.news_webview);
        WebSettings webSettings = webView.getSettings();
        // Lays out text in a single column, allows network images, enables JavaScript and uses
        // UTF-8 by default. Setting a plain WebViewClient keeps link navigation inside this
        // WebView instead of handing it to a browser.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true); //支持js
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient());

        listView.addHeaderView(viewa);
        // The first comment page is requested before the article, so the two responses can arrive
        // in either order.
        page = 1;
        getListview();

        bt_good.setOnClickListener(this);
        bt_bad.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        all_web_comment.setOnClickListener(this);
        tv_collection.setOnClickListener(this);


        if (!TextUtils.isEmpty(urlLink) && isWebUrl(urlLink)) {
            webView.loadUrl(urlLink);
        } else {
            String url1 = "http://m.steelpipe.example/tools/newsInfo4.ashx?action=NewsInfoShow&nid=";
            getNewsDetails(url1 + nameid);

        }
    }


    private static boolean isWebUrl(String link) {
        String scheme = Uri.parse(link).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onClick(View v) {
        // Login gate: with an empty guid, any tapped control opens the login screen instead of its
        // own action. Otherwise the action is chosen by the id of the tapped view.
        if (TextUtils.isEmpty(app.getGuid())) {
            Intent intent = new Intent(WebBillActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (v.getId() == bt_good.getId()) {
                getGoodData();
            } else if (v.getId() == input_et.getId()) {
                // The input is made focusable only when tapped, then focused, and then the soft
                // keyboard is shown for it.
                input_et.setFocusable(true);
                input_et.setFocusableInTouchMode(true);
                input_et.requestFocus();
                LostFocus.showSoftKeyboard(input_et, this);
            } else if (v.getId() == bt_bad.getId()) {
                getBadData();

            } else if (v.getId() == input_send.getId()) {
                // The text is trimmed first, so a comment made only of spaces is rejected like an
                // empty one.
                String comment = input_et.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    showToast("请输入评论内容");
                } else {
                    doComment(comment);
                }
            } else if (v.getId() == tv_collection.getId()) {
                // Collecting needs the title and time filled in by a successful details response.
                // Before that, the tap is ignored.
                if (str_title != null && str_time != null) {
                    doCollect();
                }

            } else if (v.getId() == all_web_comment.getId()) {
                // The full-comment screen receives the complete list URL, carrying both guid and
                // nid, as its "url" extra.
                Intent intent = new Intent(WebBillActivity.this, AllCommentListActivty.class);
                intent.putExtra("url", "https://m.steelpipe.example/tools/newsInfoComment4.ashx?action=NewsInfoCommentList1&guid=" + app.getGuid() + "&nid=" + nameid);
                startActivity(intent);
            }
        }
    }

    /**
     * Clears the stored user, guid, account and chat credentials, and marks the app as logged out.
     * It sets RESULT_OK with "loginout" = "success" for the caller and opens the login screen, but
     * the activity does not finish itself.
     */
    private void doLoginOut() {
        app.user = new User();
        app.setLogined(false);
        app.setGuid("");
        app.setAccount("");
        Intent intent = new Intent();
        intent.putExtra("loginout", "success");
        setResult(RESULT_OK, intent);
        app.setHXpw("");
        app.setHXName("");
        app.setHXOpen(false);
        Intent logoutIntent = new Intent(WebBillActivity.this, LoginActivity.class);
        startActivity(logoutIntent);
    }

    /**
     * Posts the news id and name to be collected. Status -7 or -4 shows the dialog with the server
     * message, -1 logs out and then shows the message, and any other status shows the message as a
     * toast.
     */
    private void doCollect() {
        String urlForm = "https://m.steelpipe.example/tools/Login.ashx?action=CollectBill&guid=" + app.getGuid();
        EntityRequest<JsonResult> entityRequest = new EntityRequest<>
                (urlForm, RequestMethod.POST, JsonResult.class);
        entityRequest.add("newsInfoID", nameid);
        // infoname is filled from the details response, the same step that makes collecting
        // possible.
        entityRequest.add("newsInfoName", infoname);

        WebBillActivity.this.request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                if (t.isSucceed()) {
                    JsonResult shopRmItem = t.getResult();
                    if (shopRmItem.getStatus() == -7 || shopRmItem.getStatus() == -4) {
                        tv_message.setText(shopRmItem.getMsg());
                        dialog.show();
                    } else if (shopRmItem.getStatus() == -1) {
                        doLoginOut();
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
     * Posts the comment text "cc" for news id "nid". On status 1 it clears the input, resets to
     * page 1, empties the adapter and reloads, so the new comment appears with the first page.
     * Statuses -7, -4 and -1 are handled as in doCollect. A request that does not succeed shows
     * its error text.
     */
    private void doComment(String comment) {

        String urlForm = "https://m.steelpipe.example/tools/newsInfoComment4.ashx?action=CommentEdit&guid=" + app.getGuid();
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>
                (urlForm, RequestMethod.POST, ForgetInfo.class);
        entityRequest.add("nid", nameid);
        entityRequest.add("cc", comment);
        Logger.e(nameid + "id =   ");

        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {
                if (t.isSucceed()) {
                    ForgetInfo shopRmItem = t.getResult();
                    if (shopRmItem.getStatus() == 1) {
                        showToast(shopRmItem.getMsg());
                        WebBillActivity.this.isChanged = true;
                        input_et.setText("");
                        page = 1;
                        adapter.clearData();
                        getListview();
                    } else if (shopRmItem.getStatus() == -7 || shopRmItem.getStatus() == -4) {
                        tv_message.setText(shopRmItem.getMsg());
                        dialog.show();
                    } else if (shopRmItem.getStatus() == -1) {
                        doLoginOut();
                        showToast(shopRmItem.getMsg());
                    } else {
                        showToast(shopRmItem.getMsg());
                    }
                } else {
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
     * Posts a dislike for the news item. On status 1 the button shows the count the server
     * returns, for example "踩 " followed by 12. Status -1 logs out, and everything else, including
     * -7 and -4, only shows a toast.
     */
    private void getBadData() {
        String urlForm = "https://m.steelpipe.example/tools/newsInfoComment4.ashx?action=NewsInfoCriticize&guid=" + app.getGuid();
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>
                (urlForm, RequestMethod.POST, ForgetInfo.class);
        entityRequest.add("nid", nameid);
        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {
                if (t.isSucceed()) {
                    ForgetInfo shopRmItem = t.getResult();
                    if (shopRmItem.getStatus() == 1) {
                        bt_bad.setText("踩 " + shopRmItem.getNumber());
                        showToast(shopRmItem.getMsg());
                    } else if (shopRmItem.getStatus() == -1) {
                        doLoginOut();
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
     * Same flow as getBadData, but for a like: on status 1 the like button shows the server's new
     * count.
     */
    private void getGoodData() {
        String commen_Url = "https://m.steelpipe.example/tools/newsInfoComment4.ashx?action=NewsInfoPraise&guid=" + app.getGuid();
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>
                (commen_Url, RequestMethod.POST, ForgetInfo.class);
        entityRequest.add("nid", nameid);
        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {
                if (t.isSucceed()) {
                    ForgetInfo shopRmItem = t.getResult();
                    if (shopRmItem.getStatus() == 1) {
                        bt_good.setText("点赞 " + shopRmItem.getNumber());
                        showToast(shopRmItem.getMsg());
                    } else if (shopRmItem.getStatus() == -1) {
                        doLoginOut();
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
     * Posts to the details URL. On status 1 the first element of the newsInfo list fills the
     * title, date, share title and like and dislike counts, and its HTML is stored in strHtml. Any
     * other status hides the collect control and shows the server message. A network failure shows
     * a toast.
     */
    private void getNewsDetails(String url) {
        EntityRequest<NewsDetailsInfo> entityRequest = new EntityRequest<>
                (url, RequestMethod.POST, NewsDetailsInfo.class);
        Logger.e("近老了,,,进来了........");
        WebBillActivity.this.request(1, entityRequest, new SimpleHttpListener<NewsDetailsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsDetailsInfo> t) {

                Logger.i("是否u成功啊啊啊啊今日头条头条头条头条" + t.isSucceed());
                if (t.isSucceed()) {
                    NewsDetailsInfo shopRmItem = t.getResult();
                    List<NewsDetailsInfo.NewsInfoBean> newsInfoBeen = shopRmItem.getNewsInfo();
                    if (shopRmItem.getStatus() == 1) {

                        str_title = newsInfoBeen.get(0).getInfoName();
                        str_time = newsInfoBeen.get(0).getAddTime();
                        infoname = newsInfoBeen.get(0).getInfoName();
                        title.setText(newsInfoBeen.get(0).getInfoName());
                        web_date.setText(newsInfoBeen.get(0).getAddTime());
                        if (web != null) {
                            web.setTitle(newsInfoBeen.get(0).getInfoName());
                        }
                        // The collect control is made visible only here, after details load.
                        tv_collection.setVisibility(View.VISIBLE);
                        tv_collection.setText("收藏");
                        bt_good.setText("点赞 " + newsInfoBeen.get(0).getPraiseNumber());
                        bt_bad.setText("踩 " + newsInfoBeen.get(0).getCriticizeNumber());
                        strHtml = newsInfoBeen.get(0).getInfoContent();
                        // Runs only after strHtml is assigned, because getData renders that field.
                        getData();
                    } else {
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
     * Requests the content page for nameid and guid. If the response parses and its msg is
     * non-empty, the stored strHtml is rendered. If msg is empty, nothing is loaded. If the result
     * is not a success, the WebView loads the content URL itself.
     */
    private void getData() {
        String urlForm = "https://m.steelpipe.example/news/appcontent4/?nid=" + nameid + "&guid=" + App.getInstance().getGuid();
        if (TextUtils.isEmpty(urlForm)) {
            ToastUtils.showShortToast(this, "null");
        } else {
            EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>
                    (urlForm, RequestMethod.GET, ForgetInfo.class);

            WebBillActivity.this.request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
                @Override
                public void onSucceed(int what, Result<ForgetInfo> t) {
                    if (t.isSucceed()) {
                        ForgetInfo shopRmItem = t.getResult();
                        if (TextUtils.isEmpty(shopRmItem.getMsg())) {
                            Logger.e("2222策划你哥哥空的了.....");
                        } else {
                            Logger.e("2222策划你哥哥非空的了....." + urlForm);
                            // Loads the HTML with an empty base URL, so relative resource paths in
                            // strHtml have no site to resolve against.
                            webView.loadDataWithBaseURL("", strHtml, "text/html", "UTF-8", "");
                        }

                        Logger.e("策划你哥哥成功了.....");
                    } else {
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

    }

    /**
     * Replies are opened with request code 1, but the refresh here depends on result code 1, not
     * RESULT_OK (which is -1), together with the extra "commentResult" equal to "success". The
     * refresh resets to page 1, empties the adapter and reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            String commentResult = data.getStringExtra("commentResult");
            if (commentResult != null && commentResult.equals("success")) {
                page = 1;
                adapter.clearData();
                getListview();
            }
        }
    }

    /**
     * Gets comments for nid with pn = page and ps = 8. On status 1 it stores the page count,
     * appends the rows and hides the no-data label when page 1 has rows. Load more is turned on
     * only while the current page is not the last. For example, with pageCount 3 it is on at page
     * 1 and off at page 3.
     */
    private void getListview() {
        String urlForm = "https://m.steelpipe.example/tools/newsInfoComment4.ashx?action=NewsInfoCommentList1&guid=" + app.getGuid();
        EntityRequest<CommentListInfo> entityRequest = new EntityRequest<>
                (urlForm, RequestMethod.GET, CommentListInfo.class);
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
                        total_page = shopRmItem.getPageCount();
                        if (page == total_page) {
                            listView.setLoadMoreEnable(false);
                        } else {
                            listView.setLoadMoreEnable(true);
                        }
                        // Rows are appended to what the adapter already holds. This is why every
                        // refresh path clears the adapter and sets page to 1 first.
                        adapter.addData(rows);
                        adapter.notifyDataSetChanged();
                        if (page == 1 && rows != null && rows.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history. The activity handles it
        // only when there is no page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's processing together with the activity on API level 11 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    /**
     * Used only for the delayed runnables in onRefresh and onLoadMore. handleMessage just passes
     * through to the base class.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Pull-to-refresh does not reload any data. After 1000 ms it just ends the refresh animation
     * and stamps the current time.
     */
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.stopRefresh();
                listView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    /**
     * Formats the current time as month, day and 24-hour hours:minutes, using the device's default
     * time zone.
     */
    private String getCurrentTime() {
        CharSequence current = DateFormat.format("MM月dd日 HH:mm", new Date());
        return current.toString();
    }

    @Override
    public void onLoadMore() {
        // On the last page only a toast is shown. Otherwise, after 1000 ms, page is incremented
        // and requested; for example, page 2 of 3 requests page 3. The load-more indicator is
        // stopped right after the request is sent, not when its response arrives.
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
     * Binds comment rows. The holder field and the activity's item field are overwritten on every
     * bind, so each listener works from its own rowItem copy.
     */
    class NewsCmtAdapter extends CustomAdapter<CommentListInfo.NewsInfoCommentList1Bean> implements AdapterView.OnItemClickListener {

        ViewHolder holder;

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(WebBillActivity.this).inflate
                    (R.layout.item_comment_details, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            holder = (ViewHolder) viewHolder;
            item = (CommentListInfo.NewsInfoCommentList1Bean) getItem(position);
            // the row's own comment, so the listeners below do not act on a later bound row
            final CommentListInfo.NewsInfoCommentList1Bean rowItem = item;
            // The avatar URL is the site root plus the user image path. Glide caches it on disk
            // and shows a color when loading fails.
            Glide.with(WebBillActivity.this)
                    .load("http://m.steelpipe.example/" + item.getUserImg())
                    .error(R.color.font_black_6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.avatar);
            holder.name.setText(item.getUserName());
            holder.content.setText(item.getCommentContent());
            holder.good.setText(item.getPraiseNumber());
            holder.bad.setText(item.getCriticizeNumber());
            holder.addtime.setText(item.getAddTime());

            // Opens the reply screen with the row's comment id as "nicd" and request code 1.
            // onActivityResult then decides whether to reload the list.
            holder.item_comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WebBillActivity.this, BillPostReplyActivity.class);
                    Logger.e(rowItem.getNewsInfoCommentID()+"   idbaneed");
                    intent.putExtra("nicd", rowItem.getNewsInfoCommentID());
                    startActivityForResult(intent, 1);
                }
            });

            // Likes this row's comment. There is no login check here, so the current guid, even an
            // empty one, is sent in the URL.
            holder.good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String commen_Url = "https://m.steelpipe.example/tools/newsInfoComment4.ashx?action=CommentPraise&guid=" + app.getGuid();
                    getCommentGoodData(commen_Url,rowItem.getNewsInfoCommentID());
                }
            });

            holder.bad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String commen_Url = "https://m.steelpipe.example/tools/newsInfoComment4.ashx?action=CommentCriticize&guid=" + app.getGuid();
                    getCommendBadData(commen_Url,rowItem.getNewsInfoCommentID());
                }
            });

            // Recycled rows keep their old reply views, so the container is emptied before any
            // replies are added. Each reply becomes one gray TextView: name and time, then a new
            // line and the reply text.
            holder.commentLl.removeAllViews();
            if (item.getNewsInfoReplyList().size() > 0) {
                for (int i = 0; i < item.getNewsInfoReplyList().size(); i++) {
                    TextView textView = new TextView(WebBillActivity.this);
                    textView.setTextColor(getResources().getColor(R.color.gray));
                    textView.setTextSize(16);
                    textView.setPadding(8,0,0,0);
                    textView.setText((item.getNewsInfoReplyList().get(i).getUserName() + "  " + item.getNewsInfoReplyList().get(i).getAddTime())
                            + "\n回复:" + item.getNewsInfoReplyList().get(i).getCommentContent());
                    holder.commentLl.addView(textView);
                }
            }


        }

        /**
         * Posts the comment id as "nicd" to the given URL. On status 1 it shows the message and
         * reloads the whole list from page 1, so the new counts appear. Any other status only
         * shows the message.
         */
        private void getCommentGoodData(String url, String newsInfoCommentID) {
            EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>
                    (url, RequestMethod.POST, ForgetInfo.class);
            entityRequest.add("nicd", newsInfoCommentID);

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
         * Same flow as getCommentGoodData, but the caller supplies the dislike URL.
         */
        private void getCommendBadData(String url, String newsInfoCommentID) {
            EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>
                    (url, RequestMethod.POST, ForgetInfo.class);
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
         * Looks up the row's views once, when the row is inflated in onCreateViewHolder, so
         * onBindViewHolder can reuse them.
         */
        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private CircleImageView avatar;
            private TextView name;
            private TextView content;
            private TextView good;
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
