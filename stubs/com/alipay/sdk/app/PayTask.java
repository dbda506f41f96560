/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android), a billing service that is not rebuilt
 * here. The served SDK can't return from payV2 without the Alipay app or its web pay page (it also needs its
 * own generated R), so this class takes its place. It answers unpaid, as Alipay does for an order that was
 * not paid: resultStatus 4000 and no result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "订单支付失败");
        return result;
    }

    public String getVersion() {
        return "15.8.40-stand-in";
    }
}
