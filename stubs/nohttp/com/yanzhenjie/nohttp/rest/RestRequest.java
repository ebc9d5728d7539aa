// Stands in for the NoHttp library (com.yanzhenjie.nohttp); written from its callers, not from its maker's code.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.tools.MultiValueMap;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个请求：地址、方法、参数、请求头；由 RequestQueue 在后台线程执行
 */
public abstract class RestRequest<T> {

    private final String url;
    private final RequestMethod requestMethod;
    private final MultiValueMap<String, Object> params = new MultiValueMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int readTimeout = 10 * 1000;
    private volatile boolean canceled;

    public RestRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    public void add(String key, String value) {
        params.add(key, value == null ? "" : value);
    }

    public void add(String key, int value) {
        params.add(key, Integer.toString(value));
    }

    /** 文件参数，POST 时以 multipart/form-data 上传 */
    public void add(String key, File file) {
        params.add(key, new FileBinary(file));
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public MultiValueMap<String, Object> getParamKeyValues() {
        return params;
    }

    /** 读取超时，毫秒 */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** 发送前在后台线程调用 */
    public void onPreExecute() {
    }

    /** 在后台线程把响应解析成结果 */
    public abstract T parseResponse(Headers headers, byte[] body) throws Exception;

    String url() {
        return url;
    }

    RequestMethod getRequestMethod() {
        return requestMethod;
    }

    Map<String, String> headers() {
        return headers;
    }

    int getReadTimeout() {
        return readTimeout;
    }
}
