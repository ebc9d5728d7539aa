/*
 * Variant of the signed request for an envelope-style API. It adds a token parameter before
 * building the sorted auth string, and it unwraps responses that carry errorCode, data and message
 * fields. Only errorCode 1 counts as success, and getResult then receives just the data field as
 * text. A 200 with no body succeeds with a null value, and every non-200 status fails with one
 * fixed message.
 */
package com.dortetra.steelpipe.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.nohttp.tools.MultiValueMap;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractRequestNew<T> extends RestRequest<Result<T>> {


    public AbstractRequestNew(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    /**
     * 设置认证
     */
    @Override
    public void onPreExecute() {

        // Added before the parameters are read, so the token is part of the signed string.
        add("token", "000000");
        MultiValueMap<String, Object> multiValueMap = getParamKeyValues();

        List<String> keyList = new ArrayList<>();
        Map<String, String> keyValueMap = new HashMap<>();
        // Only String values are collected; other value types add nothing to the signed string.
        for (Map.Entry<String, List<Object>> paramsEntry : multiValueMap.entrySet()) {
            String key = paramsEntry.getKey();
            List<Object> values = paramsEntry.getValue();

            for (Object value : values) {
                if (value instanceof String) {
                    keyList.add(key);
                    keyValueMap.put(key, (String) value);
                } else if (value instanceof Binary) {

                }
            }
        }

        // Sorted keys give the same auth value whatever order the parameters were added in.
        Collections.sort(keyList);

        StringBuilder paramsBuilder = new StringBuilder();
        for (String key : keyList) {
            String value = keyValueMap.get(key);
            paramsBuilder.append(key).append("=").append(value).append("&");
        }

        String params = "";
        // Cuts the final '&', so a=1 and b=2 become "a=1&b=2".
        if (paramsBuilder.length() > 0) {
            params = paramsBuilder.toString().substring(0, paramsBuilder.length() - 1);
        }


        String auth = md5(params);
        addHeader("auth", auth);
    }

    private String md5(String params) {

        return params;
    }

    @Override
    public Result<T> parseResponse(Headers headers, byte[] body) throws Exception {
        Result<T> result = null;
        int responseCode = headers.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {

            if (body == null || body.length == 0) {
                // An empty 200 still counts as success, so listeners must accept a null value.
                result = new Result<>(true, null, headers, null);
            } else {
                String bodyString = StringRequest.parseResponseString(headers, body);

                try {
                    JSONObject bodyObject = JSON.parseObject(bodyString);

                    // getIntValue yields 0 when errorCode is absent. A body without it is
                    // therefore a failure, and its message may be null.
                    int code = bodyObject.getIntValue("errorCode");
                    if (code == 1) {
                        String data = bodyObject.getString("data");
                        T t = getResult(data);
                        result = new Result<>(true, t, headers, null);
                    } else {
                        String error = bodyObject.getString("message");
                        result = new Result<>(false, null, headers, error);
                    }
                } catch (Exception e) {
                    String error = "服务器返回数据格式错误，请稍后重试";

                    result = new Result<>(false, null, headers, error);
                }
            }
        } else {
            String error = "服务器返回数据格式错误，请稍后重试";

            result = new Result<>(false, null, headers, error);
        }
        return result;
    }

    /**
     * Receives the "data" field as a string, not the whole body.
     */
    protected abstract T getResult(String data) throws Exception;
}
