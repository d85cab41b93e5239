package com.galdavex.jwly.ui.activity;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.base.MyApp;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    BackendServer.Peer user(String phone, String nick, String gender) {
        BackendServer.Peer p = server.login(phone);
        synchronized (server.state()) {
            State.User u = server.state().user(p.userId);
            u.nick = nick;
            u.gender = gender;
        }
        return p;
    }

    @Test
    public void opens() {
        BackendServer.Peer me = loginApp("13800000001");
        synchronized (server.state()) {
            State.User u = server.state().user(me.userId);
            u.nick = "阿明";
            u.gender = State.MAN;
        }
        user("13800000002", "小美", State.WOMAN);
        MainActivity a = start(MainActivity.class);
        waitUntil("user info", () -> MyApp.userInfoBean != null);
        idle();
        System.out.println(texts(a.getWindow().getDecorView()));
    }
}
