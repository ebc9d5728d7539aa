// Stands in for the NoHttp library (com.yanzhenjie.nohttp); written from its callers, not from its maker's code.
package com.yanzhenjie.nohttp.error;

/**
 * 连接或读取超时
 */
public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
