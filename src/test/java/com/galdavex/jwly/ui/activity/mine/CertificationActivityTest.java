/*
 * Tests both certification paths of the certification screen. @Before logs in, keeps the backend
 * user record u and waits until the screen shows the uncertified status. Real-name tests fill the
 * two fields through realName() and press the button. The photo test picks an image from the
 * album. Each test checks the toast, the status label and the matching field of u.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CertificationActivityTest extends AppTest {

    private State.User u;
    private CertificationActivity a;

    @Before
    public void open() {
        BackendServer.Peer me = loginApp("13800000011");
        u = server.state().user(me.userId);
        a = start(CertificationActivity.class);
        waitUntil("status", () -> texts(a.getWindow().getDecorView()).contains("未认证"));
    }

    /**
     * Sets both fields before pressing, so each call replaces whatever the previous call left in
     * them.
     */
    private void realName(String name, String idCard) {
        ((EditText) a.findViewById(R.id.name_et)).setText(name);
        ((EditText) a.findViewById(R.id.idCard_et)).setText(idCard);
        a.findViewById(R.id.realBt).performClick();
    }

    @Test
    public void certifiesTheRealName() {
        realName("张三", "11010519491231002X");
        waitToast("实名认证成功");
        waitUntil("real-name status", () -> ((TextView) a.findViewById(R.id.realStatus)).getText().toString().equals("已认证"));
        // The real-name input block is hidden once certification has succeeded.
        assertEquals(View.GONE, a.findViewById(R.id.realL).getVisibility());
        assertEquals("张三", u.realName);
    }

    @Test
    public void refusesEmptyOrWrongRealNameFields() {
        // The three calls hit the three refusals in turn: an empty name is reported first, then an
        // empty ID, then an ID in the wrong format. After all three, u.real stays false.
        realName("", "");
        waitToast("请输入真实姓名");
        realName("张三", "");
        waitToast("请输入身份证号");
        realName("张三", "123");
        waitToast("姓名或身份证号不正确");
        assertFalse(u.real);
    }

    @Test
    public void certifiesTheRealPersonWithAPhoto() throws Exception {
        // Media read permissions are granted up front so the album picker opens without a
        // permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        a.findViewById(R.id.faceBt).performClick();
        pickFromAlbum("face.png");
        waitToast("真人认证成功");
        waitUntil("face status", () -> ((TextView) a.findViewById(R.id.faceStatus)).getText().toString().equals("已认证"));
        assertEquals(true, u.face);
    }
}
