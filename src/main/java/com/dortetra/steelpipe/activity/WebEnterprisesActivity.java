/*
 * Shows a web page given by the "url" extra in a WebView with JavaScript on, titled by the "title"
 * extra or left blank. Links containing "/mproduct-" open in a new instance of this same activity
 * instead of the current view. Every finished page calls the page's shareToFriends function, and
 * page scripts can call androidShare.jsMethod, which prints its argument. The back key walks the
 * WebView history before leaving the activity.
 */
package com.dortetra.steelpipe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;

public class WebEnterprisesActivity extends BaseActivity {
    /**
     * Read from the "url" extra and loaded only after the client, JavaScript bridge and settings
     * are in place.
     */
    String urlLink;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * 标题
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        /** 左 */
        View back = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        /** 中间 */
        TextView title = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        title.setText(" ");
        String strtitle = getIntent().getStringExtra("title");
        if (strtitle != null){
            title.setText(strtitle);
        }
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View v) {

            }
            @Override
            public void onLeftClick(View v) {
                WebEnterprisesActivity.super.onBackPressed();

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_web_view);
        // The injected webView field is set only by this bind, so it must run before initView()
        // touches the settings.
        ButterKnife.bind(this);
        urlLink = getIntent().getStringExtra("url");
        initView();
        webView.setWebViewClient(new WebViewClient(){
           // 产品页在新的页面中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops this WebView from loading the link; false lets it load in
                // place as usual.
                boolean flag = false;
               if(url.contains("/mproduct-")){
                   Intent i = new Intent(WebEnterprisesActivity.this, WebEnterprisesActivity.class);
                   i.putExtra("url", url);
                   startActivity(i);
                   flag = true;
               }
                return flag;
            }
            /**
             * 证书错误时不加载页面
             */
               public void onReceivedSslError(WebView view, SslErrorHandler handler,  SslError error) {
                   // This has no @Override but matches the WebViewClient signature, so it still
                   // replaces the default handling.
                   handler.cancel();
                  }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null lets the WebView fetch every resource normally.
                return null;
            }
            @Override//网页加载完成时调用：
            public void onPageFinished(WebView view, String url){
                // Runs after every page finishes, including pages reached through goBack, so the
                // page's shareToFriends function is called each time.
                webView.loadUrl("javascript:shareToFriends()");
                super.onPageFinished(view, url);
            }
        });
        /**
         * 以 "androidShare" 为名把 JsToJava 暴露给页面中的 js 调用
         */
        webView.addJavascriptInterface(new JsToJava(), "androidShare");
        webView.setWebChromeClient(new WebChromeClient(){//用作辅助
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl(urlLink);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

            WebSettings webSettings = webView.getSettings();
            // JavaScript must be on for the shareToFriends call and for the androidShare bridge to
            // work.
            webSettings.setJavaScriptEnabled(true);
            // 设置可以支持缩放
            webSettings.setBuiltInZoomControls(true);
            // 设置默认是否支持缩放
            webSettings.setSupportZoom(false);
            webSettings.setUseWideViewPort(false);
            webSettings.setLoadWithOverviewMode(true);
            // 设置加载模式.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
    @Override//返回上一级网页
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; on the first page it falls through
        // and closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); return true;
        }else
            return super.onKeyDown(keyCode, event);

    }
    //html分享
    private class JsToJava {
        @JavascriptInterface
        public void jsMethod(String paramFromJS) {
            System.out.println("js返回结果:" + paramFromJS);
        }
    }
}
