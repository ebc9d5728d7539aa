// Stands in for the NoHttp library (com.yanzhenjie.nohttp); written from its callers, not from its maker's code.
package com.yanzhenjie.nohttp.rest;

/**
 * This stub has only get() and getException(); NoHttp's Response also offers responseCode(),
 * getHeaders() and isSucceed().
 */
public interface Response<T> {

    /** 解析后的结果，失败时为 null */
    T get();

    /** 失败的原因，成功时为 null */
    Exception getException();
}
