// Stand-in for the Alipay SDK's PayTask: no billing here; every payment answers unpaid (cancelled).
package com.alipay.sdk.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * Ignores the context; the SDK's PayTask opens its payment screen.
     */
    public PayTask(Context context) {
    }

    /**
     * Always resultStatus "6001" (the user cancelled): callers pay out only on "9000", which this
     * never answers.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
