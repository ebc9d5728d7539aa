/*
 * Sends an image's web address to the OCR service as a POST form field and returns the reply text
 * through SimpleCallBack. uploadIdCard builds the request and queues it on one lazily created
 * NoHttp queue that all calls share. parseResponse throws unless the status is 200, so only 200
 * bodies reach Succ and every other outcome reaches error.
 */
package com.dortetra.steelpipe.util;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.net.HttpURLConnection;

/**
 * 腾讯优图 OCR：识别营业执照图片；请求走 NoHttp，回调在主线程
 */
public class TecentHttpUtil {

    /** OCR 服务地址（营业执照识别） */
    private static final String OCR_URL = "https://recognition.image.example/ocr/bizlicense";

    /**
     * Shared by every call; getRequestQueue creates it on first use, and nothing here ever
     * releases it.
     */
    private static RequestQueue requestQueue;

    /**
     * @param imageUrl 图片的网络地址
     * @param callBack 成功时得到识别结果的 JSON（errorcode, items[].itemstring）
     */
    public static void uploadIdCard(String imageUrl, final SimpleCallBack callBack) {
        StringRequest request = new StringRequest(OCR_URL, RequestMethod.POST) {
            @Override
            public String parseResponse(Headers headers, byte[] body) throws Exception {
                // Throwing turns any non-200 status, such as 404 or 500, into a failed response
                // instead of a result.
                if (headers.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("OCR 请求失败：" + headers.getResponseCode());
                }
                return super.parseResponse(headers, body);
            }
        };
        // Only the address is sent, under the form field url; no image bytes are attached.
        request.add("url", imageUrl);
        // what is always 0, so each request is told apart only by its own listener and callBack.
        getRequestQueue().add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                callBack.Succ(response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                callBack.error();
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = NoHttp.newRequestQueue();
        }
        return requestQueue;
    }

    public interface SimpleCallBack {
        void Succ(String result);

        void error();
    }
}
