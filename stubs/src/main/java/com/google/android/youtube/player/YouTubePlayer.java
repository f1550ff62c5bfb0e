// Stand-in for the YouTube player API's YouTubePlayer: plays nothing, records what it is told.
package com.google.android.youtube.player;

public class YouTubePlayer {
    private String videoId;
    private boolean playCalled;

    /**
     * Records the ID only; the YouTube API's loadVideo also starts playback.
     */
    public void loadVideo(String videoId) {
        this.videoId = videoId;
    }

    public void play() {
        playCalled = true;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlayCalled() {
        return playCalled;
    }

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
