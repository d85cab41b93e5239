/*
 * Checks the login home's agreement gate: pressing the main button shows AgreementDialog2. Closing
 * the dialog starts nothing and leaves the first flag false, while agreeing stores first as true,
 * starts LoginActivity and finishes the home screen.
 */
package com.galdavex.jwly.ui.activity;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.dialog.AgreementDialog2;
import com.galdavex.jwly.utils.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginHomeActivityTest extends AppTest {

    @Test
    public void agreeingStoresTheAgreementAndOpensThePhoneLogin() {
        LoginHomeActivity a = start(LoginHomeActivity.class);
        a.findViewById(R.id.button).performClick();
        showing(AgreementDialog2.class).findViewById(R.id.close).performClick();
        // Declining must start no screen, so the next started activity is null.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(SpUtils.getBoolean(app(), "first", false));

        a.findViewById(R.id.button).performClick();
        showing(AgreementDialog2.class).findViewById(R.id.sure).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(SpUtils.getBoolean(app(), "first", false));
        assertTrue(a.isFinishing());
    }
}
