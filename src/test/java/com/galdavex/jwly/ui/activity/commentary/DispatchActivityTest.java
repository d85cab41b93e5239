/*
 * Drives the moment-posting screen against the test backend. Each posting test logs in through
 * open(), adds media through the picture grid, then sends with post(). It checks the toast,
 * whether the screen finishes, and the moment stored in server state. open() has to run before
 * add() and post(), because it fills the activity and grid fields they read. The grid's last cell
 * is the add slot, so its item count is the number of picked files plus one.
 */
package com.galdavex.jwly.ui.activity.commentary;

import android.Manifest;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.activity.mine.TaskActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DispatchActivityTest extends AppTest {
    DispatchActivity a;
    RecyclerView pics;

    void open() {
        loginApp("13300000001");
        // Media-read permissions are granted before the screen starts, so it launches with picker
        // access already held.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        a = start(DispatchActivity.class);
        pics = a.findViewById(R.id.recyclerView);
    }

    /** Taps the add slot (the last cell). */
    void add() {
        // The add slot is the last position. With one image picked the count is 2, so position 1
        // is tapped.
        int n = pics.getAdapter().getItemCount();
        pics.findViewHolderForAdapterPosition(n - 1).itemView.performClick();
    }

    void post(String text) {
        ((EditText) a.findViewById(R.id.send_et)).setText(text);
        a.findViewById(R.id.send).performClick();
    }

    @Test
    public void theMomentTaskOpensIt() {
        loginApp("13300000001");
        TaskActivity tasks = start(TaskActivity.class);
        RecyclerView daily = tasks.findViewById(R.id.recyclerView1);
        waitUntil("daily tasks", () -> texts(daily).contains("发布一条动态"));
        // Every visible row whose text contains the task title has its button clicked, not only
        // the first match.
        for (int i = 0; i < daily.getChildCount(); i++) {
            if (texts(daily.getChildAt(i)).contains("发布一条动态")) {
                daily.getChildAt(i).findViewById(R.id.button).performClick();
            }
        }
        assertEquals(DispatchActivity.class.getName(), nextStarted(tasks).getComponent().getClassName());
    }

    @Test
    public void postsTextWithTwoImages() throws Exception {
        open();
        add();
        pickFromAlbum("a.png");
        // One pick gives one image plus the add slot, so the count becomes 2. The second pick
        // makes it 3.
        waitUntil("first image", () -> pics.getAdapter().getItemCount() == 2);
        // RecyclerView returns no view holder for a position that is not laid out. Idling first
        // lets add() find the new last cell.
        idle();
        add();
        pickFromAlbum("b.png");
        waitUntil("second image", () -> pics.getAdapter().getItemCount() == 3);
        post("出去玩啦");
        waitToast("发布成功");
        assertTrue(a.isFinishing());
        State.Moment m = server.state().moments.get(0);
        assertEquals("出去玩啦", m.content);
        assertEquals(2, m.media.size());
        // Index 1 is the second picked image, and its stored mediaType is "1".
        assertEquals("1", m.media.get(1).getAsJsonObject().get("mediaType").getAsString());
    }

    @Test
    public void postsAVideo() throws Exception {
        open();
        add();
        File f = new File(app().getCacheDir(), "clip.mp4");
        Files.write(f.toPath(), new byte[64]);
        AlbumFile video = new AlbumFile();
        video.setPath(f.getPath());
        video.setMediaType(AlbumFile.TYPE_VIDEO);
        video.setDuration(5000);
        video.setSize(64);
        // The picker UI is bypassed: AlbumActivity's static result callback is called directly
        // with a 64-byte file marked as video.
        AlbumActivity.sResult.onAction(new ArrayList<>(List.of(video)));
        waitUntil("video uploaded", () -> pics.getAdapter().getItemCount() == 2);
        add();
        // With a video already in the grid, tapping the add slot again only raises the one-video
        // toast.
        waitToast("只能上传一个视频");
        // An empty text still posts here because the moment carries a video. Compare
        // refusesAnEmptyPost, which has no media.
        post("");
        waitToast("发布成功");
        State.Moment m = server.state().moments.get(0);
        assertEquals("2", m.media.get(0).getAsJsonObject().get("mediaType").getAsString());
        // The 5000 ms duration set on the AlbumFile is stored as 5, so it is sent in seconds.
        assertEquals(5, m.media.get(0).getAsJsonObject().get("videoDuration").getAsInt());
    }

    @Test
    public void refusesAnEmptyPost() {
        open();
        // Whitespace-only text with no media is refused, and no moment reaches the server.
        post("   ");
        waitToast("内容不能为空");
        assertTrue(server.state().moments.isEmpty());
    }
}
