// Stand-in for the YouTube player API's YouTubePlayerView: an empty view that hands out a player.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private YouTubePlayer lastPlayer;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands a fresh player to the listener later, on the main looper. */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                lastPlayer = new YouTubePlayer();
                listener.onInitializationSuccess(YouTubePlayerView.this, lastPlayer, false);
            }
        });
    }

    /** The player last handed to a listener, or null. */
    public YouTubePlayer getLastPlayer() {
        return lastPlayer;
    }
}
