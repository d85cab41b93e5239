// Stand-in for Alipay's PayTask: payV2 answers resultStatus 6001 (cancelled) unless a test has set another status with setResultStatusForTest; on 9000 it notifies the backend's payment notify path for the order, as the provider would.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PayTask {
    private static volatile String testStatus;

    public PayTask(Activity activity) {
    }

    /** Test hook: the resultStatus every later payV2 answers (e.g. "9000"); null restores 6001. */
    public static void setResultStatusForTest(String status) {
        testStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = testStatus == null ? "6001" : testStatus;
        if (status.equals("9000") && orderInfo != null && orderInfo.contains("/pay/cashier")) {
            Request notify = new Request.Builder().url(orderInfo.replace("/pay/cashier", "/pay/notify"))
                    .post(RequestBody.create(new byte[0])).build();
            try (Response ignored = new OkHttpClient().newCall(notify).execute()) {
                // the order is paid on the backend from here on
            } catch (IOException e) {
                status = "6002";
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", status.equals("9000") ? "" : "用户取消");
        return result;
    }
}
