/*
 * Exercises the chat screen between two users against the in-process backend and IM relay. The
 * app's user logs in, and the peer is a second server login of the other gender. MainActivity is
 * started first so IM connects and the price, gift and intimacy config reach MyApp; only then is
 * the chat opened. Helpers read the relay's message list and the server state under its lock, set
 * coins and intimacy directly, and find shown views by walking the view tree. Tests check both
 * what the relay or server received and what the screen shows, covering messages, media, paid
 * items, gifts, letters, couple offers, WeChat unlock, menus and calls.
 */
package com.galdavex.jwly.ui.activity.message;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.activity.commentary.ImageActivity;
import com.galdavex.jwly.ui.activity.commentary.ReportActivity;
import com.galdavex.jwly.ui.activity.commentary.VideoActivity;
import com.galdavex.jwly.ui.activity.mine.MineIncomeActivity;
import com.galdavex.jwly.ui.adapter.message.ConversationAdapter;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.*;
import com.galdavex.jwly.ui.dialog.message.*;
import com.galdavex.jwly.ui.dialog.mine.PaySelectDialog;
import com.galdavex.jwly.ui.dialog.mine.RechargeDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.rong.imlib.Relay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConversationActivityTest extends AppTest {
    private BackendServer.Peer me, she;
    private ConversationActivity chat;

    /** Me (of that gender) in the app, IM connected through MainActivity, chatting with the other gender. */
    private ConversationActivity open(String myGender) {
        // Tests that must seed server data before the screen loads call users() and chat()
        // separately instead.
        users(myGender);
        return chat();
    }

    /**
     * The peer always gets whichever of the two genders myGender is not.
     */
    private void users(String myGender) {
        me = loginApp("13800000081");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", myGender, "userBirthday", "1995-05-05");
        she = server.login("13900000082");
        she.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", State.MAN.equals(myGender) ? State.WOMAN : State.MAN, "userBirthday", "1998-05-05");
    }

    private ConversationActivity chat() {
        start(MainActivity.class);
        // Waits until the relay reports this user as connected and MyApp holds the price, gift and
        // intimacy config.
        waitUntil("IM connected and config", () -> ("user_" + me.userId).equals(Relay.userId())
                && MyApp.configPriceBean != null && MyApp.giftListBean != null && MyApp.intimacyListBean != null);
        // The peer is passed twice: as her IM id with the "user_" prefix and as her plain user id.
        chat = start(ConversationActivity.class, "userId", "user_" + she.userId, "AppUserId", she.userId);
        waitUntil("peer profile", () -> ((TextView) chat.findViewById(R.id.nickName)).getText().toString().equals("小美"));
        // Reads the private field by reflection; a missing field is rethrown as a failure instead
        // of being treated as not yet loaded.
        waitUntil("privilege level", () -> {   // the call and couple dialogs read it
            try {
                java.lang.reflect.Field f = ConversationActivity.class.getDeclaredField("privilegeBean");
                f.setAccessible(true);
                return f.get(chat) != null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return chat;
    }

    private View root() {
        return chat.getWindow().getDecorView();
    }

    private void click(int id) {
        chat.findViewById(id).performClick();
        idle();
    }

    /** The last message the relay holds. */
    private State.Msg last() {
        // Returns null on an empty list instead of throwing, so waits can poll before any message
        // exists.
        synchronized (server.state()) {
            return server.state().messages.isEmpty() ? null : server.state().messages.get(server.state().messages.size() - 1);
        }
    }

    /** Waits until the relay holds a message of that kind as the last one. */
    private void sent(String objectName) {
        // Polls until the relay's newest message has that object name; earlier messages of the
        // same kind do not count.
        waitUntil(objectName, () -> last() != null && last().objectName.equals(objectName));
    }

    private void coins(BackendServer.Peer who, int n) {
        synchronized (server.state()) {
            server.state().user(who.userId).coins = n;
        }
    }

    /** The first shown view with that id under root (a chat bubble, a dialog's button...). */
    private static View find(View root, int id) {
        // Hidden or gone views and everything under them are skipped, so an inflated but unshown
        // bubble part is never returned; the search is depth-first in child order.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        return null;
    }

    private void tap(View root, int id) {
        // The resource entry name only labels the wait; the view is looked up again after the wait
        // succeeds.
        waitUntil("view " + chat.getResources().getResourceEntryName(id), () -> find(root, id) != null);
        find(root, id).performClick();
        idle();
    }

    /**
     * Waits for a dialog that some earlier action is already opening, then returns the showing
     * instance.
     */
    private <T extends Dialog> T dialog(Class<T> cls) {
        waitUntil(cls.getSimpleName(), () -> showing(cls) != null);
        return showing(cls);
    }

    /** Taps the button until its dialog shows (it opens once the data it needs has arrived). */
    private <T extends Dialog> T dialog(int button, Class<T> cls) {
        // Each poll clicks again, so the button may be pressed several times; the wait ends on the
        // first poll that finds the dialog.
        waitUntil(cls.getSimpleName(), () -> {
            click(button);
            return showing(cls) != null;
        });
        return showing(cls);
    }

    /** Picks the first item of a dialog's list, then presses its button. */
    private static void choose(Dialog d, int button) {
        // idle() first lets the list lay out its rows; getChildAt(0) is the first laid-out row.
        idle();
        ((RecyclerView) d.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        d.findViewById(button).performClick();
        idle();
    }

    private void intimacy(int n) {
        // The server keys intimacy by both ids joined with '|', the one that sorts first as a
        // String leading. For example, ids "7" and "12" give "12|7", since '1' sorts before '7'.
        String a = me.userId, b = she.userId;
        synchronized (server.state()) {
            server.state().intimacy.put(a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a, n);
        }
    }

    private void more(int item) {
        // Opens the more menu, then taps one of its items in the dialog it shows.
        click(R.id.more);
        dialog(SelectMoreDialog.class).findViewById(item).performClick();
        idle();
    }

    private String started() {
        // The class name of the next screen the chat started; fails if it started none.
        return nextStarted(chat).getComponent().getClassName();
    }

    /** Waits for a toast with that text (later ones may come from screens of earlier tests). */
    private static void toasted(String text) {
        waitUntil("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** The file of the last message, as the other user fetches it from the url the message carries: the bytes of local. */
    private void servedToHer(String key, java.io.File local) throws java.io.IOException {
        // Reads the key from the last message's JSON content. The url must lie under the server's
        // /files/ path, and it is fetched with a new OkHttpClient rather than through the app.
        String url = com.google.gson.JsonParser.parseString(last().content).getAsJsonObject().get(key).getAsString();
        assertTrue(url, url.startsWith(server.url() + "/files/"));
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(local.toPath()), r.body().bytes());
        }
    }

    private void type(String text) {
        ((EditText) chat.findViewById(R.id.send_et)).setText(text);
    }

    @Test
    public void sendsTextAndEmoji() {
        open(State.MAN);
        coins(me, 100);
        type("你好");
        click(R.id.emoji);
        // Two emojis, then one delete leave exactly one 😀, so the delete removes a whole emoji and
        // not a single char.
        pickEmoji(chat.findViewById(R.id.emojiPicker), "😀");
        pickEmoji(chat.findViewById(R.id.emojiPicker), "😀");
        click(R.id.emojiDelect);
        assertEquals("你好😀", ((EditText) chat.findViewById(R.id.send_et)).getText().toString());
        click(R.id.emoji);
        click(R.id.send);
        waitUntil("sent", () -> last() != null && last().content.contains("你好😀"));
        // The message is addressed to her IM id.
        assertEquals("user_" + she.userId, last().to);
        waitUntil("input cleared", () -> ((EditText) chat.findViewById(R.id.send_et)).getText().length() == 0);
        waitUntil("bubble", () -> texts(root()).contains("你好😀"));
    }

    @Test
    public void showsMessagesArrivingWhileOpen() {
        open(State.MAN);
        she.text(me.userId, "在吗");
        waitUntil("peer's message", () -> texts(root()).contains("在吗"));
    }

    @Test
    public void blockedByThePeerSendsNothing() {
        open(State.MAN);
        // After she blocks him, the text never reaches the relay, and the send button comes back
        // once the check answers.
        she.post("/api/users/block", "userId", me.userId);
        type("还在吗");
        click(R.id.send);
        waitUntil("send enabled again", () -> chat.findViewById(R.id.send).isEnabled());
        assertTrue(last() == null);
    }

    @Test
    public void failedBlockCheckEnablesSendAgain() {
        open(State.MAN);
        synchronized (server.state()) {
            // Removing her from the server state makes the block check fail; the test only
            // requires the button to be enabled again.
            server.state().users.remove(she.userId);
        }
        type("还在吗");
        click(R.id.send);
        waitUntil("send enabled again", () -> chat.findViewById(R.id.send).isEnabled());
    }

    @Test
    public void recordsAndPlaysVoice() throws Exception {
        open(State.WOMAN);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.voiceBt);
        View audioBt = chat.findViewById(R.id.audioBt);
        audioBt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));   // slid up: given up
        audioBt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -1000, 0));
        audioBt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -1000, 0));
        audioBt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));   // held still: sent
        // The put dialog shows while the button is held.
        assertNotNull(showing(AudioPutDialog.class));
        // The microphone's clip: Robolectric's MediaRecorder writes no file.
        java.lang.reflect.Field recorder = ConversationActivity.class.getDeclaredField("audioRecorderManager"),
                file = com.galdavex.jwly.manage.AudioRecorderManager.class.getDeclaredField("file");
        recorder.setAccessible(true);
        file.setAccessible(true);
        // Reaches the recorder's output file through two private fields and writes three bytes
        // there, which the upload must then serve back unchanged.
        java.io.File clip = (java.io.File) file.get(recorder.get(chat));
        java.nio.file.Files.write(clip.toPath(), new byte[]{1, 2, 3});
        // Two seconds of main-looper time pass while the button is held, which the bubble shows as
        // 2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        audioBt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        sent("RC:HQVCMsg");
        servedToHer("remoteUrl", clip);
        waitUntil("voice bubble", () -> texts(root()).contains("2\""));
        // The player is given a 1000 ms clip with no preparation delay. The animation on the voice
        // icon is the sign that it is playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(root(), R.id.mineVoice);
        waitUntil("playing", () -> find(root(), R.id.mineVoiceImg).getAnimation() != null);
    }

    @Test
    public void sendsAPictureAndAVideoFromTheAlbum() throws Exception {
        open(State.MAN);
        coins(me, 100);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        click(R.id.sendPic);
        pickFromAlbum(chat, "a.png", AlbumFile.TYPE_IMAGE);
        sent("RC:ImgMsg");
        // The picked file is read back from the cache dir under the name given to pickFromAlbum.
        servedToHer("imageUri", new java.io.File(chat.getCacheDir(), "a.png"));
        tap(root(), R.id.minePic);
        // Tapping his own picture bubble opens ImageActivity, and his video bubble below opens
        // VideoActivity.
        assertEquals(ImageActivity.class.getName(), started());
        click(R.id.sendPic);
        pickFromAlbum(chat, "v.mp4", AlbumFile.TYPE_VIDEO);
        sent("RC:SightMsg");
        servedToHer("sightUrl", new java.io.File(chat.getCacheDir(), "v.mp4"));
        tap(root(), R.id.mineVideo);
        assertEquals(VideoActivity.class.getName(), started());
    }

    @Test
    public void womanSendsAPaidPhoto() {
        open(State.WOMAN);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        click(R.id.sendPic);
        // The album dialog's buy option makes the picture go out as a paid photo instead of an
        // ordinary image message.
        showing(AlbumDialog.class).findViewById(R.id.buy).performClick();
        pickFromAlbum(chat, "b.png", AlbumFile.TYPE_IMAGE);
        waitUntil("paid photo sent", () -> last() != null && last().objectName.equals("GT:BuyImgMsg") && last().content.contains("b.png"));
    }

    @Test
    public void manBuysHerPaidPhoto() {
        open(State.MAN);
        coins(me, 100);
        // She sends the paid photo straight through the relay, with a url under the server's files
        // path.
        she.im("/im/send", "targetId", "user_" + me.userId, "objectName", "GT:BuyImgMsg", "content", "{\"type\":\"0\",\"url\":\"" + server.url() + "/files/p.png\"}");
        tap(root(), R.id.youBuyPic);
        showing(TipDialog.class).findViewById(R.id.sure).performClick();
        // Buying must charge exactly the server's manPhotos price from the 100 coins set above.
        waitUntil("bought", () -> server.state().user(me.userId).coins == 100 - server.state().manPhotos);
        ConversationAdapter bubbles = (ConversationAdapter) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        // The first adapter item is her message. Its expansion's buy entry turning "1" marks it
        // unlocked, after which a second tap opens the image.
        waitUntil("shown unlocked", () -> "1".equals(bubbles.list.get(0).getExpansion().get("buy")));
        tap(root(), R.id.youBuyPic);
        assertEquals(ImageActivity.class.getName(), started());
    }

    @Test
    public void loadsOlderHistoryInPages() {
        users(State.MAN);
        // Of the 110 messages, the opening load reaches 105. A pull-down refresh then brings the
        // remaining 5, for 110.
        for (int i = 0; i < 110; i++) she.text(me.userId, "第" + i + "条");
        chat();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        waitUntil("first pages", () -> list.getAdapter().getItemCount() == 105);
        ((SmartRefreshLayout) chat.findViewById(R.id.refreshLayout)).autoRefresh();
        // Runs the refresh's delayed main-looper work before the count is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("older page", () -> list.getAdapter().getItemCount() == 110);
    }

    @Test
    public void givesAGift() {
        open(State.MAN);
        coins(me, 100);
        GiftShopDialog dialog = dialog(R.id.gift, GiftShopDialog.class);
        // Waits until the shop shows the 100-coin balance set above before choosing.
        waitUntil("balance", () -> texts(dialog.getWindow().getDecorView()).contains("余额：100"));
        choose(dialog, R.id.send);
        sent("GT:GiftMsg");
        // The first gift costs 10 here: 100 coins leave 90.
        assertEquals(90, server.state().user(me.userId).coins);
        waitUntil("gift bubble", () -> texts(root()).contains("送出 玫瑰"));
    }

    @Test
    public void giftWithoutCoinsOffersRecharge() {
        open(State.MAN);
        // No coins are set for him, so sending the first gift ends in the recharge dialog instead
        // of a message.
        choose(dialog(R.id.gift, GiftShopDialog.class), R.id.send);
        waitUntil("recharge dialog", () -> showing(RechargeDialog.class) != null);
    }

    @Test
    public void womanSetsHerWishlist() {
        open(State.WOMAN);
        // The wishlist button is only clicked once it has become visible.
        waitUntil("wishlist button", () -> chat.findViewById(R.id.gift_float).getVisibility() == View.VISIBLE);
        click(R.id.gift_float);
        GiftSetDialog set = dialog(GiftSetDialog.class);
        set.findViewById(R.id.add).performClick();
        choose(dialog(GiftShopDialog2.class), R.id.sure);
        set.findViewById(R.id.sure).performClick();
        dialog(TipDialog.class).findViewById(R.id.sure).performClick();
        // Picking the first gift of the second shop dialog saves gift id "1" to her own list,
        // after a confirming TipDialog.
        waitUntil("wishlist saved", () -> server.state().user(me.userId).wishlist.contains("1"));
    }

    @Test
    public void manGivesAGiftFromHerWishlist() {
        users(State.MAN);
        coins(me, 100);
        // She sets gift "2" before the chat opens. From 100 coins it costs 52, leaving the 48
        // checked below.
        she.post("/api/function/addWishlist", "ids", new String[]{"2"});
        chat();
        waitUntil("wishlist button", () -> chat.findViewById(R.id.gift_float).getVisibility() == View.VISIBLE);
        click(R.id.gift_float);
        choose(dialog(GiftFloatDialog.class), R.id.sure);
        sent("GT:GiftMsg");
        assertEquals(48, server.state().user(me.userId).coins);
    }

    @Test
    public void sendsALoveLetter() {
        open(State.MAN);
        coins(me, 100);
        click(R.id.qingshu);
        LoveLetterDialog letter = dialog(LoveLetterDialog.class);
        ((EditText) letter.findViewById(R.id.phone)).setText("13800000081");
        letter.findViewById(R.id.send).performClick();
        sent("GT:Love");
        // The letter costs the server's lovePrice, taken from his 100 coins.
        assertEquals(100 - server.state().lovePrice, server.state().user(me.userId).coins);
    }

    @Test
    public void repliesToHerLoveLetterThenReadsIt() {
        users(State.MAN);
        coins(she, 100);
        // The letter is created at the server first, and its id goes into the GT:Love message so
        // the bubble refers to that letter.
        String id = she.post("/api/function/sendALoveLetter", "recipientId", me.userId, "senderPhone", "13900000082", "senderTxt", "我喜欢你")
                .getAsJsonObject("data").get("id").getAsString();
        she.im("/im/send", "targetId", "user_" + me.userId, "objectName", "GT:Love", "content", "{\"content\":\"我喜欢你\",\"id\":\"" + id + "\"}");
        chat();
        tap(root(), R.id.youLoveClick);
        dialog(TipDialog.class).findViewById(R.id.sure).performClick();
        LoveLetterDialog2 reply = dialog(LoveLetterDialog2.class);
        ((EditText) reply.findViewById(R.id.phone)).setText("13800000081");
        reply.findViewById(R.id.send).performClick();
        waitUntil("reply sent", () -> last().objectName.equals("GT:Love") && last().from.equals("user_" + me.userId));
        // Replying marks her letter as replied at the server; a second tap on her bubble then
        // shows her letter's text.
        assertTrue(server.state().letters.get(id).replied);
        tap(root(), R.id.youLoveClick);
        waitUntil("her letter", () -> showing(LoveDialog.class) != null && texts(showing(LoveDialog.class).getWindow().getDecorView()).contains("我喜欢你"));
    }

    @Test
    public void startsATacitTest() {
        open(State.WOMAN);
        click(R.id.fit);
        FitDialog fit = dialog(FitDialog.class);
        idle();
        ((RecyclerView) fit.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        sent("GT:QueMsg");
    }

    @Test
    public void opensTheSevenDayCoupleWithCoins() {
        open(State.MAN);
        coins(me, 1000);
        // From 1000 coins the seven-day offer leaves 10, so it costs 990; success shows day 1 in
        // the chat.
        dialog(R.id.day7L, Day7Dialog.class).findViewById(R.id.open).performClick();
        dialog(PayTipDialog.class).findViewById(R.id.sure).performClick();
        waitUntil("couple day", () -> ((TextView) chat.findViewById(R.id.day7Tv)).getText().toString().equals("第1天"));
        assertEquals(10, server.state().user(me.userId).coins);
    }

    @Test
    public void coupleWithoutCoinsIsPaidByAlipayWhichAnswersUnpaid() {
        open(State.MAN);
        dialog(R.id.day7L, Day7Dialog.class).findViewById(R.id.open).performClick();
        dialog(PayTipDialog.class).findViewById(R.id.sure).performClick();
        dialog(PaySelectDialog.class).findViewById(R.id.button).performClick();
        // An order reaches the server. The payment result is then given a second of main-looper
        // time to arrive.
        waitUntil("order", () -> !server.state().orders.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        // The relationship between the two stays "0" and the recharge dialog is offered.
        assertEquals("0", server.state().relationship(server.state().user(me.userId), server.state().user(she.userId)));
        assertTrue(showing(RechargeDialog.class) != null);
    }

    @Test
    public void womanInvitesToTheCouple() {
        open(State.WOMAN);
        // The woman invites instead of paying; confirming sends a GT:DAY7 message.
        dialog(R.id.day7L, Day7Dialog.class).findViewById(R.id.invite).performClick();
        dialog(TipDialog.class).findViewById(R.id.sure).performClick();
        sent("GT:DAY7");
    }

    @Test
    public void showsTheIntimacyLevels() {
        open(State.MAN);
        click(R.id.intimacy);
        dialog(IntimacyDialog.class);
    }

    @Test
    public void wechatUnlocksWithIntimacy() {
        users(State.MAN);
        // Her WeChat is added with three server file paths and then marked reviewed with "1"
        // directly, so the chat offers to view it.
        she.post("/api/function/addWeChat", "weChat", "mei123", "imgMy", "/files/1.png", "imgInfo", "/files/2.png", "imgQr", "/files/3.png");
        synchronized (server.state()) {
            server.state().user(she.userId).weChatReview = "1";
        }
        chat();
        waitUntil("filled in", () -> ((TextView) chat.findViewById(R.id.wechat_txt)).getText().toString().equals("查看微信"));
        click(R.id.wechat);
        // Before intimacy is raised, the unlock dialog's add button leads to AddWechatActivity.
        dialog(UnlockWeChatDialog.class).findViewById(R.id.add).performClick();
        assertEquals(AddWechatActivity.class.getName(), started());
        // Intimacy is set to 30, and one more message from her shows it as 31℃. The wechat button
        // then opens the dialog with her ID.
        intimacy(30);
        she.text(me.userId, "加我吧");
        waitUntil("intimacy", () -> ((TextView) chat.findViewById(R.id.privilegeTv)).getText().toString().equals("31℃"));
        click(R.id.wechat);
        LookWeChatDialog look = dialog(LookWeChatDialog.class);
        waitUntil("her WeChat", () -> texts(look.getWindow().getDecorView()).contains("mei123"));
        look.findViewById(R.id.tip).performClick();
        assertEquals(UnlockWechatTipActivity.class.getName(), started());
    }

    @Test
    public void followsAndUnfollowsFromTheMoreMenu() {
        open(State.MAN);
        more(R.id.view1);
        // Following and the later unfollow each reload the profile, so the loading dialog must be
        // gone before the menu is used again; only unfollowing asks for confirmation.
        waitUntil("followed", () -> server.state().user(me.userId).following.contains(she.userId));
        waitUntil("profile reloaded", () -> !chat.loadingDialog.isShowing());
        more(R.id.view1);
        dialog(TipDialog.class).findViewById(R.id.sure).performClick();
        waitUntil("unfollowed", () -> !server.state().user(me.userId).following.contains(she.userId));
    }

    @Test
    public void remarksHerName() {
        open(State.MAN);
        more(R.id.view2);
        EditDialog edit = dialog(EditDialog.class);
        ((EditText) edit.findViewById(R.id.content)).setText("美美");
        edit.findViewById(R.id.sure).performClick();
        // The remark replaces her nick shown in the title.
        waitUntil("remark shown", () -> ((TextView) chat.findViewById(R.id.nickName)).getText().toString().equals("美美"));
    }

    @Test
    public void blocksAndUnblocksHer() {
        open(State.MAN);
        more(R.id.view4);
        dialog(TipDialog.class).findViewById(R.id.sure).performClick();
        // Blocking needs confirmation; unblocking from the same item does not.
        waitUntil("blocked", () -> server.state().user(me.userId).blocked.contains(she.userId));
        waitUntil("profile reloaded", () -> !chat.loadingDialog.isShowing());
        more(R.id.view4);
        waitUntil("unblocked", () -> !server.state().user(me.userId).blocked.contains(she.userId));
    }

    @Test
    public void opensReportAndProfile() {
        open(State.MAN);
        more(R.id.view3);
        Intent report = nextStarted(chat);
        // The report screen receives her plain user id, without the IM prefix.
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(she.userId, report.getStringExtra("userId"));
        more(R.id.view0);
        assertEquals(UserCenterActivity.class.getName(), started());
    }

    @Test
    public void sendsACommonPhrase() {
        open(State.WOMAN);
        click(R.id.common);
        Intent intent = nextStarted(chat);
        // The phrase screen is built from the started intent. Its result is then handed back to
        // the chat by hand with receiveResult.
        CommonLanguageActivity phrases = Robolectric.buildActivity(CommonLanguageActivity.class, intent).setup().get();
        RecyclerView list = phrases.findViewById(R.id.recyclerView);
        waitUntil("phrases", () -> list.getChildCount() > 0);
        // The second row, index 1, is the phrase expected to be sent below.
        list.getChildAt(1).performClick();
        assertTrue(phrases.isFinishing());
        shadowOf(chat).receiveResult(intent, shadowOf(phrases).getResultCode(), shadowOf(phrases).getResultIntent());
        waitUntil("phrase sent", () -> last() != null && last().content.contains("在忙什么呢？"));
    }

    @Test
    public void placesAVideoCall() {
        open(State.MAN);
        coins(me, 1000);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        dialog(R.id.videoBt, CallDialog.class).findViewById(R.id.video).performClick();
        Intent call = nextStarted(chat);
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        // The call screen gets her IM id as userId.
        assertEquals("user_" + she.userId, call.getStringExtra("userId"));
    }

    @Test
    public void videoClosedByHerLeavesOnlyVoice() {
        users(State.MAN);
        // She turns video calls off at the server before the chat loads. The video button then
        // only toasts, while voice still opens VoiceCallActivity.
        she.post("/api/users/updateUserAllInfo", "isVideo", "false");
        chat();
        coins(me, 1000);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        CallDialog call = dialog(R.id.videoBt, CallDialog.class);
        call.findViewById(R.id.video).performClick();
        toasted("亲密度不足，暂未解锁视频通话");
        call.findViewById(R.id.voice).performClick();
        assertEquals(VoiceCallActivity.class.getName(), started());
    }

    @Test
    public void callWithoutCoinsOffersRecharge() {
        open(State.MAN);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        dialog(R.id.videoBt, CallDialog.class).findViewById(R.id.video).performClick();
        // No coins are set for him, so the video button toasts and offers recharge instead of
        // opening a call.
        toasted("无法拨打视频通话");
        assertTrue(showing(RechargeDialog.class) != null);
    }

    @Test
    public void womanInvitesHimToVip() {
        open(State.WOMAN);
        click(R.id.vipBt);
        dialog(TipDialog.class).findViewById(R.id.sure).performClick();
        // Confirming the invite sends a GT:VIPMsg message.
        sent("GT:VIPMsg");
    }

    @Test
    public void incomeBubbleLeadsToMyIncome() {
        open(State.WOMAN);
        // Here the peer is the man; with 100 coins, his message makes the chat show the woman a
        // +10 points income bubble.
        coins(she, 100);
        she.text(me.userId, "你好");
        waitUntil("income", () -> texts(root()).contains("+10积分"));
        tap(root(), R.id.incomeL);
        // Confirming the income tip opens MineIncomeActivity.
        dialog(TipDialog4.class).findViewById(R.id.sure).performClick();
        assertEquals(MineIncomeActivity.class.getName(), started());
    }
}
