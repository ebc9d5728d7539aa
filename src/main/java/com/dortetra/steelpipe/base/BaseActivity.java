/*
 * Base page that sets a fixed frame with a title bar and a content area, then hands both to
 * subclasses in a fixed order: title first, then content. Each page also gets its own request
 * queue, which is stopped when the page is destroyed, so its requests end with the page.
 */
package com.dortetra.steelpipe.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.base.HttpRequestActivity;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.http.DefaultResponseListener;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * 页面基类：上面标题栏，下面内容区；子类在 initTitle 里设置标题栏，在 initView 里用 setMyContentView 放内容
 */
public abstract class BaseActivity extends HttpRequestActivity {

    /** 去登录页的请求码 */
    public static final int REQUESTCODE_LOGIN = 101;
    /** 去完善资料页的请求码 */
    public static final int REQUESTCODE_INFO = 102;

    /**
     * Cast from getApplication, so the manifest must declare App as the application class or this
     * cast fails.
     */
    public App app;

    protected Context context;

    protected CustomTitleBar mTitleBar;

    protected RelativeLayout mContentView;

    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplication();
        context = this;
        requestQueue = NoHttp.newRequestQueue();
        // The base layout must be set before the lookups below. Subclasses add their own layout
        // through setMyContentView, not setContentView.
        setContentView(R.layout.activity_base);
        mTitleBar = (CustomTitleBar) findViewById(R.id.base_title_bar);
        mContentView = (RelativeLayout) findViewById(R.id.base_content);
        // The fields are assigned before these calls, so initTitle and initView can already use
        // app, context and the queue. initTitle always runs before initView.
        initTitle(mTitleBar);
        initView(mContentView);
    }

    /**
     * 设置标题栏
     */
    protected abstract void initTitle(CustomTitleBar titleBar);

    /**
     * 初始化内容
     */
    protected abstract void initView(RelativeLayout mContentView);

    /**
     * 把布局放进内容区
     */
    public void setMyContentView(int layoutId) {
        // Clearing first means a second call replaces the earlier layout instead of stacking on
        // top of it.
        mContentView.removeAllViews();
        // Inflated against the parent but not attached, so layout attributes resolve for a
        // RelativeLayout; the params added next then make the view fill the area.
        View view = LayoutInflater.from(this).inflate(layoutId, mContentView, false);
        mContentView.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 发起请求，页面关闭时取消
     */
    public <T> void request(int what, EntityRequest<T> request, SimpleHttpListener<T> listener) {
        requestQueue.add(what, request, new DefaultResponseListener<T>(this, listener, request));
    }

    @Override
    protected void onDestroy() {
        // Ends this page's queue before the base class tears down.
        requestQueue.stop();
        super.onDestroy();
    }
}
