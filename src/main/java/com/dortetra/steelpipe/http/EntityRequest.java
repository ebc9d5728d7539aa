/*
 * Keeps the caller's target Class from the constructor and, in getResult, hands the body text to
 * fastjson to build that type.
 */
package com.dortetra.steelpipe.http;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * 把响应的 JSON 解析成指定类型的请求
 */
public class EntityRequest<T> extends AbstractRequest<T> {

    private Class<T> clazz;

    public EntityRequest(String url, RequestMethod requestMethod, Class<T> clazz) {
        super(url, requestMethod);
        this.clazz = clazz;
    }

    @Override
    protected T getResult(String bodyString) throws Exception {
        // Malformed JSON surfaces as an exception thrown from getResult; no fallback value is
        // produced here.
        return JSON.parseObject(bodyString, clazz);
    }
}
