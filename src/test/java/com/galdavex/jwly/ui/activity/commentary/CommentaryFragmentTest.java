package com.galdavex.jwly.ui.activity.commentary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.ui.activity.MainActivity;

import org.junit.Test;

public class CommentaryFragmentTest extends AppTest {

    @Test
    public void recentFeedShowsAPeersMoment() {
        BackendServer.Peer her = server.login("13900000002");
        her.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", "女");
        her.post("/api/moments/sendMoments", "content", "今天天气真好");
        BackendServer.Peer me = loginApp("13900000001");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", "男");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.commentary).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitUntil("feed", () -> texts(main.getWindow().getDecorView()).contains("今天天气真好"));
    }
}
