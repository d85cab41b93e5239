/*
 * Starts the video screen with a "uri" extra and inspects its ExoPlayer. The media item's uri must
 * equal the extra, play-when-ready must be on, and the repeat mode must be REPEAT_MODE_ALL, so the
 * clip plays at once and loops.
 */
package com.galdavex.jwly.ui.activity.commentary;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoActivityTest extends AppTest {

    @Test
    public void playsTheGivenUriLooping() {
        String uri = server.url() + "/files/clip.mp4";
        VideoActivity a = start(VideoActivity.class, "uri", uri);
        Player player = ((PlayerView) a.findViewById(R.id.playerView)).getPlayer();
        // localConfiguration is the media item's playback setup, and its uri is what the player
        // loads.
        assertEquals(uri, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
    }
}
