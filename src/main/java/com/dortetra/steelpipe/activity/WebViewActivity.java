/*
 * Loads the page named by the "url" extra in a WebView with JavaScript on, single-column layout
 * and UTF-8 as the default encoding. The title bar shows "合作品牌" unless a "title" extra replaces
 * it. While the activity is resumed, it also runs a logcat child process, which is started in
 * onResume and destroyed in onPause so that no more than one runs per visible period.
 */
package com.dortetra.steelpipe.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

import java.io.IOException;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    private Process mLogProcess;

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
        // This default stays only when no "title" extra was passed.
        title.setText("合作品牌");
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
                WebViewActivity.super.onBackPressed();

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_web_view);
        // Binds webView, so initializeView must come after this call.
        ButterKnife.bind(this);
        initializeView();

    }

    private void initializeView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setBlockNetworkImage(false);
        // 设置是否支持JavaScript，设置true即可
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // 加载网页
        String urlLink =getIntent().getStringExtra("url");
        webView.loadUrl(urlLink);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The strings are passed straight to exec as arguments, not through a shell.
        String[] mlCmd = new String[]{"logcat", "-s", "adb logcat *: I"};
        try {
            // The handle is kept so onPause can end it; if exec throws, the field stays null and
            // the error is only printed.
            mLogProcess = Runtime.getRuntime().exec(mlCmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a failed exec, and clearing the field afterwards means a later
        // pause does nothing.
        if (mLogProcess != null) {
            mLogProcess.destroy();
            mLogProcess = null;
        }
    }


}
