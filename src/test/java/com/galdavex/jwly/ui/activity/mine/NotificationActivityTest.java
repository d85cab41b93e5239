/*
 * Tests that the video switch on the notification settings screen is saved in shared preferences
 * under the key "SPTJ" and read back when the screen opens again.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.widget.Switch;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.utils.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NotificationActivityTest extends AppTest {

    @Test
    public void theVideoSwitchIsStoredAsSPTJ() {
        loginApp("13800000011");
        NotificationActivity a = start(NotificationActivity.class);
        Switch videoSwitch = a.findViewById(R.id.videoSwitch);
        // The switch starts on for a fresh install.
        assertTrue(videoSwitch.isChecked());
        videoSwitch.performClick();
        // Reading with a default of true can only return false if false was written.
        assertFalse(SpUtils.getBoolean(a, "SPTJ", true));
        a.finish();
        // A new instance of the screen must restore the switch from the stored value.
        assertFalse(((Switch) start(NotificationActivity.class).findViewById(R.id.videoSwitch)).isChecked());
    }
}
