/*
 * Tests the profile editor. @Before seeds a nickname, gender and birthday through the API and
 * grants media permissions. It then opens the screen and waits for the nickname, keeping the
 * backend record u. Each test edits one field through its row, dialog or album pick. It checks the
 * screen label and the value stored in u.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.Manifest;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;
import com.galdavex.jwly.backend.State;
import com.galdavex.jwly.ui.dialog.EditDialog;
import com.galdavex.jwly.ui.dialog.mine.OccupationDialog;
import com.galdavex.jwly.ui.dialog.mine.SelectDateDialog;

import org.junit.Before;
import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EditorialMaterialActivityTest extends AppTest {

    private State.User u;
    private EditorialMaterialActivity a;

    @Before
    public void open() {
        BackendServer.Peer me = loginApp("13800000011");
        me.post("/api/users/updateUserInfo", "userNick", "阿强", "userGender", State.WOMAN, "userBirthday", "1995-05-05");
        u = server.state().user(me.userId);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        a = start(EditorialMaterialActivity.class);
        waitUntil("profile", () -> texts(a.getWindow().getDecorView()).contains("阿强"));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void changesTheNickname() {
        a.findViewById(R.id.nickL).performClick();
        EditDialog dialog = showing(EditDialog.class);
        ((EditText) dialog.findViewById(R.id.content)).setText("新名字");
        dialog.findViewById(R.id.sure).performClick();
        waitUntil("new nick shown", () -> text(R.id.nick).equals("新名字"));
        assertEquals("新名字", u.nick);
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        a.findViewById(R.id.nickL).performClick();
        // Confirms without typing anything, so the empty check must refuse and the stored nickname
        // stays unchanged.
        showing(EditDialog.class).findViewById(R.id.sure).performClick();
        waitToast("输入信息为空");
        assertEquals("阿强", u.nick);
    }

    @Test
    public void picksTheBirthday() {
        a.findViewById(R.id.birthdayL).performClick();
        SelectDateDialog dialog = showing(SelectDateDialog.class);
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(1990, 2, 8);
        dialog.findViewById(R.id.sure).performClick();
        waitUntil("birthday shown", () -> text(R.id.birthday).equals("1990-03-08"));
        assertEquals("1990-03-08", u.birthday);
    }

    @Test
    public void picksTheOccupation() {
        a.findViewById(R.id.jobL).performClick();
        OccupationDialog dialog = showing(OccupationDialog.class);
        // Lets pending main-looper work run so the dialog's choices are ready before confirming.
        idle();
        dialog.findViewById(R.id.button).performClick();
        // Any non-empty job is accepted, and the label must then match whatever was stored.
        waitUntil("job saved", () -> !u.job.isEmpty());
        waitUntil("job shown", () -> text(R.id.job).equals(u.job));
    }

    @Test
    public void uploadsTheAvatar() throws Exception {
        a.findViewById(R.id.headL).performClick();
        pickFromAlbum("me.png");
        waitUntil("avatar saved", () -> u.avatar.contains("/files/"));
        waitToast("保存成功");
    }

    @Test
    public void addsAndRemovesAPhoto() throws Exception {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // With an empty album the only child is the add tile; one saved photo makes two adapter
        // items.
        list.getChildAt(0).performClick();
        pickFromAlbum("photo.png");
        waitUntil("album saved", () -> u.album.size() == 1);
        waitUntil("photo shown", () -> list.getAdapter().getItemCount() == 2);
        idle();
        // The close button on child 0 deletes that photo, which must empty the backend album.
        list.getChildAt(0).findViewById(R.id.close).performClick();
        waitUntil("album emptied", () -> u.album.isEmpty());
    }

    @Test
    public void uploadsTheVideo() throws Exception {
        a.findViewById(R.id.videoL).performClick();
        pickFromAlbum("clip.mp4");
        waitUntil("video saved", () -> u.video.contains("/files/"));
    }

    @Test
    public void opensTheLabels() {
        a.findViewById(R.id.labelL).performClick();
        assertEquals(UserLabelActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
