package com.seltetix.create.app.v2.youtube;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.VideoView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.SavedPreferences;

/*******************************************************************************************
 * Purpose              :   Show YouTube video
 *
 * Class                :   YouTubePlayerActivity
 *
 * Variable             :   sp,video_id,myVideoView,currentlyRelationId;
 ******************************************************************************************/

public class YouTubePlayerActivity extends FragmentActivity {
    SavedPreferences sp;
    String video_id;
    VideoView myVideoView;

    public String currentlyRelationId = "";

    //Current relation id of the page in which the functionality is done will be assigned to MyApplication.currentlyRelationId
    @Override
    protected void onStart() {
        super.onStart();
        // Writes this screen's relation id back to the global on every start, including returns
        // from other screens.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    /*******************************************************************************************
     * Function Name       :   onCreate
     *
     * Input parameter     :   savedInstanceState
     *
     * Purpose             :   get instance of Video View from xml,
     *                         set FLAG_FULLSCREEN
     *                         assign video view to myVideoView
     *                         set currentlyRelationId.
     *                         get video_link from intent
     *                         and get Videoid from it,start Activity.
     ******************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_you_tube_player);

        MyApplication.getAppInstance().trackScreenView(getString(R.string.youtube));

        // The flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        currentlyRelationId = MyApplication.currentlyRelationId;
        myVideoView = (VideoView) findViewById(R.id.videoView);
        sp = new SavedPreferences(getApplicationContext());
        // A "video_link" extra is required. The id runs from just after "v=" to the next "&", or
        // to the end when there is none. Without "v=", it is the text after the last "/" up to
        // "?" or the end.
        String Video_url = getIntent().getStringExtra("video_link");
        int start = Video_url.contains("v=") ? Video_url.indexOf("v=") + 2 : Video_url.lastIndexOf('/') + 1;
        int end = Video_url.indexOf(Video_url.contains("v=") ? "&" : "?", start);
        video_id = Video_url.substring(start, end >= 0 ? end : Video_url.length());
        Intent myIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + video_id));
        startActivity(myIntent);

    }
}
