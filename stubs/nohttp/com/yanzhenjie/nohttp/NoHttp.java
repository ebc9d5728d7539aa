// Stands in for the NoHttp library (com.yanzhenjie.nohttp); written from its callers, not from its maker's code.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {

    /** 新建一个三个后台线程的请求队列 */
    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }
}
