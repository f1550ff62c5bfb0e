/*
 * Plays one YouTube video whose id comes from the "VideoId" Intent extra. onCreate initializes the
 * player view with the app's API key string resource and registers this activity as the listener.
 * On success, a fresh player loads and plays the id; a failure is ignored.
 */
package com.quavetec;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoPlayActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {
    YouTubePlayerView youTubePlayerView;
    Toolbar toolbar;
    public String VIDEO_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        VIDEO_ID = getIntent().getStringExtra("VideoId");
        toolbar = findViewById(R.id.toolbarVideoPlayer);
        youTubePlayerView = findViewById(R.id.youtube_view);
        // Initialization completes through the listener callbacks, so VIDEO_ID must already be set
        // here.
        youTubePlayerView.initialize(getString(R.string.youtube_api_key), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Playback starts only on a fresh player; a restored player is left to resume on its own.
        if (player == null) return;
        if (!wasRestored) {
            /** start buffering **/
            player.loadVideo(VIDEO_ID);
            player.play();
        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }
}
