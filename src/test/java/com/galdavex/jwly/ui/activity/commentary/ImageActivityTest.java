/*
 * Checks two image screens. ImageActivity loads the picture named by its "uri" extra from the test
 * server and closes when the image is tapped. ImageActivity2 shows its sample-screenshot title and
 * closes from its back button.
 */
package com.galdavex.jwly.ui.activity.commentary;

import android.widget.ImageView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ImageActivityTest extends AppTest {

    @Test
    public void showsTheImageAndATapCloses() {
        ImageActivity a = start(ImageActivity.class, "uri", server.url() + "/files/sky.png");
        ImageView img = a.findViewById(R.id.img);
        // The picture is fetched from the server, so the check repeats until the ImageView holds a
        // drawable.
        waitUntil("image loaded", () -> img.getDrawable() != null);
        img.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theSampleScreenshotsShow() {
        ImageActivity2 a = start(ImageActivity2.class);
        assertTrue(texts(a.getWindow().getDecorView()).contains("示例截图"));
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }
}
