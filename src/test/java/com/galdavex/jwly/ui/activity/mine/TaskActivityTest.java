/*
 * Checks the task center screen against the in-process backend. It covers daily and newbie tasks
 * in two lists, go buttons that open other screens, claiming a finished task through the reward
 * dialog, a refused claim, an ad-based reward, and a push that offers a reward. The helpers share
 * the field me, the logged-in peer, and coins() reads that user's balance from server state inside
 * a lock on the state object. Tests that need a task done first log in themselves and set me
 * before open(), which then reuses it.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.bean.SystemInfoBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.mine.TaskRewardDialog;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TaskActivityTest extends AppTest {

    /**
     * The peer for this test; open() logs in only when it is still null, so API calls made through
     * it before open() count for the same user.
     */
    private BackendServer.Peer me;

    /**
     * Ad tests set static fields on MyApp, which would outlive a test, so both are reset after
     * each one.
     */
    @After
    public void adsOff() {
        MyApp.isNoRisk = false;
        MyApp.systemInfoBean = null;
    }

    private TaskActivity open() {
        me = me == null ? loginApp("13800000101") : me;
        TaskActivity a = start(TaskActivity.class);
        // The wait keys on a newbie task in recyclerView2, so the lists have been filled from the
        // server before any test reads them.
        waitUntil("tasks", () -> row(a, R.id.recyclerView2, "邀请一位好友") != null);
        return a;
    }

    /** The row of that task in the list listId, or null. */
    private static View row(TaskActivity a, int listId, String task) {
        // Searches direct children only, and a row matches when one of its texts equals task
        // exactly; for example "每日签到" matches the row whose texts are 每日签到, 金币+10, 去完成.
        ViewGroup list = a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(task)) return list.getChildAt(i);
        }
        return null;
    }

    private static String button(TaskActivity a, int listId, String task) {
        // row returns null for a missing task, so this throws NullPointerException instead of
        // returning a label.
        return ((TextView) row(a, listId, task).findViewById(R.id.button)).getText().toString();
    }

    private int coins() {
        // Locks the state object, the same monitor the other tests hold while reading server
        // state.
        synchronized (server.state()) {
            return server.state().user(me.userId).coins;
        }
    }

    private static List<String> dialogTexts(TaskRewardDialog d) {
        return texts(d.getWindow().getDecorView());
    }

    @Test
    public void listsDailyAndNewbieTasks() {
        TaskActivity a = open();
        assertEquals(List.of("每日签到", "金币+10", "去完成"), texts(row(a, R.id.recyclerView1, "每日签到")));
        assertEquals(List.of("完成真人认证", "视频卡+1", "去完成"), texts(row(a, R.id.recyclerView2, "完成真人认证")));
        // The profile task is a newbie task, so looking for it in the daily list gives null.
        assertNull(row(a, R.id.recyclerView1, "完善个人资料"));
    }

    @Test
    public void goOpensEachTasksScreen() {
        TaskActivity a = open();
        row(a, R.id.recyclerView2, "完善个人资料").findViewById(R.id.button).performClick();
        assertEquals(EditorialMaterialActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        row(a, R.id.recyclerView2, "完成真人认证").findViewById(R.id.button).performClick();
        assertEquals(CertificationActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        row(a, R.id.recyclerView2, "邀请一位好友").findViewById(R.id.button).performClick();
        assertEquals(InvitationFriendActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The page is set to 0 first, so the later check for 2 proves the private-message task set
        // it rather than a value left by another test.
        MainActivity.page = 0;
        row(a, R.id.recyclerView1, "发送一条私信").findViewById(R.id.button).performClick();
        assertEquals(2, MainActivity.page);
        assertTrue(a.isFinishing());
    }

    @Test
    public void claimsADoneTask() {
        me = loginApp("13800000101");
        // Signing in through the API marks the daily sign-in done, so the screen shows the claim
        // label instead of go.
        me.post("/api/tasks/sign");
        TaskActivity a = open();
        assertEquals("领取", button(a, R.id.recyclerView1, "每日签到"));
        row(a, R.id.recyclerView1, "每日签到").findViewById(R.id.button).performClick();
        waitUntil("reward dialog", () -> showing(TaskRewardDialog.class) != null);
        assertEquals(List.of("任务奖励", "—— 每日签到 ——", "金币+10", "开心收下"), dialogTexts(showing(TaskRewardDialog.class)));
        // After the dialog, the row label turns to 已完成 and the user holds the 10 coins the row
        // listed.
        waitUntil("claimed", () -> button(a, R.id.recyclerView1, "每日签到").equals("已完成"));
        assertEquals(10, coins());
    }

    @Test
    public void claimRefusedShowsTheReason() {
        me = loginApp("13800000101");
        me.post("/api/tasks/sign");
        TaskActivity a = open();
        // The API claim comes after the screen has loaded, so the row still offers a claim the
        // server has already granted; the tap is refused and coins stay at the 10 from this first
        // claim.
        me.post("/api/tasks/claim-reward", "taskId", "1", "taskType", "daily");
        row(a, R.id.recyclerView1, "每日签到").findViewById(R.id.button).performClick();
        waitToast("奖励已领取");
        assertNull(showing(TaskRewardDialog.class));
        assertEquals(10, coins());
    }

    @Test
    public void watchesAnAdForTheReward() {
        me = loginApp("13800000101");
        MyApp.isNoRisk = true;
        // Ad ids and user info are fetched from the backend into MyApp statics, together with
        // isNoRisk, before the screen opens, so the watch-video task takes the ad path; its reward
        // is 5 coins.
        MyApp.systemInfoBean = new Gson().fromJson(me.post("/ad/loadAdvertisementId").toString(), SystemInfoBean.class);
        MyApp.userInfoBean = new Gson().fromJson(me.post("/api/users/userInfo").toString(), UserInfoBean.class);
        TaskActivity a = open();
        row(a, R.id.recyclerView1, "观看视频").findViewById(R.id.button).performClick();
        waitUntil("reward dialog", () -> showing(TaskRewardDialog.class) != null);
        assertTrue(dialogTexts(showing(TaskRewardDialog.class)).contains("金币+5"));
        waitUntil("coins", () -> coins() == 5);
    }

    @Test
    public void completeTheTaskPushOffersTheReward() {
        me = loginApp("13800000101");
        start(MainActivity.class);
        // MainActivity is started and the test waits until the server registers this user's push
        // socket, so the push sent after sign-in has a connection to arrive on.
        waitUntil("push socket", () -> { synchronized (server.state()) { return server.state().pushSockets.containsKey(me.userId); } });
        TaskActivity a = open();
        // Sign-in happens after the screen is open, so the dialog comes from the push and offers
        // 立即领取 instead of 开心收下.
        me.post("/api/tasks/sign");
        waitUntil("reward dialog", () -> showing(TaskRewardDialog.class) != null);
        TaskRewardDialog d = showing(TaskRewardDialog.class);
        assertEquals(List.of("任务奖励", "—— 每日签到 ——", "金币+10", "立即领取"), dialogTexts(d));
        d.findViewById(R.id.button).performClick();
        waitUntil("claimed", () -> coins() == 10);
        synchronized (server.state()) {
            // Status "2" for the first task in server state is what the claim from the pushed
            // dialog leaves behind.
            assertEquals("2", server.state().taskStatus(server.state().user(me.userId), server.state().tasks.get(0)));
        }
    }
}
