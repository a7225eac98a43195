// Stand-in for the Alipay SDK's PayTask (a billing service: the real one pays through the Alipay app or
// Alipay's servers). It answers unpaid: payV2 returns resultStatus "6001" (the user left the payment)
// with a memo and an empty result. Only tests may make it answer paid, through setPaidForTests.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /**
     * TEST-ONLY: true makes payV2 answer paid (resultStatus "9000", result = the order info it was given);
     * false (the default) answers unpaid. No app, start, setting or production code may call it.
     */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo == null ? "" : orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
