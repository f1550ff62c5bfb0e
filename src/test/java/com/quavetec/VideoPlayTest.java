/*
 * Launches VideoPlayActivity with a video ID extra and checks, through the stub YouTubePlayerView,
 * that the player it is handed loads that ID and is told to play.
 */
package com.quavetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    @Test
    public void theGivenVideoIsLoadedAndPlayed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("VideoId", "wCycle2026A");
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        YouTubePlayerView view = activity.findViewById(R.id.youtube_view);
        // The view creates its player in a task posted to the main looper, so getLastPlayer stays
        // null until that task runs.
        TestSupport.await(() -> view.getLastPlayer() != null);
        YouTubePlayer player = view.getLastPlayer();
        assertEquals("wCycle2026A", player.getVideoId());
        assertTrue(player.isPlayCalled());
    }
}
