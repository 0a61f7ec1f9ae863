/*
 * Plays the channel stream URL held by UserData in a VideoView with standard media controls,
 * showing a custom loading dialog until the stream is prepared or fails. setUpIds turns an RTSP
 * URL into its HTTP playlist form and starts playback. On the first error it logs to Crashlytics
 * and switches to a video bundled in the app's raw resources, and onDestroy hides the dialog.
 */
package com.ms.islambox;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.crashlytics.android.Crashlytics;
import com.ms.classes.UserData;
import com.ms.helpers.CustomDialog;

public class VideoPlayerNew extends AppCompatActivity {
    private static final String TAG = VideoPlayerNew.class.getSimpleName();
    String url;
    VideoView simpleVideoView;
    UserData userData;
    public Dialog customDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_player_new);
        customDialog = CustomDialog.customDialog(this);
        CustomDialog.showDialog(this, customDialog);
        userData = UserData.getInstance();
        // The URL is read once here and must not be null, since setUpIds calls contains on it.
        url = userData.getChannelStramUrl();
        setUpIds();
    }

    private void setUpIds() {
        simpleVideoView = (VideoView) findViewById(R.id.simpleVideoView);
        // This local refers to the same view as the field and is the one the lambdas below use.
        final VideoView simpleVideoView = (VideoView) findViewById(R.id.simpleVideoView);
        simpleVideoView.setOnCompletionListener(mp -> {
            Log.d(TAG, "onCompletion: ");
        });
        // On error, fall back to the bundled video
        simpleVideoView.setOnErrorListener((mp, what, extra) -> {
            CustomDialog.hideDialog(this, customDialog);
            Log.d(TAG, "onError: Occured" + mp.toString() + " What is " + what + " Extra is " + extra);
            Crashlytics.log("Error Occured On Media Player "+mp.toString()+" What "+what+" Extra"+extra);
            // Points at the video bundled as R.raw.youtube, played through an android.resource
            // URI.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.youtube);
            // If the bundled video fails too, VideoView shows its own error message.
            if (uri.toString().equals(url)) return false;
            // Storing the fallback URI lets the check above spot a second failure, so the fallback
            // is tried only once.
            url = uri.toString();
            simpleVideoView.setVideoURI(uri);
            simpleVideoView.requestFocus();
            simpleVideoView.start();
            // Returning true keeps VideoView from showing its own error message while the fallback
            // plays.
            return true;
        });
        simpleVideoView.setOnPreparedListener(mp -> {
            Log.d(TAG, "onPrepared: " + mp.toString());
            CustomDialog.hideDialog(this, customDialog);
        });
        // The same rewrite as the full-screen player: the part before the first '?' gets "rtsp"
        // replaced by "http" and "/playlist.m3u8" added, then the query is put back.
        if (url.contains("rtsp")) {
            String[] videoUrlParts = url.split("\\?");
            url = videoUrlParts[0].replace("rtsp", "http") + "/playlist.m3u8";
            if (videoUrlParts.length > 1) {
                url += ("?" + videoUrlParts[1]);
            }
        }
        Log.d(TAG, "setUpIds: Url is" + url);
        //set the uri of the video to be played
        simpleVideoView.setVideoURI(Uri.parse(url));
        simpleVideoView.requestFocus();
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(simpleVideoView);
        simpleVideoView.setMediaController(mediaController);
        // VideoView holds this start until the stream is prepared, so calling it right after
        // setVideoURI is enough.
        simpleVideoView.start();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop: ");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        // Hiding the dialog here keeps it from outliving the activity when the player closes
        // before the stream is prepared.
        CustomDialog.hideDialog(this, customDialog);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        super.onBackPressed();
    }
}
