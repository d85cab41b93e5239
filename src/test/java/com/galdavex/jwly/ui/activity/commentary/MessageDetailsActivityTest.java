/*
 * Checks the received-likes screen. open() logs me in, names her, posts my moment and has her like
 * it through the backend. It then starts the screen and waits for the single row. Both tests start
 * from that one-like state and then check opening a profile or clearing the list.
 */
package com.galdavex.jwly.ui.activity.commentary;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.dialog.TipDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageDetailsActivityTest extends AppTest {
    /**
     * The liker. She is kept in a field so tests can compare the profile extra with her user id.
     */
    BackendServer.Peer her;
    MessageDetailsActivity a;
    RecyclerView list;

    /** She likes my moment; I open the likes I received. */
    void open() {
        BackendServer.Peer me = loginApp("13200000001");
        her = server.login("13200000002");
        her.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", "女");
        // The send response's data field is the new moment id, which her like then refers to.
        String id = me.post("/api/moments/sendMoments", "content", "周末爬山").get("data").getAsString();
        her.post("/api/moments/like", "momentId", id);
        a = start(MessageDetailsActivity.class);
        list = a.findViewById(R.id.recyclerView);
        waitUntil("a like", () -> list.getAdapter().getItemCount() == 1);
        // Idling after the row count reaches 1 lays out the row, so a view holder exists at
        // position 0.
        idle();
    }

    @Test
    public void listsTheLikesAndMarksThemRead() {
        open();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains("小美"));
        assertTrue(texts(row).contains("周末爬山"));
        // Opening the list is enough to mark the like note read on the server; the row is not
        // clicked first.
        waitUntil("read", () -> server.state().likeNotes.get(0).read);
        row.performClick();
        Intent user = nextStarted(a);
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        // The profile is opened with her plain user id, without a prefix.
        assertEquals(her.userId, user.getStringExtra("userId"));
    }

    @Test
    public void clearEmptiesThem() {
        open();
        a.findViewById(R.id.clear).performClick();
        // Clearing goes through a TipDialog, and the server list is emptied only after its sure
        // button.
        showing(TipDialog.class).findViewById(R.id.sure).performClick();
        // After clearing, the empty view shows and both the adapter and the server's like notes
        // are empty.
        waitUntil("cleared", () -> a.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(server.state().likeNotes.isEmpty());
    }
}
