/*
 * Tests unblocking from the block list. A second user is given a nickname, and the app user blocks
 * her through the API before the screen opens, so the first load already lists her. The row action
 * plus TipDialog confirmation must show the removal toast, empty the backend's blocked list and
 * switch the screen to its empty background.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.ui.dialog.TipDialog;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class BlockActivityTest extends AppTest {

    @Test
    public void unblocksAListedUser() {
        BackendServer.Peer her = server.login("13900000022");
        her.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", "女");
        BackendServer.Peer me = loginApp("13800000011");
        me.post("/api/users/block", "userId", her.userId);
        BlockActivity a = start(BlockActivity.class);
        waitUntil("blocked user listed", () -> texts(a.getWindow().getDecorView()).contains("小美"));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.action).performClick();
        showing(TipDialog.class).findViewById(R.id.sure).performClick();
        waitToast("已移出黑名单");
        // The block is checked in the backend user record, not only on screen.
        assertTrue(server.state().user(me.userId).blocked.isEmpty());
        waitUntil("empty list", () -> a.findViewById(R.id.empty_bg).getVisibility() == View.VISIBLE);
    }
}
