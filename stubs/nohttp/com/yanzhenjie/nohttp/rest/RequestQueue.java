// Stands in for the NoHttp library (com.yanzhenjie.nohttp); written from its callers, not from its maker's code.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Logger;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 请求队列：请求在后台线程执行，回调经 Handler 回到主线程。
 * 已取消的请求只回调 onFinish（若 onStart 已回调）。
 */
public class RequestQueue {

    private final ExecutorService executor;
    private final Set<RestRequest<?>> running = ConcurrentHashMap.newKeySet();

    public RequestQueue(int threadCount) {
        executor = Executors.newFixedThreadPool(threadCount, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "NoHttp-request");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> void add(final int what, final RestRequest<T> request, final OnResponseListener<T> listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        running.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!request.isCanceled()) {
                        execute(what, request, listener, handler);
                    }
                } finally {
                    running.remove(request);
                }
            }
        });
    }

    private <T> void execute(final int what, final RestRequest<T> request, final OnResponseListener<T> listener,
                             Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });

        T result = null;
        Exception exception = null;
        try {
            request.onPreExecute();
            HttpExecutor.Reply reply = HttpExecutor.execute(request);
            result = request.parseResponse(reply.headers, reply.body);
        } catch (Exception e) {
            Logger.e(request.url() + " " + e);
            exception = e;
        }

        final boolean succeed = exception == null;
        final SimpleResponse<T> response = new SimpleResponse<>(result, exception);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    if (succeed) {
                        listener.onSucceed(what, response);
                    } else {
                        listener.onFailed(what, response);
                    }
                }
                listener.onFinish(what);
            }
        });
    }

    /** 取消队列中所有未完成的请求 */
    public void cancelAll() {
        for (RestRequest<?> request : running) {
            request.cancel();
        }
    }

    /** 取消所有请求并停止后台线程 */
    public void stop() {
        cancelAll();
        executor.shutdown();
    }

    private static class SimpleResponse<T> implements Response<T> {

        private final T result;
        private final Exception exception;

        SimpleResponse(T result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public T get() {
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }
    }
}
