// Stand-in for Alipay's PayTask: payV2 never pays; it answers resultStatus 6001 (cancelled) unless a test has set another status with setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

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
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", status.equals("9000") ? "" : "用户取消");
        return result;
    }
}
