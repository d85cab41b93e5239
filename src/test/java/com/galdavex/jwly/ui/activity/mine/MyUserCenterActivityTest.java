/*
 * Tests the screen of the user's own moments, reached from the mine tab. open starts MainActivity,
 * waits for the user profile, switches to the mine tab and taps the moments entry. It then builds
 * the target activity from the intent that tap started and waits until the row count and the empty
 * background agree with the expected number. The fields are filled by open and read by the tests
 * that follow.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.commentary.DispatchActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyUserCenterActivityTest extends AppTest {
    BackendServer.Peer me;
    MyUserCenterActivity a;
    RecyclerView list;

    /** Opens "my moments" from the mine tab. */
    void open(int rows) {
        MainActivity main = start(MainActivity.class);
        // The mine tab needs MyApp.userInfoBean loaded before it is tapped.
        waitUntil("user info", () -> MyApp.userInfoBean != null);
        main.findViewById(R.id.mine).performClick();
        idle();
        main.findViewById(R.id.mCommentary).performClick();
        // nextStarted only yields the intent, so the activity is built and set up from it by hand.
        a = Robolectric.buildActivity(MyUserCenterActivity.class, nextStarted(main)).setup().get();
        list = a.findViewById(R.id.recyclerView);
        // The row count and the empty background are waited for together: with 0 rows the
        // background must be VISIBLE, otherwise GONE.
        waitUntil(rows + " moments", () -> list.getAdapter().getItemCount() == rows
                && a.findViewById(R.id.empty_bg).getVisibility() == (rows == 0 ? View.VISIBLE : View.GONE));
        idle();
    }

    @Test
    public void showsMyMomentsAndDeletesOne() {
        me = loginApp("13100000001");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", "男");
        me.post("/api/moments/sendMoments", "content", "第一条");
        me.post("/api/moments/sendMoments", "content", "第二条");
        open(2);
        // Rows are newest first, so position 0 holds the moment posted second.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains("第二条"));
        // Tapping a row asks for confirmation; the sure button deletes that moment.
        row.performClick();
        showing(TipDialog.class).findViewById(R.id.sure).performClick();
        waitToast("删除成功");
        assertEquals(1, list.getAdapter().getItemCount());
        // The server keeps only the first moment after the delete.
        assertEquals(1, server.state().moments.size());
        assertEquals("第一条", server.state().moments.get(0).content);
    }

    @Test
    public void withoutMomentsItOffersToPost() {
        me = loginApp("13100000001");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", "男");
        open(0);
        // With no moments, the send button leads to DispatchActivity.
        a.findViewById(R.id.send).performClick();
        assertEquals(DispatchActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
