// Stand-in for the Alipay SDK (not served by any registry): billing is not rebuilt, so every payment answers unpaid ("6001", 用户取消) unless a test's own call marks payments paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sPaidForTest;

    public PayTask(Activity activity) {
    }

    static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (sPaidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
