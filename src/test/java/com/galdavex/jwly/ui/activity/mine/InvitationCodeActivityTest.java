/*
 * Tests binding an inviter by code. query() types a code and presses search. A real code, read
 * from the backend record of the inviter, must show the inviter and let the user bind. An empty or
 * unknown code must be refused with its own toast.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.widget.EditText;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InvitationCodeActivityTest extends AppTest {

    private InvitationCodeActivity a;

    private void query(String code) {
        ((EditText) a.findViewById(R.id.code_et)).setText(code);
        a.findViewById(R.id.query).performClick();
    }

    @Test
    public void bindsTheInviterFound() {
        BackendServer.Peer inviter = server.login("13900000022");
        inviter.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", "女");
        BackendServer.Peer me = loginApp("13800000011");
        a = start(InvitationCodeActivity.class);
        query(server.state().user(inviter.userId).inviteCode);
        waitUntil("inviter shown", () -> texts(a.getWindow().getDecorView()).contains("小美"));
        a.findViewById(R.id.button).performClick();
        waitToast("绑定成功");
        // The backend record of the app user must now name the inviter as the user above them.
        assertEquals(inviter.userId, server.state().user(me.userId).upUserId);
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusesAnEmptyOrUnknownCode() {
        loginApp("13800000011");
        a = start(InvitationCodeActivity.class);
        query("");
        waitToast("请输入邀请码");
        // A code that belongs to no user must be reported as not existing.
        query("ZZZZ");
        waitToast("邀请码不存在");
    }
}
