/*
 * Tests throwing a bottle: text with an image picked from the album is uploaded and stored trimmed
 * with a server file URL, while blank text is refused and no bottle is stored.
 */
package com.galdavex.jwly.ui.activity.treehole;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.State;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TreeSendActivityTest extends AppTest {

    @Test
    public void sendsTextWithAnImage() throws Exception {
        loginApp("13500000001");
        // Media read permissions are granted on the application shadow before the album is opened.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        TreeSendActivity a = start(TreeSendActivity.class);
        a.findViewById(R.id.img).performClick();
        pickFromAlbum("bottle.png");
        // The close button becoming visible is taken as the sign that the upload finished.
        waitUntil("image uploaded", () -> a.findViewById(R.id.close).getVisibility() == View.VISIBLE);
        ((EditText) a.findViewById(R.id.send_et)).setText("  一个秘密  ");
        // The text has spaces on both sides, and the stored content must have them trimmed.
        a.findViewById(R.id.send).performClick();
        waitToast("发送成功");
        assertTrue(a.isFinishing());
        State.Bottle b = server.state().bottles.get(0);
        assertEquals("一个秘密", b.content);
        // The URL is passed as the assertion message, so a failure shows it.
        assertTrue(b.imageUrl, b.imageUrl.contains("/files/"));
    }

    @Test
    public void refusesAnEmptySecret() {
        loginApp("13500000001");
        TreeSendActivity a = start(TreeSendActivity.class);
        ((EditText) a.findViewById(R.id.send_et)).setText("   ");
        // Spaces alone are refused as empty content.
        a.findViewById(R.id.send).performClick();
        waitToast("内容不能为空");
        assertTrue(server.state().bottles.isEmpty());
    }
}
