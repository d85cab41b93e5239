/*
 * Files a user report through the report screen. The test picks a reason cell, types a description
 * and attaches one picture through the album picker, then submits. It checks the toast, that the
 * screen finishes, and the report the server recorded. The reported user's id is passed in the
 * "userId" extra.
 */
package com.galdavex.jwly.ui.activity.commentary;

import android.Manifest;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportActivityTest extends AppTest {

    @Test
    public void reportsWithReasonTextAndPicture() {
        loginApp("13800000081");
        BackendServer.Peer she = server.login("13900000082");
        ReportActivity report = start(ReportActivity.class, "userId", she.userId);
        // Media permissions are granted after the screen starts but before the picture cell opens
        // the picker.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ((RecyclerView) report.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        ((EditText) report.findViewById(R.id.content)).setText("骗我转账");
        RecyclerView pictures = report.findViewById(R.id.recyclerView2);
        // Before any pick the picture grid holds only the add cell. After one pick its count
        // becomes 2.
        pictures.getChildAt(0).performClick();
        pickFromAlbum(report, "proof.png", AlbumFile.TYPE_IMAGE);
        waitUntil("picture added", () -> pictures.getAdapter().getItemCount() == 2);
        report.findViewById(R.id.button).performClick();
        waitToast("举报成功");
        assertTrue(report.isFinishing());
        JsonObject r = server.state().reports.get(0);
        assertEquals(she.userId, r.get("userId").getAsString());
        assertEquals("诈骗", r.get("reason").getAsString());
        assertEquals("骗我转账", r.get("content").getAsString());
        assertEquals(1, r.getAsJsonArray("images").size());
        // Submitting also leaves a server message whose sender is user_1.
        assertEquals("user_1", server.state().messages.get(0).from);
    }
}
