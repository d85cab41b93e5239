/*
 * Tests the teen mode switch. The button opens the supervision password screen, and a valid
 * four-digit password is stored under QSNMS and turns the mode on. The same password turns it off
 * and clears the key, while a different or too short password is refused with a toast. password()
 * both checks the launch intent and starts the password activity itself, because each screen is
 * driven on its own.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TeenModeActivityTest extends AppTest {

    SupervisionPasswordActivity password(TeenModeActivity teen, String pwd) {
        teen.findViewById(R.id.button).performClick();
        assertEquals(SupervisionPasswordActivity.class.getName(), nextStarted(teen).getComponent().getClassName());
        // The password screen is started directly; the intent checked above only proves the button
        // asked for it.
        SupervisionPasswordActivity p = start(SupervisionPasswordActivity.class);
        ((EditText) p.findViewById(R.id.password)).setText(pwd);
        p.findViewById(R.id.button).performClick();
        return p;
    }

    static String state(TeenModeActivity teen) {
        return ((TextView) teen.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void thePasswordTurnsTeenModeOnAndTheSamePasswordTurnsItOff() {
        // A controller is kept so the same activity can be paused and resumed; the title is read
        // after resume, and the test relies on it being refreshed there.
        ActivityController<TeenModeActivity> c = Robolectric.buildActivity(TeenModeActivity.class).setup();
        TeenModeActivity teen = c.get();
        assertEquals("青少年模式未开启", state(teen));
        assertTrue(password(teen, "1234").isFinishing());
        assertEquals("1234", SpUtils.getString(app(), "QSNMS"));
        c.pause().resume();
        assertEquals("青少年模式已开启", state(teen));

        // While the mode is on, a different password is refused and the password screen stays
        // open.
        SupervisionPasswordActivity wrong = password(teen, "4321");
        waitToast("密码错误");
        assertFalse(wrong.isFinishing());
        assertTrue(password(teen, "1234").isFinishing());
        waitToast("青少年模式已关闭");
        c.pause().resume();
        assertEquals("青少年模式未开启", state(teen));
        assertEquals("", SpUtils.getString(app(), "QSNMS"));
    }

    @Test
    public void emptyOrShortPasswordIsRefused() {
        TeenModeActivity teen = start(TeenModeActivity.class);
        // Empty text is refused first; "12" is then refused for being shorter than four digits,
        // and neither attempt stores anything.
        password(teen, "");
        waitToast("密码不能为空");
        password(teen, "12");
        waitToast("请输入4位数字密码");
        assertEquals("", SpUtils.getString(app(), "QSNMS"));
    }
}
