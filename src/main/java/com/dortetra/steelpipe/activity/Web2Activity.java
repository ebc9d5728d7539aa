/*
 * Shows a lecture detail page in which a WebView, placed as the header of a pull-to-refresh list,
 * renders either a direct link or HTML fetched from the server, while the list below shows paged
 * comments with their replies. initTitle builds the title bar and its optional follow action.
 * initView builds the contact dialog and hands off to initViews, which reads the intent extras,
 * requests the first comment page and chooses between loading the link and fetching the lecture
 * details. The details response fills the vote counters and strHtml, then getData either shows the
 * dialog or renders that HTML. The shared page, total_page and adapter state is reset to page 1
 * and refetched after a posted comment, a comment vote, a returning reply screen or a
 * pull-to-refresh, while onLoadMore moves page forward.
 */
package com.dortetra.steelpipe.activity;

import android.Manifest;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.ui.CustomTitleBar;
import com.common.ui.customimageview.CircleImageView;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.home.MyPostReplyActivity2;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.news.AllCommentListActivty;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.DakaCommentListInfo;
import com.dortetra.steelpipe.net.model.DakaDetailsInfo;
import com.dortetra.steelpipe.net.model.ForgetInfo;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.LostFocus;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

/**
 * Activity driven by the BaseActivity hooks initTitle and initView; it is its own list
 * refresh/load-more listener and the click listener for the input field, send button, vote buttons
 * and all-comments link.
 */
public class Web2Activity extends BaseActivity implements
        SmoothListView.ISmoothListViewListener,View.OnClickListener{

    /**
     * Set to true once a comment is posted with status 1.
     */
    private boolean isChanged = false;
    /**
     * Page count reported by the last successful list response; compared with page to decide
     * whether more pages exist.
     */
    private int total_page;
    /**
     * 1-based index of the comment page requested next; every full reload sets it back to 1
     * together with adapter.clearData().
     */
    private int page;
    private TextView all_web_comment;
    private EditText input_et;
    private TextView input_send;
    private Context context;
    /**
     * Main-thread handler whose only job here is delaying refresh and load-more work by one
     * second.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private SmoothListView listView;
    private TextView tv_nodata;
    private TextView tv_comment;
    private Button bt_good;
    private Button bt_bad;
    /**
     * Accumulates comment rows across pages: addData appends, so a reload must clear it first or
     * rows would repeat.
     */
    private NewsCmtAdapter adapter;
    /**
     * Local copies of the vote counts, incremented by one when a vote response carries no number.
     */
    private int goodNumber;
    private int badNumber;
    WebView webView;
    /**
     * Lecture details endpoint taken from the "name" extra; used only when no direct link is
     * supplied.
     */
    String urlLink;
    String url;
    String urlData;
    /**
     * Lecture id from the "nameid" extra, sent as bslid in list, comment and vote requests and as
     * id or nid elsewhere.
     */
    String nameid;
    /**
     * Lecture body HTML from the details response; rendered by getData after it has been filled.
     */
    String strHtml;
    /**
     * Dialog built in initView and shown by getData for status -7 or -4, with the server message
     * written into tv_message.
     */
    AlertDialog dialog;
    String lectureTitle;/*标题*/
    TextView tv_message;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Back arrow on the left, a title in the centre and an initially empty text view on the
        // right.
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        final TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("");
        // Title comes from the "title" extra; without it the centre text stays empty.
        String strtitle = getIntent().getStringExtra("title");
        if (strtitle != null) {
            title.setText(strtitle);
        }
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        getLayoutInflater();
        TextView right = (TextView) LayoutInflater.from(this).inflate(R.layout.title_rl_textview, null);
        right.setText("");
        right.setTextColor(getResources().getColor(R.color.white));
        // Only webtype "daka" turns the right view into a bordered follow button; for any other
        // value its text stays empty and right clicks do nothing.
        final String webtype = getIntent().getStringExtra("webtype");
        if (webtype != null) {
            if (webtype.equals("daka")) {/*判断是否是大咖进来的*/
                right.setText("关注");
                right.setBackground(getResources().getDrawable(R.drawable.button_borderd));/*设置边框*/
            }
        }
        lectureTitle = getIntent().getStringExtra("lecturetitle");/*标题*/
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {

                // Calls the superclass back handling directly, so unlike the hardware back key in
                // onKeyDown it never steps back through WebView history first.
                Web2Activity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                if (webtype != null) {
                    if (webtype.equals("daka")) {/*判断是否是大咖进来的*/
                        // Follow request: posts the lecture id and lectureTitle with the user
                        // guid; the server message is toasted whatever the status, and failures
                        // fall through to the default listener behaviour.
                        EntityRequest<JsonResult> entityRequest = new EntityRequest<>("https://m.tubeshop.example/tools/Login.ashx?action=CollectLecture&guid=" + app.getGuid(), RequestMethod.POST, JsonResult.class);
                        entityRequest.add("bigShotLectureID", nameid);
                        entityRequest.add("lectureTitle", lectureTitle);
                        Logger.e(nameid + "id =   ");
                        request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
                            @Override
                            public void onSucceed(int what, Result<JsonResult> result) {
                                if (result.isSucceed()) {
                                    JsonResult shopRmItem = result.getResult();
                                    if (shopRmItem.getStatus() == 1) {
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
        });

        // Resolves the theme attribute main_bar, following references, and uses its data as the
        // bar colour.
        TypedValue typedValue = new TypedValue();/*设置标题栏的背景色*/
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set and bound before initViews looks up the list and input views.
        setMyContentView(R.layout.activity_web2);
        ButterKnife.bind(this);
        View dialogView = View.inflate(this, R.layout.dialog_permission, null);
        dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        View tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        View btn_call = dialogView.findViewById(R.id.btn_call);
        View btn_qq = dialogView.findViewById(R.id.btn_qq);
        tv_message = (TextView) dialogView.findViewById(R.id.tv_message);

        tv_cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the admin phone number only when CALL_PHONE is already granted; otherwise
                // the tap starts nothing.
                String admPhone = app.getAdmPhone();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + admPhone));
                if (ActivityCompat.checkSelfPermission(Web2Activity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }

            }
        });
        btn_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context field is assigned in initViews, which runs right after these
                // listeners are set and before any click, so it is non-null here; if none of the
                // three packages is installed a toast is shown instead of opening the chat intent.
                if (CommonHelper.isSpecialApplInstalled(context, "com.tencent.mobileqq") ||
                        CommonHelper.isSpecialApplInstalled(context, "com.tencent.tim") ||
                        CommonHelper.isSpecialApplInstalled(context, "com.tencent.mqq")) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + app.getAdmQQ() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    showToast("您还未安装QQ");
                }
            }
        });


        // Sets context, the adapter and the list, then starts loading.
        initViews();
    }

    private void initViews() {
        context = this;
        adapter = new NewsCmtAdapter();
        listView = (SmoothListView) findViewById(R.id.new_lv);
        listView.setAdapter(adapter);
        // Load-more stays off until the first list response reports whether further pages exist.
        listView.setLoadMoreEnable(false);
        listView.setSmoothListViewListener(this);
        input_et = (EditText) findViewById(R.id.input_et);/*输入框*/
        input_et.setOnClickListener(this);
        input_send = (TextView) findViewById(R.id.input_send);/*发送*/
        input_send.setOnClickListener(this);

        // The header holds the WebView, vote buttons, all-comments link and no-data label, so
        // content and comments scroll as one list.
        View view = LayoutInflater.from(this).inflate(R.layout.webview2_heared, null, false);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        bt_good = (Button) view.findViewById(R.id.news_web_good);
        bt_bad = (Button) view.findViewById(R.id.news_web_bad);
        tv_comment = (TextView) view.findViewById(R.id.news_web_comment);
        all_web_comment = (TextView) view.findViewById(R.id.all_web_comment);
        webView = (WebView) view.findViewById(R.id.news_webview2);
        WebSettings settings = webView.getSettings();
        // SINGLE_COLUMN fits page content to the view width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        urlLink = getIntent().getStringExtra("nameLink");/*链接*/
        url = getIntent().getStringExtra("name");
        nameid = getIntent().getStringExtra("nameid");
        webView.getSettings().setBlockNetworkImage(false);//解决图片不显示
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // With a WebViewClient set, the WebView follows links itself, which builds the history
        // that onKeyDown steps back through.
        webView.setWebViewClient(new WebViewClient());
        listView.addHeaderView(view);
        // The first comment page is requested before the lecture content, so both loads run side
        // by side.
        page = 1;
        getListview();
        bt_good.setOnClickListener(this);
        bt_bad.setOnClickListener(this);
        all_web_comment.setOnClickListener(this);

        // A non-empty link is loaded straight away and the details call is skipped, so the vote
        // buttons keep their layout text and both counters stay 0.
        if (!TextUtils.isEmpty(urlLink)) {
            webView.loadUrl(urlLink);
        } else {
            getNewsDetails(url);
        }

    }

    @Override
    public void onClick(View v) {
        // Every click, including a tap on the input field, first checks the guid; with none the
        // login screen opens and the action is dropped.
        if (TextUtils.isEmpty(app.getGuid())) {/*判断登录页面的GUID是否为空，如果为空，则跳到登陆页面*/
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            if (v.getId() == bt_good.getId()) {
                getGoodData();
            } else if (v.getId() == input_et.getId()) {
                // The field is made focusable only on tap, then focused and given the soft
                // keyboard.
                input_et.setFocusable(true);
                input_et.setFocusableInTouchMode(true);
                input_et.requestFocus();
                LostFocus.showSoftKeyboard(input_et, this);
            } else if (v.getId() == bt_bad.getId()) {
                getBadData();
            } else if (v.getId() == input_send.getId()) {/*发送*/
                // Trimmed first, so a whitespace-only comment counts as empty and is rejected with
                // a toast.
                String comment = input_et.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    showToast("请输入评论内容");
                } else {
                    doComment(comment);
                }
            } else if (v.getId() == all_web_comment.getId()) {
                Intent intent = new Intent(this, AllCommentListActivty.class);
                // The full comment list screen receives a ready-made URL containing the guid and
                // this lecture's id.
                intent.putExtra("url", "https://m.tubeshop.example/tools/newsInfoComment1.ashx?action=NewsInfoCommentList1&guid=" + app.getGuid() + "&nid=" + nameid);
                startActivity(intent);
            }

        }

    }


    /**
     * 大咖评论的回复
     */
    private void doComment(String comment) {
        // Posts the lecture id as bslid and the text as cc; on status 1 it clears the input and
        // reloads from page 1 so the new comment shows up.
        String urlForm = "https://m.tubeshop.example/tools/BigShotComment.ashx?action=CommentEdit&guid=" + app.getGuid();
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, ForgetInfo.class);
        entityRequest.add("bslid", nameid);
        entityRequest.add("cc", comment);
        Logger.e(nameid + "id =   ");

        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> result) {
                if (result.isSucceed()) {
                    ForgetInfo shopRmItem = result.getResult();
                    if (shopRmItem.getStatus() == 1) {
                        showToast(shopRmItem.getMsg());
                        isChanged = true;
                        input_et.setText("");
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
     * 大咖评论回复的列表
     */
    private void getListview() {
        // Requests page number page with a page size of 8 for this lecture; responses only change
        // the list when status is 1.
        String urlForm = "https://m.tubeshop.example/tools/BigShotComment.ashx?action=CommentList&guid=" + app.getGuid();
        Logger.e("hahaha");
        EntityRequest<DakaCommentListInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.GET, DakaCommentListInfo.class);
        entityRequest.add("bslid", nameid);
        entityRequest.add("pn", page);
        entityRequest.add("ps", 8);

        request(1, entityRequest, new SimpleHttpListener<DakaCommentListInfo>() {
            @Override
            public void onSucceed(int what, Result<DakaCommentListInfo> result) {
                if (result.isSucceed()) {
                    DakaCommentListInfo shopRmItem = result.getResult();
                    Logger.e("lllllllllllllllllllllllll" + shopRmItem.getStatus());
                    List<DakaCommentListInfo.BigShotLectureCommentListBean> rows = shopRmItem.getBigShotLectureCommentList();
                    if (shopRmItem.getStatus() == 1) {
                        // Example: with pageCount 3, pages 1 and 2 enable load-more and page 3
                        // disables it.
                        total_page = shopRmItem.getPageCount();
                        if (page == total_page) {
                            listView.setLoadMoreEnable(false);
                        } else {
                            listView.setLoadMoreEnable(true);
                        }
                        // Rows are appended, so on page 2 and later they follow the rows already
                        // shown.
                        adapter.addData(rows);
                        adapter.notifyDataSetChanged();
                        // The no-data label is hidden only when the first page brings at least one
                        // row.
                        if (page == 1) {
                            if (rows != null) {
                                if (rows.size() > 0) {
                                    tv_nodata.setVisibility(View.GONE);
                                }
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

    /**
     * 大咖详情点赞数据
     */
    private void getGoodData() {
        /*点赞的数据*/
        String urlForm = "https://m.tubeshop.example/tools/BigShotComment.ashx?action=InfoPraise&guid=" + app.getGuid();
        // Posts a praise for the lecture; on status 1 a returned number replaces goodNumber,
        // otherwise the local count is incremented, e.g. 5 shown and no number returned gives "点赞
        // 6". A non-numeric number makes Integer.parseInt throw.
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, ForgetInfo.class);
        entityRequest.add("bslid", nameid);
        Logger.e(nameid + "qqqqq");
        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> result) {
                if (result.isSucceed()) {
                    ForgetInfo shopRmItem = result.getResult();
                    if (shopRmItem.getStatus() == 1) {
                        if (!TextUtils.isEmpty(shopRmItem.getNumber())) {
                            goodNumber = Integer.parseInt(shopRmItem.getNumber());
                            bt_good.setText("点赞 " + shopRmItem.getNumber());
                        } else {
                            bt_good.setText("点赞 " + ++goodNumber);
                        }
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
     * 大咖详情踩数据
     */
    private void getBadData() {
        /*踩的数据*/
        String urlForm = "https://m.tubeshop.example/tools/BigShotComment.ashx?action=InfoCriticize&guid=" + app.getGuid();
        // Same flow as the praise request but for criticism, updating badNumber and bt_bad; with
        // an empty number, 2 becomes "踩 3".
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, ForgetInfo.class);
        entityRequest.add("bslid", nameid);

        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> result) {
                if (result.isSucceed()) {
                    ForgetInfo shopRmItem = result.getResult();
                    if (shopRmItem.getStatus() == 1) {
                        if (!TextUtils.isEmpty(shopRmItem.getNumber())) {
                            badNumber = Integer.parseInt(shopRmItem.getNumber());
                            bt_bad.setText("踩 " + shopRmItem.getNumber());
                        } else {
                            bt_bad.setText("踩 " + ++badNumber);
                        }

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
     * Its only caller is getNewsDetails, after strHtml has been filled.
     */
    private void getData() {/*大咖详细页面的数据*/


        String urlForm = "http://m.tubeshop.example/daka/appcontent/?id=" + nameid;
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.GET, ForgetInfo.class);

        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> result) {
                if (result.isSucceed()) {
                    final ForgetInfo shopRmItem = result.getResult();
                    // Status -7 or -4 shows the dialog with the server message instead of
                    // rendering content.
                    if(shopRmItem.getStatus() == -7 || shopRmItem.getStatus() == -4){
                        tv_message.setText(shopRmItem.getMsg());
                        dialog.show();
                    }else{
                        // An empty message leaves the WebView unchanged; a non-empty one renders
                        // strHtml from the details call, while the message itself is only logged.
                        if (TextUtils.isEmpty(shopRmItem.getMsg())) {/*如果数据为空*/
                            Logger.e("2222策划你哥哥空的了.....");
                        } else {
                            Logger.e("2222策划你哥哥非空的了....." + urlForm);
                            Logger.e("2222策划你哥哥非空的了....." + shopRmItem.getMsg());
                            webView.loadDataWithBaseURL("", strHtml, "text/html", "UTF-8", "");
                        }
                    }
                    Logger.e("策划你哥哥成功了.....");

                } else {
                    // When the request does not succeed, the same address is opened directly in
                    // the WebView.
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
     * 大咖详情标题等信息
     */
    private void getNewsDetails(String url) {
        // Posts to the URL from the "name" extra; on status 1 the first BigShot entry gives the
        // vote counts and HTML, then getData runs, while other statuses toast the message and a
        // network failure toasts "联网失败".
        EntityRequest<DakaDetailsInfo> entityRequest = new EntityRequest<>(url, RequestMethod.POST, DakaDetailsInfo.class);
        Logger.e("近老了,,,进来了........");


        request(1, entityRequest, new SimpleHttpListener<DakaDetailsInfo>() {
            @Override
            public void onSucceed(int what, Result<DakaDetailsInfo> result) {
                Logger.i("是否u成功啊啊啊啊今日头条头条头条头条" + result.isSucceed());
                if (result.isSucceed()) {
                    DakaDetailsInfo shopRmItem = result.getResult();
                    List<DakaDetailsInfo.BigShotBean> newsInfo = shopRmItem.getBigShot();

                    if (shopRmItem.getStatus() == 1) {
                        // Requires a non-empty BigShot list and numeric count strings; index 0 or
                        // Integer.parseInt throws otherwise.
                        bt_good.setText("点赞 " + newsInfo.get(0).getPraiseNumber());
                        bt_bad.setText("踩 " + newsInfo.get(0).getCriticizeNumber());
                        goodNumber = Integer.parseInt(newsInfo.get(0).getPraiseNumber());
                        badNumber = Integer.parseInt(newsInfo.get(0).getCriticizeNumber());
                        strHtml = newsInfo.get(0).getLectureContent();
                        getData();
                    } else {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK with non-null data reloads the list from page 1; request code 1 comes
        // from the reply screen opened in the adapter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        page = 1;
                        adapter.clearData();
                        getListview();
                    }
                    break;
                case 1:
                    if (data != null) {
                        page = 1;
                        adapter.clearData();
                        getListview();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history while it has any; only then does the default back
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {   //这个是进入网页 返回上一层
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        // WebView.onPause exists from API level 11 on, hence the version guard.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.onPause();
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        // After one second the list is cleared and page 1 requested; the refresh indicator is
        // stopped right after sending the request, not in its callback.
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

    private String getCurrentTime() {
        // Formats the current time as month and day with 24-hour hours and minutes, shown as the
        // last refresh time.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // Equal page and total_page means the last page is already loaded; otherwise, after one
        // second, page is incremented and the next page is appended.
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
     * 大咖评论列表
     */
    class NewsCmtAdapter extends CustomAdapter<DakaCommentListInfo.BigShotLectureCommentListBean> implements AdapterView.OnItemClickListener {


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Each row uses the item_comment_details layout wrapped in a ViewHolder.
            return new ViewHolder(LayoutInflater.from(Web2Activity.this).inflate(R.layout.item_comment_details, parent, false));
        }

        /**
         * Overwritten on every bind; the click listeners capture the final item, so each row acts
         * on its own comment.
         */
        ViewHolder holder;

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            holder = (ViewHolder) viewHolder;
            final DakaCommentListInfo.BigShotLectureCommentListBean item = getItem(position);
            // Avatar path is joined to the site root; a load error shows a plain colour, and all
            // variants are disk cached.
            Glide.with(Web2Activity.this).load("http://m.tubeshop.example/" + item.getUserImg()).error(R.color.font_black_6).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatar);
            holder.name.setText(item.getUserName());
            holder.content.setText(item.getCommentContent());
            holder.good.setText(item.getPraiseNumber());
            holder.bad.setText(item.getCriticizeNumber());
            holder.addtime.setText(item.getAddTime());
            // Opens the reply screen for this comment with tag 2 and request code 1, so a
            // RESULT_OK return with data reloads the list.
            holder.item_comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Web2Activity.this, MyPostReplyActivity2.class);
                    Logger.e(item.getBigShotLectureCommentID() + "   idbaneed");
                    intent.putExtra("bslcid", item.getBigShotLectureCommentID());
                    intent.putExtra("tag", 2);
                    Web2Activity.this.startActivityForResult(intent, 1);
                }
            });

            // Voting on a comment reloads the whole list from page 1 on success to show the new
            // counts.
            holder.good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*点赞*/
                    getCommentGoodData("https://m.tubeshop.example/tools/BigShotComment.ashx?action=CommentPraise&guid=" + app.getGuid(), item.getBigShotLectureCommentID());
                }
            });

            holder.bad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*踩*/
                    getCommendBadData("https://m.tubeshop.example/tools/BigShotComment.ashx?action=CommentCriticize&guid=" + app.getGuid(), item.getBigShotLectureCommentID());
                }
            });

            // Rows are recycled, so replies from a previously bound comment must be removed before
            // adding this comment's replies; the reply list must be non-null because size() is
            // called on it.
            holder.commentLl.removeAllViews();
            if (item.getNewsInfoReplyList().size() > 0) {//如果同下面的小评论大于0则显示
                for (int i = 0; i < item.getNewsInfoReplyList().size(); i++) {
                    TextView textView = new TextView(Web2Activity.this);
                    textView.setTextColor(getResources().getColor(R.color.gray));
                    textView.setTextSize(16);
                    textView.setPadding(8, 0, 0, 0);
                    // Each reply becomes one grey text view: user name, two spaces and time on the
                    // first line, then "回复:" and the content.
                    textView.setText(item.getNewsInfoReplyList().get(i).getUserName() + "  " + item.getNewsInfoReplyList().get(i).getAddTime() + "\n回复:"
                            + item.getNewsInfoReplyList().get(i).getCommentContent());
                    holder.commentLl.addView(textView);
                }
            }


        }

        /**
         * Posts the comment id as bslcid to the given URL; status 1 toasts and reloads from page
         * 1, any other status only toasts.
         */
        private void getCommentGoodData(final String url, String NewsInfoCommentID) {
            EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(url, RequestMethod.POST, ForgetInfo.class);
            entityRequest.add("bslcid", NewsInfoCommentID);
            request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
                @Override
                public void onSucceed(int what, Result<ForgetInfo> result) {
                    if (result.isSucceed()) {
                        ForgetInfo shopRmItem = result.getResult();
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
         * Same as the praise call but for criticism; here the reload starts before the toast,
         * which changes nothing visible.
         */
        private void getCommendBadData(String url, String newsInfoCommentID) {
            EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(url, RequestMethod.POST, ForgetInfo.class);
            entityRequest.add("bslcid", newsInfoCommentID);

            request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
                @Override
                public void onSucceed(int what, Result<ForgetInfo> result) {
                    if (result.isSucceed()) {
                        ForgetInfo shopRmItem = result.getResult();
                        if (shopRmItem.getStatus() == 1) {
                            page = 1;
                            adapter.clearData();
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

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        /**
         * Caches the row's views, looked up once per inflated row rather than on every bind.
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
