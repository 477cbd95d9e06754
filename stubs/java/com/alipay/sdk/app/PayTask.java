// Stand-in for the Alipay SDK's PayTask. The Alipay app is not on this machine, so no payment can
// complete: payV2 answers unpaid (resultStatus 6001, the user left the payment) unless a test's own
// call to answerPaid(true) says the player paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the next payments are answered as paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * orderInfo is not checked and showLoading is ignored; the real payV2 runs the payment and
     * blocks until it ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "Alipay is not available");
        return result;
    }
}
