/*
 * Drives the phone-and-code login screen: enter starts LoginActivity with both fields filled. The
 * tests request a code, read it from the backend's smsCode and press the login button. They check
 * the token stored under TOKEN, the screen opened next (profile completion or teen mode), the
 * toasts for empty fields and a wrong code, and that an expired stored token sends the launch back
 * to login.
 */
package com.galdavex.jwly.ui.activity;

import android.widget.EditText;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.activity.mine.TeenModeActivity;
import com.galdavex.jwly.ui.dialog.AgreementDialog2;
import com.galdavex.jwly.utils.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {

    static final String PHONE = "13900000001";

    LoginActivity enter(String phone, String code) {
        LoginActivity a = start(LoginActivity.class);
        ((EditText) a.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) a.findViewById(R.id.code_et)).setText(code);
        return a;
    }

    @Test
    public void smsCodeLoginStoresTheTokenAndCompletesTheProfileNext() {
        LoginActivity a = enter(PHONE, "");
        a.findViewById(R.id.getCode).performClick();
        waitToast("验证码已发送");
        // getCode is disabled once the code has been sent.
        assertFalse(a.findViewById(R.id.getCode).isEnabled());
        ((EditText) a.findViewById(R.id.code_et)).setText(server.state().smsCode(PHONE));
        a.findViewById(R.id.button).performClick();
        // Without check ticked, pressing button shows AgreementDialog2, and login goes on only
        // after sure.
        showing(AgreementDialog2.class).findViewById(R.id.sure).performClick();
        assertEquals(ImproveInfoActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The stored TOKEN must be exactly the backend's token for this phone.
        assertEquals(server.state().byPhone(PHONE).token, SpUtils.getString(app(), "TOKEN"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void namedUserInTeenModeGoesToTeenMode() {
        // The user already exists with a nickname, yet the stored QSNMS password sends the login
        // to TeenModeActivity instead of the main screen.
        server.login(PHONE);
        synchronized (server.state()) {
            server.state().byPhone(PHONE).nick = "小红";
        }
        SpUtils.putString(app(), "QSNMS", "1234");
        LoginActivity a = enter(PHONE, "");
        a.findViewById(R.id.getCode).performClick();
        waitToast("验证码已发送");
        ((EditText) a.findViewById(R.id.code_et)).setText(server.state().smsCode(PHONE));
        a.findViewById(R.id.check).performClick();
        a.findViewById(R.id.button).performClick();
        assertEquals(TeenModeActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void emptyPhoneOrCodeIsRefused() {
        LoginActivity a = enter("", "");
        a.findViewById(R.id.getCode).performClick();
        waitToast("手机号不能为空");
        ((EditText) a.findViewById(R.id.phone_et)).setText(PHONE);
        a.findViewById(R.id.button).performClick();
        waitToast("验证码不能为空");
        // Both refusals come before the agreement step, so no AgreementDialog2 is shown.
        assertNull(showing(AgreementDialog2.class));
    }

    @Test
    public void wrongCodeShowsTheBackendsMessage() {
        // 0000 is not the code the backend issued, so the backend answers with its error message
        // and the toast shows it.
        LoginActivity a = enter(PHONE, "0000");
        a.findViewById(R.id.check).performClick();
        a.findViewById(R.id.button).performClick();
        waitToast("验证码错误");
        // No token is stored after the failed login.
        assertEquals("", SpUtils.getString(app(), "TOKEN"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void expiredSessionClosesEveryScreenAndOpensLogin() {
        // tk-expired belongs to no backend session, so the user-info call fails as expired; the
        // loader and the TeenModeActivity opened before it must both finish while LoginActivity
        // starts.
        SpUtils.putString(app(), "TOKEN", "tk-expired");
        SpUtils.putBoolean(app(), "first", true);
        SpUtils.putInt(app(), "ISNORISK", 1);
        TeenModeActivity open = start(TeenModeActivity.class);
        LoadingActivity a = start(LoadingActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(open.isFinishing());
        assertTrue(a.isFinishing());
    }
}
