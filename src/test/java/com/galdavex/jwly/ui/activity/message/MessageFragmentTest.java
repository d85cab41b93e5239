/*
 * Tests the message tab of MainActivity under Robolectric against the test BackendServer. Each
 * test seeds users, texts, notices or follows through the server. It then calls open(), which logs
 * in, starts MainActivity, waits for the IM login and switches to the tab. The test then checks
 * rows, unread badges, dialogs and the intents the rows start. open() sets the fields me and main,
 * which view(), list() and click() read, so open() must run before any of them.
 */
package com.galdavex.jwly.ui.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.mine.CustomerActivity;
import com.galdavex.jwly.ui.dialog.ClearRecordDialog;

import org.junit.Test;

import java.util.List;

import io.rong.imlib.Relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageFragmentTest extends AppTest {
    private BackendServer.Peer me;
    private MainActivity main;

    /** The app's message tab, once the rows with these texts show. */
    private void open(String... shown) {
        me = loginApp("13800000081");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", State.MAN, "userBirthday", "1995-05-05");
        main = start(MainActivity.class);
        // The IM id is the app user id with a "user_" prefix; waiting here keeps the tab switch
        // after the relay has logged in as this user.
        waitUntil("IM connected", () -> ("user_" + me.userId).equals(Relay.userId()));
        main.findViewById(R.id.message).performClick();
        // This is a containsAll check, so open() with no texts, as the friends test calls it,
        // passes as soon as the tab's view exists.
        waitUntil("rows", () -> texts(view()).containsAll(List.of(shown)));
    }

    private View view() {
        // Looks the fragment up on every call instead of caching it, and throws when no
        // MessageFragment is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MessageFragment) return f.getView();
        throw new IllegalStateException("no message tab");
    }

    private RecyclerView list() {
        return view().findViewById(R.id.recyclerView);
    }

    private void click(int id) {
        view().findViewById(id).performClick();
        // Runs idle() after each click so the checks that follow see what the click did.
        idle();
    }

    @Test
    public void listsConversationsWithUnreadAndOnlineState() {
        String myId = loginApp("13800000081").userId;
        BackendServer.Peer she = user("13900000082", "小美", State.WOMAN);
        she.connect();
        // Two texts arrive before the tab opens, so the first row's unread badge should read "2";
        // open() waits on the later text.
        she.text(myId, "你好呀");
        she.text(myId, "在吗");
        open("小美", "在吗");
        RecyclerView list = list();
        View row = list.getChildAt(0);
        assertEquals("2", ((TextView) row.findViewById(R.id.dot)).getText().toString());
        // The online dot is polled rather than checked once, unlike the badge above.
        waitUntil("online dot", () -> list.getChildAt(0).findViewById(R.id.online).getVisibility() == View.VISIBLE);
        list.getChildAt(0).performClick();
        Intent chat = nextStarted(main);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries two ids: the "user_"-prefixed IM id under userId and the bare
        // app id under AppUserId.
        assertEquals("user_" + she.userId, chat.getStringExtra("userId"));
        assertEquals(she.userId, chat.getStringExtra("AppUserId"));
    }

    @Test
    public void fixedRowsOpenCustomerServiceAndSystemMessages() {
        // One notice, so the system row's badge should read "1".
        server.state().notice(loginApp("13800000081").userId, "欢迎加入");
        open("欢迎加入");
        assertEquals("1", ((TextView) view().findViewById(R.id.systemDot)).getText().toString());
        click(R.id.customer);
        Intent cs = nextStarted(main);
        assertEquals(CustomerActivity.class.getName(), cs.getComponent().getClassName());
        // Customer service opens with the fixed IM id "user_0".
        assertEquals("user_0", cs.getStringExtra("userId"));
        click(R.id.system);
        assertEquals(SystemMessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void clearRecordsMarksReadThenDeletes() {
        user("13900000082", "小美", State.WOMAN).text(loginApp("13800000081").userId, "你好呀");
        open("小美");
        click(R.id.clear);
        // In ClearRecordDialog, view1 marks everything read on the server, where her single
        // message sits at index 0; view2, used after that, deletes her conversation row.
        showing(ClearRecordDialog.class).findViewById(R.id.view1).performClick();
        waitUntil("read", () -> server.state().messages.get(0).read);
        waitUntil("no unread", () -> list().getChildAt(0).findViewById(R.id.dot).getVisibility() != View.VISIBLE);
        click(R.id.clear);
        showing(ClearRecordDialog.class).findViewById(R.id.view2).performClick();
        waitUntil("row gone", () -> !texts(view()).contains("小美"));
    }

    @Test
    public void friendsTabListsMutualFollows() {
        BackendServer.Peer she = user("13900000082", "小美", State.WOMAN);
        me = loginApp("13800000081");
        open();
        click(R.id.tab2);
        // With no follows yet the empty view shows; each side then follows the other, and tab2 is
        // clicked again so the list reloads with her as a mutual friend.
        waitUntil("no friends", () -> view().findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        me.post("/api/users/follow", "followedId", she.userId);
        she.post("/api/users/follow", "followedId", me.userId);
        click(R.id.tab2);
        waitUntil("friend", () -> texts(view()).contains("小美"));
        assertFalse(texts(view()).contains("暂无好友"));
    }

    @Test
    public void topButtonShowsOnceScrolledAndScrollsBack() {
        String myId = loginApp("13800000081").userId;
        // Twenty women, i from 10 to 29, with phones "13900000110" to "13900000129", each send one
        // text; open() waits for 女孩29, the last sender.
        for (int i = 10; i < 30; i++) user("139000001" + i, "女孩" + i, State.WOMAN).text(myId, "你好" + i);
        open("女孩29");
        // Position 19 is the last of the 20 rows; scrolling there should show topBt, and clicking
        // it should hide it again.
        list().scrollToPosition(19);
        waitUntil("top button", () -> view().findViewById(R.id.topBt).getVisibility() == View.VISIBLE);
        click(R.id.topBt);
        assertTrue(view().findViewById(R.id.topBt).getVisibility() != View.VISIBLE);
    }
}
