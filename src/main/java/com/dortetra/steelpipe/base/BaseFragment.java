/*
 * Base fragment that inflates the layout ID supplied by the subclass and offers request and toast
 * helpers tied to the fragment's lifetime. Its request queue is created on the first request, then
 * stopped and dropped in onDestroy.
 */
package com.dortetra.steelpipe.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.common.base.HttpRequestFragment;
import com.dortetra.steelpipe.http.DefaultResponseListener;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * Fragment基类：onCreateView 加载 getContentViewLayoutID() 的布局，子类在 onActivityCreated 里取控件
 */
public abstract class BaseFragment extends HttpRequestFragment {

    private RequestQueue requestQueue;

    /**
     * 内容布局
     */
    public abstract int getContentViewLayoutID();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    /**
     * 发起请求，Fragment 销毁时取消
     */
    public <T> void request(int what, EntityRequest<T> request, SimpleHttpListener<T> listener) {
        // Created lazily, so a fragment that never sends a request never builds a queue; after
        // onDestroy, a new request starts a fresh one.
        if (requestQueue == null) {
            requestQueue = NoHttp.newRequestQueue();
        }
        requestQueue.add(what, request, new DefaultResponseListener<T>(getActivity(), listener, request));
    }

    public void showToast(String message) {
        // Returns silently when the fragment has no activity, such as after it is detached.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            // Set to null so a second onDestroy skips the stop and the lazy check in request
            // builds a new queue.
            requestQueue = null;
        }
        super.onDestroy();
    }
}
