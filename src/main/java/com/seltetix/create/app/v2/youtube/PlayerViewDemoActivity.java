/*
 * Plays one video in an embedded player: onCreate pulls the video id out of the "video_link" extra
 * into a field, then starts player setup with this activity as the callback, and
 * onInitializationSuccess later cues that id. Back closes the screen outright.
 */
package com.seltetix.create.app.v2.youtube;

import android.os.Bundle;
import android.view.Window;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.melrorix.aapkiapp.R;

public class PlayerViewDemoActivity extends YouTubeFailureRecoveryActivity {

  String video_id;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView, since Android rejects window features once content has been
    // set.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.playerview_demo);
    // A "video_link" extra is required. The id is the text after "v=" up to the next "&", so
    // "watch?v=abc12&t=30" gives "abc12". Without "v=", it is the text after the last "/" up to
    // "?" or the end.
    String Video_url = getIntent().getStringExtra("video_link");
    if (Video_url.contains("&")) {
      int start = Video_url.indexOf("v=") + 2;
      int end = Video_url.indexOf("&", start);
      video_id = Video_url.substring(start, end >= 0 ? end : Video_url.length());
    } else {
      int start = Video_url.contains("v=") ? Video_url.indexOf("v=") + 2 : Video_url.lastIndexOf('/') + 1;
      int end = Video_url.indexOf("?", start);
      video_id = Video_url.substring(start, end >= 0 ? end : Video_url.length());
    }
    YouTubePlayerView youTubeView = (YouTubePlayerView)
        findViewById(R.id.youtube_view);
    youTubeView.setMinimumHeight(200);
    youTubeView.setMinimumWidth(200);
    // Setup is asynchronous; its result arrives in onInitializationSuccess, by which time video_id
    // has been set.
    youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                      YouTubePlayer player, boolean wasRestored) {
    // A restored player already holds its video and position, so cueing again would restart it;
    // cueVideo loads the video without playing it.
    if (!wasRestored) {
      player.cueVideo(video_id);
    }

  }

  @Override
  protected YouTubePlayer.Provider getYouTubePlayerProvider() {
    return (YouTubePlayerView) findViewById(R.id.youtube_view);
  }

}
