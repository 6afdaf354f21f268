/*
 * Parses an auth result map. resultStatus is copied as is, and the "result" string is split on &
 * into key=value pairs, from which auth_code and result_code are kept. A null map or empty result
 * leaves the fields null.
 */
package com.p535311918.buy.payment;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果
 */
public class AuthResult {
    private String resultStatus;
    private String authCode;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Pairs without '=' are skipped; splitting at the first '=' keeps any later '=' inside the
        // value.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // With removeBrackets, "\"200\"" becomes "200"; a lone quote is too short to strip and
            // stays.
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("result_code".equals(key)) {
                resultCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getResultCode() {
        return resultCode;
    }
}
