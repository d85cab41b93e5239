/*
 * Tests the customer-service chat. open() logs in, sets up a profile, starts MainActivity so the
 * IM client connects as this user, then opens the chat with "user_0" and waits for the
 * three-message greeting. shown() exposes the adapter's message list, whose index 0 is the newest
 * message. Tests send text, emoji or a picture and wait for the list to grow.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.adapter.message.ConversationAdapter;
import com.galdavex.jwly.viewsry.KFTxtContent;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Test;

import java.util.List;

import io.rong.imlib.Relay;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CustomerActivityTest extends AppTest {
    private BackendServer.Peer me;
    private CustomerActivity cs;

    private void open() {
        me = loginApp("13800000081");
        me.post("/api/users/updateUserInfo", "userNick", "阿明", "userGender", State.MAN, "userBirthday", "1995-05-05");
        start(MainActivity.class);
        // The chat is opened only after the IM client reports this user's id ("user_" plus the
        // backend id), so messages it sends go out on a connected session.
        waitUntil("IM connected", () -> ("user_" + me.userId).equals(Relay.userId()));
        cs = start(CustomerActivity.class, "userId", "user_0");
        waitUntil("greeting", () -> shown().size() == 3);
    }

    /**
     * Returns the adapter's own list, so its size and order change live as messages arrive.
     */
    private List<Message> shown() {
        return ((ConversationAdapter) ((RecyclerView) cs.findViewById(R.id.recyclerView)).getAdapter()).list;
    }

    private void click(int id) {
        cs.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsTheServiceTextPictureAndVideo() {
        open();
        // Reading indexes 2, 1, 0 lists the greeting oldest first: text, then picture, then video.
        assertEquals("GT:KFTxtMsg,GT:KFPicMsg,GT:KFVideoMsg", String.join(",", shown().get(2).getObjectName(),
                shown().get(1).getObjectName(), shown().get(0).getObjectName()));
        RecyclerView list = cs.findViewById(R.id.recyclerView);
        // The last two child views are the picture and video rows, each showing the incoming media
        // view.
        int n = list.getChildCount();
        assertEquals(View.VISIBLE, list.getChildAt(n - 2).findViewById(R.id.youPic).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(n - 1).findViewById(R.id.youVideo).getVisibility());
        list.scrollToPosition(0);
        waitUntil("greeting", () -> texts(list).contains("您好，在线客服为您服务，请问有什么可以帮您？"));
    }

    @Test
    public void sendsTextWithEmojiAndGetsAnAnswer() {
        open();
        ((EditText) cs.findViewById(R.id.send_et)).setText("充值没到账");
        // The emoji panel has to be opened before the picker inside it can be used.
        click(R.id.emoji);
        pickEmoji(cs.findViewById(R.id.emojiPicker), "😭");
        click(R.id.send);
        // Five messages in all: the three greeting messages, the sent text at index 1, and the
        // automatic reply at index 0.
        waitUntil("answer", () -> shown().size() == 5 && shown().get(0).getContent() instanceof KFTxtContent);
        assertEquals("已收到您的消息，客服会尽快回复您", ((KFTxtContent) shown().get(0).getContent()).getContent());
        // The emoji picked is appended after the typed text in the sent message.
        assertEquals("充值没到账😭", ((TextMessage) shown().get(1).getContent()).getContent());
        assertEquals("", ((EditText) cs.findViewById(R.id.send_et)).getText().toString());
    }

    @Test
    public void sendsAPicture() {
        open();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        click(R.id.sendPic);
        pickFromAlbum(cs, "bill.png", AlbumFile.TYPE_IMAGE);
        // More than four messages, with an image message just below the newest, means the picture
        // went out.
        waitUntil("picture shown", () -> shown().size() > 4 && shown().get(1).getObjectName().equals("RC:ImgMsg"));
    }
}
