/*
 * Shows a fixed finance web page in a WebView under a title bar with a fixed title, an empty
 * right-hand text view and a back button that calls onBackPressed. The bar color comes from the
 * theme attribute main_bar. initView sets the layout and then builds the WebView with JavaScript
 * on, single-column layout and UTF-8 as the default text encoding before loading the page.
 */
package com.dortetra.steelpipe.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;

public class WebGDBActivity extends BaseActivity {
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        /** 左 */
        View back = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        /** 中间 */
        TextView title =  (TextView)LayoutInflater.from(this.getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        title.setText("管贷宝");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        /** 右 */
        getLayoutInflater();
        TextView  tv_rigth = (TextView)LayoutInflater.from(this).inflate(R.layout.title_rl_textview, null);
        tv_rigth.setText("");
        tv_rigth.setTextColor(getResources().getColor(R.color.white));
        titleBar.setRightView(tv_rigth);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                WebGDBActivity.super.onBackPressed();

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        // typedValue.data holds the resolved color value of main_bar, because references are
        // followed.
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_webgdb);
        ButterKnife.bind(this);
        initViews();
    }
    private void initViews() {
        // Looked up with findViewById, not injected, so the field is valid only after
        // setMyContentView has run.
        webView = (WebView) findViewById(R.id.gdb_webview);
        WebSettings webSettings = webView.getSettings();
        // SINGLE_COLUMN fits the page content to the view width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setBlockNetworkImage(false);
        // 设置是否支持JavaScript，设置true即可
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // 加载网页
        webView.loadUrl("http://m.pipe-portal.example/zt/jr/");

    }
}
