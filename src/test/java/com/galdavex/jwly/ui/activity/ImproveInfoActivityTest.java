/*
 * Exercises the profile-completion screen for a new user. open logs in, starts ImproveInfoActivity
 * and waits until the random avatar and nickname replies have landed. confirm presses the main
 * button and accepts the TipDialog it raises. The tests read the saved profile from backend state
 * through me() under the state lock, and cover the album-and-crop path for a custom avatar, the
 * refusals for each empty field, and the skip button back to login.
 */
package com.galdavex.jwly.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.net.HttpUtils;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.ui.dialog.mine.SelectDateDialog;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;

import java.io.OutputStream;
import java.time.Duration;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImproveInfoActivityTest extends AppTest {

    /**
     * Image bytes written into the crop's output file, so the screen has a real image to upload.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Opens the screen for a fresh user and waits for its random avatar and nickname. */
    ImproveInfoActivity open() {
        loginApp("13700000001");
        ImproveInfoActivity a = start(ImproveInfoActivity.class);
        // Waiting for no running calls on the shared OkHttp client, as well as a non-empty
        // nickname, ensures both random requests have returned and not only the nickname.
        waitUntil("random avatar and nickname", () -> HttpUtils.okHttpClient.dispatcher().runningCallsCount() == 0
                && text(a, R.id.nick_et).length() > 0);
        // idle() then runs any main-thread work the replies posted.
        idle();
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void confirm(Activity a) {
        a.findViewById(R.id.button).performClick();
        // showing returns null when no TipDialog is up, so this line throws if the button did not
        // raise the tip.
        showing(TipDialog.class).findViewById(R.id.sure).performClick();
    }

    State.User me() {
        // The user is looked up by phone on each call, so the fields reflect the backend's latest
        // writes.
        return server.state().byPhone("13700000001");
    }

    @Test
    public void completesTheProfileWithRandomAvatarNicknameBirthdayAndInvitationCode() {
        String inviter = server.login("13700000009").userId;
        String code = server.state().user(inviter).inviteCode;
        // The clipboard holds the inviter's code after the "tksy-invitationCode:" prefix, and the
        // screen fills invitation_code from it.
        app().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("c", "tksy-invitationCode:" + code));
        ImproveInfoActivity a = open();
        // The screen gets a second of main-looper time before the code field is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(code, text(a, R.id.invitation_code));

        a.findViewById(R.id.birthday).performClick();
        SelectDateDialog date = showing(SelectDateDialog.class);
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(1990, 4, 20);
        // DatePicker months are zero-based, so updateDate with month 4 means May and the field
        // reads 1990-05-20.
        date.findViewById(R.id.sure).performClick();
        assertEquals("1990-05-20", text(a, R.id.birthday));
        String nick = text(a, R.id.nick_et);

        confirm(a);
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        synchronized (server.state()) {
            assertEquals(nick, me().nick);
            // No gender button was tapped, so the saved gender is 男.
            assertEquals("男", me().gender);
            assertEquals("1990-05-20", me().birthday);
            // A random avatar is served from the backend's /files/avatar/ path, while an uploaded
            // one lives under /files/up.
            assertTrue(me().avatar, me().avatar.startsWith(server.url() + "/files/avatar/"));
            // upUserId equal to the inviter shows the clipboard code was sent with the profile.
            assertEquals(inviter, me().upUserId);
        }
    }

    /** Taps the avatar, picks a picture in the album and returns the crop the screen starts. */
    Intent pickAndCrop(ImproveInfoActivity a) throws Exception {
        a.findViewById(R.id.headImg).performClick();
        // The avatar tap opens the album first; only after a picture is picked does the screen
        // start the system crop action.
        assertEquals(AlbumActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        pickFromAlbum("picked.png");
        Intent crop = nextStarted(a);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        // Media read permissions are granted first, so the avatar tap goes straight to the album.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ImproveInfoActivity a = open();
        Intent crop = pickAndCrop(a);
        // EXTRA_OUTPUT is the uri the screen gave the crop for its result; the bytes written there
        // are what the later upload sends.
        try (OutputStream out = app().getContentResolver().openOutputStream((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(PNG);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);   // the crop writes its output and hands back no intent

        confirm(a);
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        synchronized (server.state()) {
            assertTrue(me().avatar, me().avatar.startsWith(server.url() + "/files/up"));
        }

        ImproveInfoActivity b = open();   // a crop given up keeps the random avatar
        // A cancelled crop that returns an empty intent must leave the random avatar in place.
        shadowOf(b).receiveResult(pickAndCrop(b), Activity.RESULT_CANCELED, new Intent());
        confirm(b);
        assertEquals(MainActivity.class.getName(), nextStarted(b).getComponent().getClassName());
        synchronized (server.state()) {
            assertTrue(me().avatar, me().avatar.startsWith(server.url() + "/files/avatar/"));
        }

        // checkActivities(true) makes starting an intent that nothing handles fail, so the crop
        // start falls through to the no-crop-app toast.
        shadowOf(app()).checkActivities(true);   // no app on the device crops
        ImproveInfoActivity c = open();
        c.findViewById(R.id.headImg).performClick();
        pickFromAlbum("picked.png");
        waitToast("没有可用的裁剪应用");
    }

    @Test
    public void girlClearsTheRandomFieldsAndEmptyFieldsAreRefused() {
        ImproveInfoActivity a = open();
        // Choosing girl hides the random-nickname button and clears the random avatar, so the
        // first refusal is for the empty avatar.
        a.findViewById(R.id.girl).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.getNick).getVisibility());
        a.findViewById(R.id.button).performClick();
        waitToast("头像不能为空");

        // Switching back to boy fetches a new random nickname; waitForReplies and idle let every
        // reply land before the fields are blanked.
        a.findViewById(R.id.boy).performClick();
        waitUntil("random nickname", () -> text(a, R.id.nick_et).length() > 0);
        waitForReplies();
        idle();
        ((EditText) a.findViewById(R.id.nick_et)).setText("");
        // Each refusal checks one empty field at a time: the nickname is blanked first, then
        // refilled while the birthday is cleared.
        a.findViewById(R.id.button).performClick();
        waitToast("昵称不能为空");
        ((EditText) a.findViewById(R.id.nick_et)).setText("阿飞");
        ((TextView) a.findViewById(R.id.birthday)).setText("");
        a.findViewById(R.id.button).performClick();
        waitToast("出生年月不能为空");
        synchronized (server.state()) {
            // None of the refused attempts reached the backend, where the nickname is still empty.
            assertEquals("", me().nick);
        }
    }

    @Test
    public void skipGoesBackToLogin() {
        ImproveInfoActivity a = open();
        // button2 skips the profile: it starts LoginActivity and finishes this screen.
        a.findViewById(R.id.button2).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
