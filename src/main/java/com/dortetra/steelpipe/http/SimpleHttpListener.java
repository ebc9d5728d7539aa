/*
 * Every callback has an empty body, so a subclass overriding only onSucceed silently ignores
 * failures and completion.
 */
package com.dortetra.steelpipe.http;

/**
 * HttpListener 的空实现，子类只重写需要的回调
 */
public class SimpleHttpListener<T> implements HttpListener<T> {

    @Override
    public void onSucceed(int what, Result<T> response) {
    }

    @Override
    public void onFailed(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
