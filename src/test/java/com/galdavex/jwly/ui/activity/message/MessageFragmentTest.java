package com.galdavex.jwly.ui.activity.message;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.activity.MainActivity;

import org.junit.Test;

public class MessageFragmentTest extends AppTest {

    @Test
    public void listsConversations() {
        BackendServer.Peer me = loginApp("13800000081");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", State.MAN, "userBirthday", "1995-05-05");
        BackendServer.Peer she = server.login("13900000082");
        she.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", State.WOMAN, "userBirthday", "1998-05-05");
        she.text(me.userId, "你好呀");
        server.state().notice(me.userId, "欢迎");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.message).performClick();
        waitUntil("row", () -> texts(main.getWindow().getDecorView()).contains("小美"));
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
