/*
 * Tests VideoCallActivity with CallTest's two users, me and her. The helper callFromChat brings
 * both online, places a video call from the chat screen and checks that ringing started. It then
 * opens the call screen, lets her answer and waits for the timer to read 00:00. The tests then
 * press the screen's buttons and dialogs and check several things: the backend's State, mostly
 * read and written inside synchronized (server.state()) blocks; timers driven by Robolectric's
 * main-looper clock; and the intents, toasts and log lines the screen produces. Coin amounts set
 * in each test decide whether a call may start and when it ends.
 */
package com.galdavex.jwly.ui.activity.message;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.manage.AudioManager;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.activity.home.HomeFragment;
import com.galdavex.jwly.ui.dialog.PlayVideoDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.ui.dialog.message.BeautyDialog;
import com.galdavex.jwly.ui.dialog.message.GiftShopDialog;
import com.galdavex.jwly.ui.dialog.message.GiveGiftDialog;
import com.galdavex.jwly.ui.dialog.mine.PaySelectDialog;
import com.galdavex.jwly.ui.dialog.mine.RechargeDialog;
import com.opensource.svgaplayer.SVGAImageView;

import io.rong.calllib.RongCallClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoCallActivityTest extends CallTest {

    private VideoCallActivity callFromChat(int coins) {
        return callFromChat(coins, State.MAN);
    }

    /** The app's user places a video call to her (him) from the chat; the call screen, connected. */
    private VideoCallActivity callFromChat(int coins, String gender) {
        online(coins, gender);
        Intent next = placeFromChat(R.id.video);
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        // Ringing must already be playing when the chat hands over the intent, before the call
        // screen is created.
        assertTrue("rings until connected", AudioManager.getInstance().isPlaying());
        VideoCallActivity a = open(VideoCallActivity.class, next);
        ringsUntilSheTakesIt(a);
        // 00:00 in timeTv marks the connected state; before that the field shows a waiting text,
        // as hangUpBeforeSheTakesItCancelsTheCall checks.
        waitUntil("connected", () -> text(a, R.id.timeTv).equals("00:00"));
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int coins() {
        // Locks server.state() like the writes in this class, so the read sees values written
        // under that lock.
        synchronized (server.state()) {
            return server.state().user(me.userId).coins;
        }
    }

    private long gifts() {
        synchronized (server.state()) {
            // Counts gift messages from me, matched by the GT:GiftMsg object name and the
            // "user_"-prefixed sender id.
            return server.state().messages.stream().filter(m -> m.objectName.equals("GT:GiftMsg") && m.from.equals("user_" + me.userId)).count();
        }
    }

    @Test
    public void callFromTheChatRingsConnectsAndChecksTheCoinsEachMinute() {
        // Starts with 150 coins; after the balance is set to 50 during the call, advancing the
        // main looper 60 seconds moves the timer to 01:00 and the check at that minute shows
        // tipRecharge.
        VideoCallActivity a = callFromChat(150);
        State.Call c = lastCall();
        assertEquals("user_" + her.userId, c.to);
        assertEquals("VIDEO", c.mediaType);
        assertFalse("ring stops on connect", AudioManager.getInstance().isPlaying());
        waitUntil("her name", () -> text(a, R.id.name).equals("小美"));
        synchronized (server.state()) {
            server.state().user(me.userId).coins = 50;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("01:00", text(a, R.id.timeTv));
        waitUntil("low-balance tip", () -> a.findViewById(R.id.tipRecharge).getVisibility() == View.VISIBLE);
    }

    @Test
    public void hangUpBeforeSheTakesItCancelsTheCall() {
        online(1000);
        VideoCallActivity a = open(VideoCallActivity.class, placeFromChat(R.id.video));
        // Five unanswered seconds still leave the waiting text in timeTv.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("等待对方接受邀请...", text(a, R.id.timeTv));
        State.Call c = lastCall();
        // Hanging up before she answers must finish the screen at once, end the server call
        // without it ever connecting, and leave no RongCallClient session.
        a.findViewById(R.id.guaduan).performClick();
        assertTrue(a.isFinishing());
        waitUntil("call ended for both", () -> {
            synchronized (server.state()) {
                return c.ended;
            }
        });
        assertFalse(c.connected);
        assertNull(RongCallClient.getInstance().getCallSession());
    }

    @Test
    public void tooFewCoinsOffersTheRecharge() {
        // 99 coins is too few for a video call here, so tapping the chat's video button gives a
        // toast and RechargeDialog, and no call is recorded.
        online(99);
        tapCall(R.id.video);
        waitToast("无法拨打视频通话");
        assertNotNull(showing(RechargeDialog.class));
        assertNull(lastCall());
    }

    @Test
    public void peerInACallRoomCannotBeCalled() {
        online(1000);
        BackendServer.Peer other = server.login("13900000093");
        synchronized (server.state()) {
            server.state().user(other.userId).gender = State.MAN;
            server.state().user(other.userId).coins = 1000;
        }
        // She opens a call room with the other man first, so my call is refused with a toast
        // before any call is recorded.
        her.post("/api/chat/createACallRoom", "userId", other.userId, "roomId", "r1", "callType", "1", "source", 1);
        tapCall(R.id.video);
        waitToast("对方正在通话中");
        assertNull(lastCall());
    }

    @Test
    public void randomVideoPopupPlacesTheCall() {
        online(1000);
        synchronized (server.state()) {
            server.state().user(her.userId).video = "her.mp4";
        }
        app().handler.sendEmptyMessage(2);
        waitUntil("random video", () -> showing(PlayVideoDialog.class) != null);
        showing(PlayVideoDialog.class).findViewById(R.id.play1).performClick();
        Intent next = nextStarted(main);
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        waitUntil("call placed", () -> lastCall() != null);
        // The intent's userId and the server call's target must be the same IM id.
        assertEquals(next.getStringExtra("userId"), lastCall().to);
    }

    @Test
    public void videoHomeListPlacesTheCall() {
        online(1000);
        // She is online (her IM socket), so the "can video" list shows her.
        new OkHttpClient().newWebSocket(new Request.Builder().url(server.url() + "/im/ws?token=" + her.rongToken).build(), new WebSocketListener() {
        });
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        // A one-element array lets the lambda pass the found list out, since locals it captures
        // must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("her in the video list", () -> {
            Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
            // ViewPager2's FragmentStateAdapter tags page fragments "f" plus the item id, so "f2"
            // is the page selected above; its view can be null before the page is created, which
            // the retry covers.
            View page = home.getChildFragmentManager().findFragmentByTag("f2").getView();
            list[0] = page == null ? null : page.findViewById(R.id.recyclerView);
            return list[0] != null && texts(list[0]).contains("小美");
        });
        // Her row is the first child; its button places the video call.
        list[0].getChildAt(0).findViewById(R.id.button).performClick();
        Intent next = nextStarted(main);
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        waitUntil("call placed", () -> lastCall() != null);
        assertEquals("user_" + her.userId, lastCall().to);
    }

    @Test
    public void speakerMicrophoneCameraAndSwap() {
        VideoCallActivity a = callFromChat(1000);
        // Speaker and microphone both turn off on the first click; a second microphone click turns
        // it back on.
        a.findViewById(R.id.speaker).performClick();
        a.findViewById(R.id.microphone).performClick();
        assertEquals("扬声器已关", text(a, R.id.speakerTv));
        assertEquals("麦克风已关", text(a, R.id.microphoneTv));
        a.findViewById(R.id.microphone).performClick();
        assertEquals("麦克风已开", text(a, R.id.microphoneTv));
        ViewGroup small = a.findViewById(R.id.mineVideo), large = a.findViewById(R.id.youVideo);
        // The local and remote video views are static fields of VideoCallActivity; at start the
        // local one sits in the small mineVideo frame and the remote one in the large youVideo
        // frame.
        View local = VideoCallActivity.mLocalVideo, remote = VideoCallActivity.mRemoteVideo;
        assertSame(local, small.getChildAt(0));
        assertSame(remote, large.getChildAt(0));
        // Tapping the small frame swaps the two views; qiehuan puts them back.
        small.performClick();
        assertSame(local, large.getChildAt(0));
        assertSame(remote, small.getChildAt(0));
        a.findViewById(R.id.qiehuan).performClick();
        assertSame(local, small.getChildAt(0));
        assertSame(remote, large.getChildAt(0));
    }

    @Test
    public void giftsFromTheShopAndTheBalloon() {
        VideoCallActivity a = callFromChat(1000);
        // The click is repeated on each poll until GiftShopDialog shows.
        waitUntil("gift list", () -> {
            a.findViewById(R.id.liwu).performClick();
            return showing(GiftShopDialog.class) != null;
        });
        GiftShopDialog shop = showing(GiftShopDialog.class);
        // The shop's balance text must match the 1000 coins the call started with.
        waitUntil("balance in the shop", () -> text(shop, R.id.coin).equals("余额：1000"));
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        waitUntil("gifts shown", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        shop.findViewById(R.id.send).performClick();
        // Sending from the shop stores one gift message and lowers the balance; the balloon that
        // then appears sends a second gift through GiveGiftDialog.
        waitUntil("gift sent", () -> gifts() == 1);
        assertTrue(coins() < 1000);
        waitUntil("balloon", () -> a.findViewById(R.id.reqiqiu).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.reqiqiu).performClick();
        showing(GiveGiftDialog.class).findViewById(R.id.sure).performClick();
        waitUntil("balloon sent", () -> gifts() == 2);
    }

    @Test
    public void herGiftPlaysDuringTheCall() {
        VideoCallActivity a = callFromChat(1000);
        synchronized (server.state()) {
            // She is given 100 coins before sending a gift whose content sets price 10 and a
            // server SVGA file, which the screen should animate in svgaImg.
            server.state().user(her.userId).coins = 100;
        }
        her.im("/im/send", "targetId", "user_" + me.userId, "objectName", "GT:GiftMsg",
                "content", "{\"id\":\"1\",\"name\":\"玫瑰\",\"show\":\"" + server.url() + "/files/gift1.svga\",\"price\":\"10\"}");
        waitUntil("gift animation", () -> ((SVGAImageView) a.findViewById(R.id.svgaImg)).isAnimating());
    }

    private static String text(android.app.Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Opens RechargeDialog from the given button and waits for packages, the 1000-coin balance and
     * the coupon text. It then clicks the first package again on each poll until PaySelectDialog
     * shows, and dismisses both dialogs so the next call starts with neither open.
     */
    private void rechargeFrom(VideoCallActivity a, int button) {
        a.findViewById(button).performClick();
        RechargeDialog d = showing(RechargeDialog.class);
        RecyclerView list = d.findViewById(R.id.recyclerView);
        waitUntil("packages, coins and coupons", () -> list.getChildCount() > 0
                && text(d, R.id.goldCoin).equals("金币余额：1000") && text(d, R.id.couponNum).startsWith("我的优惠券:"));
        waitUntil("pay methods", () -> {
            list.getChildAt(0).performClick();
            return showing(PaySelectDialog.class) != null;
        });
        showing(PaySelectDialog.class).dismiss();
        d.dismiss();
    }

    @Test
    public void rechargeFromBothButtons() {
        VideoCallActivity a = callFromChat(1000);
        // chongzhi and recharge must each open the same RechargeDialog flow.
        rechargeFrom(a, R.id.chongzhi);
        rechargeFrom(a, R.id.recharge);
    }

    @Test
    public void hangUpEndsTheRoomForBoth() {
        VideoCallActivity a = callFromChat(1000);
        State.Call c = lastCall();
        // After she accepts with "1", hanging up ends both the room and the call. The drop from
        // 1000 to 900 coins matches coinsRunningOutEndTheCall, where 150 pays one minute and
        // leaves 50.
        sheAccepts(c, "1");
        a.findViewById(R.id.guaduan).performClick();
        assertTrue(a.isFinishing());
        waitUntil("room and call ended", () -> {
            synchronized (server.state()) {
                return !server.state().rooms.get(c.id).active && c.ended;
            }
        });
        assertEquals(900, coins());
    }

    @Test
    public void coinsRunningOutEndTheCall() {
        VideoCallActivity a = callFromChat(150);
        // 150 coins pay the first minute and leave 50, so moving the server clock into the next
        // minute ends the call with the end toast and the balance still at 50.
        sheAccepts(lastCall(), "1");
        synchronized (server.state()) {
            server.state().clockOffset += 60000;   // the second minute, which 50 coins cannot pay
        }
        waitUntil("call screen closed", a::isFinishing);
        assertEquals("通话已结束", toast());
        assertEquals(50, coins());
    }

    @Test
    public void peerHangsUp() {
        VideoCallActivity a = callFromChat(1000);
        // She hangs up through the IM endpoint with the server's call id; the screen must close
        // with the same end toast as when coins run out.
        her.im("/im/call/hangup", "callId", lastCall().id);
        waitUntil("call screen closed", a::isFinishing);
        assertEquals("通话已结束", toast());
    }

    @Test
    public void busyLineIsToldAndRecorded() {
        online(1000);
        // A third user starts an audio call to her first, so she is busy when mine arrives. The
        // screen finishes with the busy toast, and the server stores a GT:CallMsg record whose
        // content contains the quoted value "4".
        server.login("13900000093").im("/im/call/start", "targetId", "user_" + her.userId, "mediaType", "AUDIO", "extra", "");
        VideoCallActivity a = open(VideoCallActivity.class, placeFromChat(R.id.video));
        waitToast("对方忙线中");
        assertTrue(a.isFinishing());
        waitUntil("call record", () -> {
            synchronized (server.state()) {
                return server.state().messages.stream().anyMatch(m -> m.objectName.equals("GT:CallMsg") && m.content.contains("\"4\""));
            }
        });
    }

    @Test
    public void floatingWindowAndBackWithTheElapsedTime() {
        VideoCallActivity a = callFromChat(1000);
        // Without overlay permission, back shows TipDialog; its sure button opens the overlay
        // permission settings and the call stays open.
        a.findViewById(R.id.back).performClick();
        showing(TipDialog.class).findViewById(R.id.sure).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted(a).getAction());
        assertFalse(a.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        // With permission granted and five seconds on the timer, back finishes the screen and
        // starts VideoService with the elapsed time in milliseconds: 5000 / 1000 = 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
        Intent service = startedService(VideoService.class);
        assertEquals(5, service.getLongExtra("time", 0) / 1000);
        // Running the service shows the floating window at 00:05. After two more seconds, a tap
        // (down and up at one point) reopens the call with 7000 ms. The reopened screen resumes at
        // 00:07 and reaches 00:10 three seconds later.
        Robolectric.buildService(VideoService.class, service).create().startCommand(0, 1);
        View floating = floatingWindow();
        assertEquals("00:05", ((TextView) floating.findViewById(R.id.floatTime)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(7, back.getLongExtra("time", 0) / 1000);
        VideoCallActivity again = open(VideoCallActivity.class, back);
        assertEquals("00:07", text(again, R.id.timeTv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:10", text(again, R.id.timeTv));
    }

    @Test
    public void peerProfile() {
        VideoCallActivity a = callFromChat(1000);
        a.findViewById(R.id.userinfo).performClick();
        // The profile intent carries her bare app id, not the IM id.
        Intent next = nextStarted(a);
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(her.userId, next.getStringExtra("userId"));
    }

    @Test
    public void beautyPanelReachesTheBeautifier() {
        // A woman caller with no coins still connects, and the meiyanL row is visible for her.
        VideoCallActivity a = callFromChat(0, State.WOMAN);
        assertEquals(View.VISIBLE, a.findViewById(R.id.meiyanL).getVisibility());
        a.findViewById(R.id.meiyan).performClick();
        BeautyDialog d = showing(BeautyDialog.class);
        RecyclerView kinds = d.findViewById(R.id.recyclerView1), items = d.findViewById(R.id.recyclerView2);
        // idle() lets the dialog's lists bind before their children are clicked; kind index 2
        // lists 磨皮 first, and item 1 is then chosen.
        idle();
        kinds.getChildAt(2).performClick();
        idle();
        assertEquals("磨皮", texts(items).get(0));
        items.getChildAt(1).performClick();
        ((SeekBar) d.findViewById(R.id.seekBar)).setProgress(60);
        // The beautifier logs under its own tag. Choosing item 1 logs 0.0, and seek bar progress
        // 60 logs 0.6, so these are the last two entries.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("相芯");
        assertEquals("设置美肤 1 0.0", logs.get(logs.size() - 2).msg);
        assertEquals("设置美肤 1 0.6", logs.get(logs.size() - 1).msg);
    }
}
