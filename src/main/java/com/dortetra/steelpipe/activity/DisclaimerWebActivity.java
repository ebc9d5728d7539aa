/*
 * Loads a web page whose address and title arrive as intent extras "url" and "title", inside a
 * themed title bar with a back button. initView reads both extras, binds the WebView through
 * ButterKnife and configures it before loading the page. initTitle puts the titles field into the
 * centre of the bar.
 */
package com.dortetra.steelpipe.activity;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;

public class DisclaimerWebActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    String url;
    String titles;
    /**
     * The centre text is whatever titles holds when this runs; the field is only filled from the
     * intent inside initView.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View leftView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(leftView);
        TextView centerView = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_c_textview, null);
        centerView.setText(titles);
        centerView.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(centerView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                DisclaimerWebActivity.super.onBackPressed();
            }
            public void onRightClick(View v) {


            }
        });
        // With resolveRefs true, the main_bar theme attribute is followed through any references,
        // so data holds the final value used as the bar background.
        final TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        final int color = typedValue.data;
        titleBar.setBackgroundColor(color);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // ButterKnife.bind must follow setContentView, because it looks up R.id.webView in the
        // layout that has just been set.
        setContentView(R.layout.activity_disclaimer);
        ButterKnife.bind(this);

        titles = getIntent().getStringExtra("title");

        url = getIntent().getStringExtra("url");
        WebSettings webSettings = webView.getSettings();

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //排版适应屏幕
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");          //设置编码格式
        // LOAD_NO_CACHE makes every load fetch the page from the network rather than from the
        // WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);       // 关闭webview中缓存
        webView.loadUrl(url);
    }
}
