/*
 * Tests saving the charge settings. The backend's userInfo reply is parsed into the static
 * MyApp.userInfoBean before the screen starts. The spinners and the voice switch are changed and
 * the form saved. The test then checks the prices and accept flags in the backend user record, and
 * that the screen closed itself.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.widget.Spinner;
import android.widget.Switch;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.base.MyApp;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChargeSetActivityTest extends AppTest {

    @Test
    public void savesThePricesAndCallSwitches() {
        BackendServer.Peer me = loginApp("13800000011");
        MyApp.userInfoBean = new Gson().fromJson(me.post("/api/users/userInfo").toString(), UserInfoBean.class);
        ChargeSetActivity a = start(ChargeSetActivity.class);
        Spinner msg = a.findViewById(R.id.msgPrice), voice = a.findViewById(R.id.voicePrice), video = a.findViewById(R.id.videoPrice);
        // The video spinner is the one awaited, taken as the sign that all three price lists are
        // loaded.
        waitUntil("prices", () -> video.getAdapter() != null);
        assertEquals("10金币/条", msg.getSelectedItem());
        assertTrue(((Switch) a.findViewById(R.id.voiceSwitch)).isChecked());
        // Spinner positions 0, 2 and 2 correspond to the stored prices 0, 100 and 200 that are
        // asserted below.
        msg.setSelection(0);
        voice.setSelection(2);
        video.setSelection(2);
        // The voice switch starts checked, so this click turns voice calls off while video stays
        // accepted.
        a.findViewById(R.id.voiceSwitch).performClick();
        a.findViewById(R.id.button).performClick();
        waitToast("保存成功");
        State.User u = server.state().user(me.userId);
        assertEquals(0, u.msgPrice);
        assertEquals(100, u.voicePrice);
        assertEquals(200, u.videoPrice);
        assertFalse(u.acceptVoice);
        assertTrue(u.acceptVideo);
        assertTrue(a.isFinishing());
    }
}
