/*
 * Checks three ways a ban reaches the ban screen: a stored login whose account is banned, found
 * while loading; a banned device refused when a code is requested; and a banned account logging in
 * with a valid code. Each test writes the ban into backend state under its lock and drives the
 * screen. It then asserts that ErrorActivity is started next, and opens ErrorActivity to poll for
 * the ban details it shows.
 */
package com.galdavex.jwly.ui.activity;

import android.widget.EditText;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.activity.mine.TeenModeActivity;
import com.galdavex.jwly.utils.EquipmentInfo;
import com.galdavex.jwly.utils.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ErrorActivityTest extends AppTest {

    @Test
    public void bannedAccountClosesTheScreensAndShowsTheBan() {
        String id = loginApp("13600000001").userId;
        // ISNORISK 1 is the stored passed answer, so LoadingActivity skips the risk check and goes
        // straight to the user info, where the ban is reported.
        SpUtils.putInt(app(), "ISNORISK", 1);
        synchronized (server.state()) {
            State.User u = server.state().user(id);
            // 86400000 ms is 24 hours past the backend's now(), so the ban is active for the whole
            // test.
            u.bannedUntil = server.state().now() + 86400000L;
            u.banReason = "发布违规内容";
        }
        // This screen is opened before the loader and must be finishing afterwards too, showing
        // that the ban closes every open screen and not only the loader.
        TeenModeActivity open = start(TeenModeActivity.class);
        LoadingActivity a = start(LoadingActivity.class);
        assertEquals(ErrorActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(open.isFinishing());
        assertTrue(a.isFinishing());

        ErrorActivity e = start(ErrorActivity.class);
        waitUntil("ban info", () -> texts(e.getWindow().getDecorView()).contains("封禁理由：发布违规内容"));
        assertTrue(texts(e.getWindow().getDecorView()).contains("用户ID：" + id));
        // The login button on the ban screen leads to LoginHomeActivity.
        e.findViewById(R.id.login).performClick();
        assertEquals(LoginHomeActivity.class.getName(), nextStarted(e).getComponent().getClassName());
    }

    @Test
    public void bannedDeviceIsSentToTheBanScreenFromLogin() {
        synchronized (server.state()) {
            // The banned id is EquipmentInfo.getUUID(), the same value the app reports, so the
            // backend refuses the code request for this device.
            server.state().bannedDevices.add(EquipmentInfo.getUUID());
        }
        LoginActivity a = start(LoginActivity.class);
        ((EditText) a.findViewById(R.id.phone_et)).setText("13600000002");
        a.findViewById(R.id.getCode).performClick();
        assertEquals(ErrorActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        ErrorActivity e = start(ErrorActivity.class);
        waitUntil("ban info", () -> texts(e.getWindow().getDecorView()).contains("封禁理由：设备存在异常"));
        // Unlike the login screen, the ban screen stays open.
        assertFalse(e.isFinishing());
    }

    @Test
    public void bannedAccountLoggingInSeesItsBan() {
        String id = server.login("13600000003").userId;
        synchronized (server.state()) {
            server.state().user(id).bannedUntil = server.state().now() + 86400000L;
        }
        LoginActivity a = start(LoginActivity.class);
        ((EditText) a.findViewById(R.id.phone_et)).setText("13600000003");
        a.findViewById(R.id.getCode).performClick();
        waitToast("验证码已发送");
        ((EditText) a.findViewById(R.id.code_et)).setText(server.state().smsCode("13600000003"));
        // The code typed in is read from the backend state; check is ticked before button, so the
        // login goes ahead without the AgreementDialog2 step.
        a.findViewById(R.id.check).performClick();
        a.findViewById(R.id.button).performClick();
        assertEquals(ErrorActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        ErrorActivity e = start(ErrorActivity.class);
        waitUntil("ban info", () -> texts(e.getWindow().getDecorView()).contains("用户ID：" + id));
        assertFalse(e.isFinishing());
    }
}
