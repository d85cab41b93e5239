/*
 * Drives the settings screen under a logged-in user and checks three kinds of action. Each menu
 * entry starts its own activity. The clear entry empties the app cache after a confirm dialog. The
 * logout button, after the same confirm, clears the stored token, sets MainActivity to page 2 and
 * finishes. Every test logs in before starting SetActivity, so the screen reads a session that
 * already exists.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.activity.LoginActivity;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.utils.SpUtils;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SetActivityTest extends AppTest {

    @Test
    public void entriesOpenTheirScreens() {
        loginApp("13800000011");
        SetActivity a = start(SetActivity.class);
        // The loop below clicks the invitation entry, so it must be visible first; the wait label
        // records that it shows for a new user.
        waitUntil("invitation entry for a new user", () -> a.findViewById(R.id.invitation).getVisibility() == View.VISIBLE);
        // Each row pairs a view id with the activity class that entry must start; the casts of
        // e[0] to Integer and e[1] to Class rely on this order.
        Object[][] entries = {{R.id.account, AccountManagementActivity.class}, {R.id.privacy, PrivacyActivity.class},
                {R.id.notification, NotificationActivity.class}, {R.id.blockOrder, BlockActivity.class}, {R.id.teenMode, TeenModeActivity.class},
                {R.id.invitation, InvitationCodeActivity.class}, {R.id.about, AboutActivity.class}};
        for (Object[] e : entries) {
            a.findViewById((Integer) e[0]).performClick();
            // nextStarted is read once per click, so each entry is checked against the intent its
            // own click started.
            assertEquals(((Class<?>) e[1]).getName(), nextStarted(a).getComponent().getClassName());
        }
    }

    @Test
    public void clearsTheCache() throws Exception {
        loginApp("13800000011");
        // A file placed in the cache dir before the screen opens gives the clear action something
        // to delete, and its absence at the end is the check.
        File cached = new File(app().getCacheDir(), "old.jpg");
        cached.createNewFile();
        SetActivity a = start(SetActivity.class);
        a.findViewById(R.id.clear).performClick();
        showing(TipDialog.class).findViewById(R.id.sure).performClick();
        waitToast("清理完成");
        assertFalse(cached.exists());
    }

    @Test
    public void logsOut() {
        loginApp("13800000011");
        SetActivity a = start(SetActivity.class);
        a.findViewById(R.id.button).performClick();
        showing(TipDialog.class).findViewById(R.id.sure).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // After logout the TOKEN key reads back as an empty string, which is what this asserts.
        assertEquals("", SpUtils.getString(a, "TOKEN"));
        assertEquals(2, MainActivity.page);
        assertTrue(a.isFinishing());
    }
}
