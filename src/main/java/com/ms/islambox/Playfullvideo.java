package com.ms.islambox;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.VideoView;

/**
 * Plays an item of the IslamBox screen full screen: the stream of the extra streamUrl.
 */
public class Playfullvideo extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		VideoView video = new VideoView(this);
		setContentView(video);
		String streamUrl = getIntent().getStringExtra("streamUrl");
		if (streamUrl != null) {
			video.setVideoURI(Uri.parse(streamUrl));
			video.start();
		}
	}
}
