/*
 * Logs in and opens account management, presses delete and confirms in the TipDialog. It then
 * expects LoginActivity to be the next started screen and the locally stored TOKEN preference to
 * have been cleared.
 */
package com.galdavex.jwly.ui.activity.mine;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.activity.LoginActivity;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.utils.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AccountManagementActivityTest extends AppTest {

    @Test
    public void deletingTheAccountClearsLocalDataAndGoesToLogin() {
        loginApp("13800000011");
        AccountManagementActivity a = start(AccountManagementActivity.class);
        a.findViewById(R.id.button).performClick();
        showing(TipDialog.class).findViewById(R.id.sure).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("", SpUtils.getString(a, "TOKEN"));
    }
}
