// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API): the
// player a Provider hands to its OnInitializedListener.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video's thumbnail without playing it. */
    void cueVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
