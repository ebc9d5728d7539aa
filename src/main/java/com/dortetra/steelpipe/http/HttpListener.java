/*
 * Callbacks a caller supplies to receive a request's Result, its failure and its completion.
 */
package com.dortetra.steelpipe.http;

public interface HttpListener<T> {

    void onSucceed(int what, Result<T> response);

    void onFailed(int what);

    void onFinish(int what);
}
