/*
 * Holds one request outcome: the success flag, the parsed value and the error text are set only in
 * the constructor, and the getters just read them back.
 */
package com.dortetra.steelpipe.http;

import com.yanzhenjie.nohttp.Headers;

/**
 * 请求结果：是否成功、解析出的数据、失败时的提示
 */
public class Result<T> {

    private boolean isSucceed;

    private T result;

    private String error;

    public Result(boolean isSucceed, T result, Headers headers, String error) {
        this.isSucceed = isSucceed;
        this.result = result;
        this.error = error;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public T getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
