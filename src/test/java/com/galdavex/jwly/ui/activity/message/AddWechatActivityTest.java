/*
 * Drives the WeChat form screen against the in-process backend. Each test logs in a woman and
 * waits for MainActivity to load her user info. It then opens the form and waits for the submit
 * label on its button before acting. One test checks that blank fields are refused in order, ID
 * first and then the first screenshot, with nothing stored. The other fills the ID, uploads three
 * album pictures, submits, and checks both the stored record and how a fresh form shows it.
 */
package com.galdavex.jwly.ui.activity.message;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddWechatActivityTest extends AppTest {
    private BackendServer.Peer me;
    private AddWechatActivity add;

    /**
     * Sets me and add, which both tests use afterwards; the form is only touched once its button
     * reads the submit label.
     */
    private void open() {
        me = loginApp("13900000082");
        me.post("/api/users/updateUserInfo", "userNick", "小美", "userGender", State.WOMAN, "userBirthday", "1998-05-05");
        start(MainActivity.class);
        waitUntil("user info", () -> MyApp.userInfoBean != null);
        add = start(AddWechatActivity.class);
        waitUntil("form", () -> ((TextView) add.findViewById(R.id.button)).getText().toString().equals("提交"));
    }

    /**
     * Clicks, then drains the main looper so the click's toast or upload has started before the
     * next check.
     */
    private void click(int id) {
        add.findViewById(id).performClick();
        idle();
    }

    @Test
    public void refusesEmptyFields() {
        open();
        click(R.id.button);
        waitToast("微信号不能为空");
        ((EditText) add.findViewById(R.id.wechat_et)).setText("mei123");
        click(R.id.button);
        waitToast("截图1不能为空");
        // Both refusals happen before any server write, so the user's WeChat field is still null.
        assertEquals(null, server.state().user(me.userId).weChat);
    }

    @Test
    public void submitsIdAndScreenshotsForReview() {
        open();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ((EditText) add.findViewById(R.id.wechat_et)).setText(" mei123 ");
        // The three image slots are filled in order; each upload must finish, with the loading
        // dialog hidden, before the next slot is tapped.
        int[] slots = {R.id.img_l1, R.id.img_l2, R.id.img_l3};
        for (int i = 0; i < 3; i++) {
            click(slots[i]);
            pickFromAlbum(add, "shot" + i + ".png", AlbumFile.TYPE_IMAGE);
            waitUntil("upload " + i, () -> !add.loadingDialog.isShowing());
        }
        click(R.id.button);
        waitToast("添加成功");
        assertTrue(add.isFinishing());
        State.User u = server.state().user(me.userId);
        // The ID was typed with spaces around it, so the stored value shows they are trimmed.
        assertEquals("mei123", u.weChat);
        // A new submission is stored with review state "0", and a second form opened afterwards
        // shows the pending label with the button disabled.
        assertEquals("0", u.weChatReview);
        assertTrue(u.imgMy.contains("/files/") && u.imgInfo.contains("/files/") && u.imgQr.contains("/files/"));
        AddWechatActivity again = start(AddWechatActivity.class);
        waitUntil("under review", () -> ((TextView) again.findViewById(R.id.button)).getText().toString().equals("待审核"));
        assertEquals("mei123", ((TextView) again.findViewById(R.id.wechat_tv)).getText().toString());
        assertFalse(again.findViewById(R.id.button).isEnabled());
    }
}
