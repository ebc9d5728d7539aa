/*
 * Reads resultStatus, result_code and auth_code from one authorization result map. All parsing
 * happens once in the constructor, and the getters only return the stored values.
 */
package com.dortetra.steelpipe.entity;

import java.util.Map;

/**
 * 支付宝授权结果: resultStatus 取自 Map, result 形如 key="value"&key="value" 再拆出 result_code 和 auth_code
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // Without a result entry, only resultStatus is set.
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splits at the first '=', so a value that contains '=' keeps it, and a pair without
            // '=' is skipped. Example: result_code="x" gives key result_code and value "x" with
            // its quotes, or x when removeBrackets is true.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            // Other keys are ignored; a key that repeats keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    // 去掉值两端的引号
    private String removeBrackets(String value) {
        // The length check keeps a lone quote, which both starts and ends with a quote, from
        // reaching substring(1, 0), which would throw.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
