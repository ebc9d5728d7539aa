/*
 * Adapter from NoHttp callbacks to HttpListener that also drives a shared progress dialog by
 * broadcast. onStart broadcasts the show action and onFinish broadcasts the dismiss action.
 * Success and failure are forwarded only while a listener is set and the request has not been
 * cancelled.
 */
package com.dortetra.steelpipe.http;

import android.content.Context;
import android.content.Intent;

import com.common.constant.BaseAction;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class DefaultResponseListener<T> implements OnResponseListener<Result<T>> {

    private HttpListener<T> httpListener;

    /**
     * Kept so cancellation can be checked before results are forwarded.
     */
    private AbstractRequest<T> abstractRequest;
    Context context;

    public DefaultResponseListener(Context context, HttpListener<T> httpListener, AbstractRequest<T> abstractRequest) {
        this.httpListener = httpListener;
        this.abstractRequest = abstractRequest;
        this.context = context;
    }

    @Override
    public void onStart(int what) {
        Intent intent = new Intent(BaseAction.getAction(context, "ACTION_SHOW_PROGRESS_DIALOG"));
            context.sendBroadcast(intent);


    }

    @Override
    public void onSucceed(int what, Response<Result<T>> response) {
        if (httpListener != null && !abstractRequest.isCanceled()) {
            // response.get() is the Result built by the request's parseResponse.
            httpListener.onSucceed(what, response.get());
        }
    }

    @Override
    public void onFailed(int what, Response<Result<T>> response) {
        Exception exception = response.getException();

        if (exception instanceof TimeoutError) {
        }

        if (httpListener != null && !abstractRequest.isCanceled()) {
            httpListener.onFailed(what);
        }
    }

    @Override
    public void onFinish(int what) {
        // The dismiss broadcast is sent only when httpListener is non-null, while onStart always
        // sends show. onFinish is still forwarded after cancellation.
        if (httpListener != null) {
            Intent intent = new Intent(BaseAction.getAction(context, "ACTION_DISMISS_PROGRESS_DIALOG"));
            context.sendBroadcast(intent);

            httpListener.onFinish(what);
        }
    }
}
