/*
 * Checks that SystemMessageActivity lists notices stored on the server before it opens and adds
 * one posted while it is open. It also checks that the backend then marks that new notice read.
 */
package com.galdavex.jwly.ui.activity.message;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.ui.activity.MainActivity;

import org.junit.Test;

import java.util.List;

import io.rong.imlib.Relay;

public class SystemMessageActivityTest extends AppTest {

    @Test
    public void showsTheSystemMessagesAndNewOnes() {
        BackendServer.Peer me = loginApp("13800000081");
        server.state().notice(me.userId, "欢迎加入");
        server.state().notice(me.userId, "请文明聊天");
        start(MainActivity.class);
        waitUntil("IM connected", () -> ("user_" + me.userId).equals(Relay.userId()));
        SystemMessageActivity sys = start(SystemMessageActivity.class, "userId", "user_1");
        waitUntil("messages", () -> texts(sys.getWindow().getDecorView()).containsAll(List.of("欢迎加入", "请文明聊天")));
        // This is the third stored message, index 2 in messages, so the last wait checks that the
        // screen's read mark reached the server.
        server.state().notice(me.userId, "系统维护通知");
        waitUntil("new message", () -> texts(sys.getWindow().getDecorView()).contains("系统维护通知"));
        waitUntil("read", () -> server.state().messages.get(2).read);
    }
}
