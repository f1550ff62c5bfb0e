// Stand-in for the YouTube player API's YouTubeInitializationResult; initialization never fails here.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
