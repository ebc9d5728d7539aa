// Stands in for the NoHttp library (com.yanzhenjie.nohttp); written from its callers, not from its maker's code.
package com.yanzhenjie.nohttp;

/**
 * 响应头：状态码和 Content-Type
 */
public interface Headers {

    int getResponseCode();

    String getContentType();
}
