/*
 * Plays one stream full screen through a MediaPlayer drawn on a SurfaceView, with a panel holding
 * a carousel of related items that the viewer can pick from. onCreate reads the item's URL, title,
 * description, image and idle time from the intent extras, asks for audio focus, starts preparing
 * the stream behind a progress dialog, arms a one-shot idle timer and starts a loader whose list
 * fills the carousel. Touch and the media pause and play keys show or hide the panel and pause or
 * resume playback, while the left and right keys move the carousel by one item. The item list,
 * current index, stream type and carousel fragment live in static fields that the inner fragment
 * reads. doCleanUp stops and releases the shared player on completion, timeout, stop, destroy or
 * close.
 */
package com.ms.islambox;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ms.adaptor.GalleryItemAdaptor;
import com.ms.classes.MyProgressDialog;
import com.ms.classes.StreamInfo;
import com.ms.dataloaders.ChannelsLoader;
import com.ms.dataloaders.VodEpisodesLoader;
import com.ms.dataloaders.VodsLoader;
import com.ms.fragments.EpisodeListFragment;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.Log;
import com.ms.helpers.UserMessage;
import com.ms.util.ImageCache;
import com.ms.util.ImageFetcher;
import com.ms.util.ImageResizer;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivityFullScreen_SurfaceView extends FragmentActivity implements
		AudioManager.OnAudioFocusChangeListener, IUserNotifications,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		LoaderManager.LoaderCallbacks<List<StreamInfo>>,
		SurfaceHolder.Callback {

	public static final String TAG = "VideoPlayerActivityFullScreen";
	public String _title;
	public String _description;
	public SurfaceView mVideoView = null;
	private String videoUrl;
	/**
	 * Delay in milliseconds before the idle timer closes the player, parsed from the
	 * "videoIdleTime" string extra.
	 */
	private long _videoIdleTime;
	private MyProgressDialog progressDialog;
	private int location = 0;
	private String _detailImage;
	private MediaPlayer player;
	private SurfaceHolder surfaceHolder;
	private Timer myFreeTimeCounter;
	ImageView gallary_large;
	TextView selected_item;
	private static RelativeLayout galleryLayout;
	private static ImageFetcher _imageFetcher;
	private Bitmap _pictureHolder;
	/**
	 * Index the carousel selects; it starts at the "episodeItem" extra and is changed only by
	 * CarouselFragment.newInstance, within the loaded list's bounds.
	 */
	private static int visibleItemIndex;
	private static String _streamType;
	private static Context mContext;
	/**
	 * List from the loader; it stays null until the first load finishes and is shared with the
	 * carousel's adapter and click handlers.
	 */
	private static List<StreamInfo> _streamInfo = null;
	public static String CategoryId = null;
	// fragment for image carousel
	private static CarouselFragment fragment;

	@Override
	public void onAudioFocusChange(int focusChange) {

		// Ducking and transient loss both just pause, a permanent loss pauses and closes the
		// activity, and regaining focus resumes.
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			Log.i(TAG, "AF Transient");
			if (player != null) {
				// Pause...
				player.pause();
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
			Log.i(TAG, "AF Loss");
			if (player != null) {
				// Pause...
				player.pause();
			}
			// ...and release
			mVideoView = null;
			// Finishing runs onPause, onStop and onDestroy, which release the player and give the
			// audio focus back.
			finish();
			break;
		case AudioManager.AUDIOFOCUS_GAIN:
			Log.i(TAG, "AF Gain");
			if (player != null) {
				// Start...
				player.start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.i(TAG, "onCompletion called.");
		// On phones the player closes when playback ends; on tablets it stays
		// open.
		if (!CommonMethods.isRunningOnTablet(this)) {
			// Releasing the player before finish frees it at once rather than waiting for onStop.
			doCleanUp();
			this.finish();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int e, int x) {
		Log.e(TAG, "IO Error e=" + e + " x=" + x);
		UserMessage userMessage = new UserMessage(this, true);
		userMessage.showPopup(
				getResources().getString(R.string.stream_not_available_title),
				getString(R.string.stream_not_available_message));
		// Returning true tells MediaPlayer the error was handled, so onCompletion is not also
		// called for it.
		return true;
	}

	// Toggles the gallery panel when the video surface is touched.
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			boolean rv = false;

			// Only ACTION_DOWN toggles, so one tap toggles the panel once; move and up events
			// return false and are not consumed.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				toggleGalleryPanel();

				rv = true;
			}

			return rv;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_MEDIA_STOP:
			Log.d(TAG, "onKeyDown : stop called");
			closeActivity();
			break;
		case KeyEvent.KEYCODE_BACK:
			Log.d(TAG, "onKeyDown : back called");
			closeActivity();
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:

			// newInstance moves visibleItemIndex only if the new index is in range: at index 0 of
			// a five-item list, left keeps 0 and the new carousel reselects item 0.
			fragment = fragment.newInstance(visibleItemIndex - 1);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.carousel, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.commit();
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:

			fragment = fragment.newInstance(visibleItemIndex + 1);
			FragmentTransaction ftr = getFragmentManager().beginTransaction();
			ftr.replace(R.id.carousel, fragment);
			ftr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ftr.commit();

			break;

		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			toggleGalleryPanel();

			break;

		case KeyEvent.KEYCODE_MEDIA_PLAY:

			Log.d(TAG, "onKeyDown : play called");
			// Play hides the panel if it is open and resumes only when paused; returning true
			// keeps the key from the default handling.
			if (galleryLayout.getVisibility() == View.VISIBLE) {
				galleryLayout.setVisibility(View.GONE);
				selected_item.setVisibility(View.GONE);
			}

			if (!player.isPlaying()) {
				player.start();
			}
			return true;

		default:
			break;
		}

		// Keys that are not consumed above, including the stop, back and left/right keys after
		// their work, also reach the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = this;
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Focus is asked for on the music stream, the same stream the player uses; when it is
		// refused, finish() is called but the rest of onCreate still runs.
		int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
		if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			Log.e(TAG, "Can't get AudioFocus " + result);
			finish();
		}
		Bundle bExtras = getIntent().getExtras();
		// The intent must carry extras, or getString is called on null.
		CategoryId = bExtras.getString("categoryId");
		// The carousel opens at the item being played.
		visibleItemIndex = bExtras.getInt("episodeItem", 0);
		fragment = new CarouselFragment();
		// Window features must be requested before setContentView, which is why this precedes the
		// layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// hide status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.full_screen_player2);
		// Must come before loadImage below, because it creates _imageFetcher.
		initCache();

		mVideoView = (VideoView) findViewById(R.id.videoViewFullScreen);
		galleryLayout = (RelativeLayout) findViewById(R.id.video_play_back_layout);
		gallary_large = (ImageView) findViewById(R.id.playing_video_image);
		selected_item = (TextView) findViewById(R.id.txt_select_item);
		Bundle b = getIntent().getExtras();

		// A missing or non-numeric "videoIdleTime" extra makes Long.valueOf throw and stops
		// onCreate.
		_videoIdleTime = Long.valueOf(b.getString("videoIdleTime"));
		_streamType = b.getString("StreamType");

		TextView episodeTilte = (TextView) findViewById(R.id.txt_related_episodeTitle);
		_title = b.getString("Title");
		episodeTilte.setText(_title);// displaying title

		TextView episodeDescription = (TextView) findViewById(R.id.txt_related_episodeDescription);
		_description = b.getString("Description");
		episodeDescription.setText(_description);

		// Listeners are set before playVideo so that onPrepared and onError are in place when
		// preparation finishes.
		player = new MediaPlayer();// creating media player instance
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnPreparedListener(this);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mVideoView.setOnTouchListener(onTouchListener);
		surfaceHolder = mVideoView.getHolder();
		// surfaceCreated attaches the player to the surface once the surface exists.
		surfaceHolder.addCallback(this);

		videoUrl = b.getString("videoUrl");
		_detailImage = b.getString("detail_image");

		_imageFetcher.loadImage(_detailImage, gallary_large);
		// The dialog goes up first: onPrepared, posted later on this thread, dismisses it, and a
		// stream that cannot be opened shows its message above it.
		showProgressDialog();
		playVideo(videoUrl);

		scheduleAdTimer();
		// initialise loader to load data
		getSupportLoaderManager().initLoader(0, null, this);
		// forceLoad starts loading right away instead of waiting for the loader to begin on its
		// own.
		getSupportLoaderManager().getLoader(0).forceLoad();

	}

	private void playVideo(String url) {

		// RTSP links are played through their HTTP playlist equivalent
		if (url.contains("rtsp")) {
			String[] videoUrlParts = url.split("\\?");
			url = videoUrlParts[0].replace("rtsp", "http") + "/playlist.m3u8";
			if (videoUrlParts.length > 1) {
				url += ("?" + videoUrlParts[1]);
			}
		}

		// When setDataSource throws, prepareAsync is never reached, so the failure is reported
		// through onError.
		try {
			player.setDataSource(this, Uri.parse(url));
			player.prepareAsync();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Calling onError directly gives a bad URL or a wrong player state the same popup as a
			// failure the player reports.
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (SecurityException e) {
			e.printStackTrace();
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IOException e) {
			e.printStackTrace();
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}

		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);

	}


	/**
	 * A new dialog is made on each call; onPrepared or doCleanUp dismisses it.
	 */
	private void showProgressDialog() {
		Log.d(TAG, "showProgressDialog");
		progressDialog = new MyProgressDialog(this, true);
		progressDialog.show();
	}

	private void dismissProgressDialog() {
		Log.d(TAG, "dismissProgressDialog");
		// The null check makes a second dismiss harmless, since onPrepared and doCleanUp can both
		// run.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	

	// Cleans up and closes the player once the idle time has elapsed
	private Runnable Timer_Tick = new Runnable() {
		// Runs on the UI thread through TimerMethod, because the Timer fires on its own background
		// thread while the player and dialog belong to the UI thread.
		public void run() {
			doCleanUp();
			finish();
		}
	};

	// method to call the timer
	private void scheduleAdTimer() {
		myFreeTimeCounter = new Timer();
		// The task fires once, _videoIdleTime milliseconds after onCreate, whether or not the
		// video is still playing: "60000" closes it after one minute.
		myFreeTimeCounter.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}
		}, _videoIdleTime);

		Log.d(TAG, "Idle Time: " + String.valueOf(_videoIdleTime));
	}

	/**
	 * Timer method is run when the set video idle time is elapsed.
	 */
	private void TimerMethod() {
		// Run on UI thread
		runOnUiThread(Timer_Tick);
	}

	@Override
	protected void onResume() {
		super.onResume();
		_imageFetcher.setExitTasksEarly(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		doCleanUp();
	}

	@Override
	protected void onPause() {
		// The player may already be released and set to null by doCleanUp; the exception that
		// pause then throws is caught here.
		try {
			player.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
		// Leaving the screen ends the activity rather than keeping it paused in the background.
		finish();

		_imageFetcher.setExitTasksEarly(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		_imageFetcher.closeCache();
		doCleanUp();
		// Cancelling the timer keeps the idle task from running after the activity is destroyed.
		myFreeTimeCounter.cancel();
		// Gives back the audio focus that onCreate requested.
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		am.abandonAudioFocus(this);
	}

	/**
	 * Free resources
	 */
	private void doCleanUp() {

		dismissProgressDialog();

		// The null check lets doCleanUp run more than once, since completion, stop, destroy and
		// close all call it.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * Public method allows an external agent to close the activity if needed.
	 */
	public void closeActivity() {
		doCleanUp();
		this.finish();
	}

	/**
	 * Null implementation for User Notifications. In VideoPlayerActivity, we do
	 * not need
	 */
	public void userValidatedSuccessfully(String serverMessage) {
		// Null Implementation.
	}

	// Callback function for onPrepared.
	public void onPrepared(MediaPlayer mediaPlayer) {
		dismissProgressDialog();
		// Starting here, after asynchronous preparation, is the only place the first playback
		// begins.
		mediaPlayer.start();
	}

	// Unused UserNotifications interface method. No-op.
	public void loginStatusChanged() {
	}

	public static int getScreenHeight(Context ctx) {
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Height and width are in pixels of the default display.
		return display.getHeight();
	}

	public static int getScreenWidth(Context ctx) {
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		return display.getWidth();
	}

	public void mute() {
		AudioManager am = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);

		// setStreamMute mutes the whole music stream on the device, not just this player.
		am.setStreamMute(AudioManager.STREAM_MUSIC, true);
	}

	public void unmute() {
		AudioManager am = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);

		am.setStreamMute(AudioManager.STREAM_MUSIC, false);
	}

	public void toggleGalleryPanel() {
		// Display gallery
		if ((galleryLayout.getVisibility() == View.GONE)
				&& (selected_item.getVisibility() == View.GONE)) {
			if (_streamType.equals("com.islambox.VOD")) {
				player.pause();
			} else {
				player.pause();
			}

			selected_item.setVisibility(View.VISIBLE);
			galleryLayout.setVisibility(View.VISIBLE);
		} else {
			// Hide gallery

			if (_streamType.equals("com.islambox.VOD")) {
				player.start();
			} else {
				player.start();
			}

			galleryLayout.setVisibility(View.GONE);
			selected_item.setVisibility(View.GONE);
		}

	}

	/**
	 * An inner class, so it reads the activity's views and player directly; its list, index and
	 * fetcher come from the activity's static fields.
	 */
	public class CarouselFragment extends Fragment {
		int mCurCheckPosition = 0;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}

		/**
		 * Returns a fresh fragment; its only other effect is to set the shared index that
		 * onCreateView selects.
		 */
		public CarouselFragment newInstance(int position) {
			CarouselFragment f = new CarouselFragment();
			// The carousel moves only within the loaded list.
			if (_streamInfo != null && position >= 0 && position < _streamInfo.size())
				visibleItemIndex = position;
			return f;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);

			Gallery gallery = (Gallery) inflater.inflate(
					R.layout.image_gallery, null);

			// The adapter is built over the shared list, so it shows whatever the last load
			// delivered.
			GalleryItemAdaptor Adapter = new GalleryItemAdaptor(
					VideoPlayerActivityFullScreen_SurfaceView.mContext, 0,
					_streamInfo, VideoPlayerActivityFullScreen_SurfaceView._streamType, _imageFetcher);

			gallery.setAdapter(Adapter);
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					galleryLayout.setVisibility(View.GONE);
					selected_item.setVisibility(View.GONE);
					// stop and reset return the player to its idle state, which setDataSource in
					// playVideo requires before a new URL.
					player.stop();
					player.reset();
					showProgressDialog();
					// The clicked item's stream is prepared behind a new progress dialog, and
					// onPrepared starts it as it did the first one.
					playVideo(_streamInfo.get(position).get_streamUrl());

					_imageFetcher.loadImage(_streamInfo.get(position)
							.get_detailImage(), gallary_large);

					TextView episodeTilte = (TextView) findViewById(R.id.txt_related_episodeTitle);
					episodeTilte.setText(_streamInfo.get(position).get_title());

					TextView episodeDescription = (TextView) findViewById(R.id.txt_related_episodeDescription);
					episodeDescription.setText(_streamInfo.get(position)
							.get_description());

				}
			});

			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// The label follows the focused item, which is not necessarily the one
					// playing.
					selected_item.setText(_streamInfo.get(position).get_title());
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			gallery.requestFocus();
			// Selects the index that newInstance set, so the carousel opens on the current item.
			gallery.setSelection(visibleItemIndex);

			return gallery;
		}
	}

	@Override
	public Loader<List<StreamInfo>> onCreateLoader(int arg0, Bundle arg1) {
		Loader<List<StreamInfo>> theLoader = null;
		// The "com.islambox.VOD" stream type loads the episodes for the current category and
		// program; any other type loads the channel list.
		if (_streamType.equals("com.islambox.VOD")) {
			theLoader = new VodEpisodesLoader(this, VodsLoader.PackageId, CategoryId, EpisodeListFragment._programId);
		} else {
			theLoader = new ChannelsLoader(mContext);
		}
		return theLoader;
	}

	@Override
	public void onLoadFinished(Loader<List<StreamInfo>> arg0,
			List<StreamInfo> streamInfo) {
		// Stored before the empty check, so the carousel's handlers always see the latest result.
		_streamInfo = streamInfo;
		// A failed or empty load builds no carousel: it has no item to show or select.
		if (streamInfo == null || streamInfo.isEmpty()) {
			return;
		}
		// Rebuilds the carousel at the current index now that the list exists.
		fragment = fragment.newInstance(visibleItemIndex);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.carousel, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}

	@Override
	public void onLoaderReset(Loader<List<StreamInfo>> arg0) {
	}

	private void initCache() {

		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				this, "thumbs");
		cacheParams.setMemCacheSizePercent(this, 0.25f); // Set memory cache to
															// 25% of app memory
		_imageFetcher = new ImageFetcher(this, 486, 273);

		_pictureHolder = ImageResizer.decodeSampledBitmapFromResource(
				getResources(), R.drawable.detail_img, 486, 273);
		_imageFetcher.setLoadingImage(_pictureHolder);
		_imageFetcher.setImageFadeIn(false);

		// The ImageFetcher takes care of loading images into our ImageView
		// children asynchronously
		FragmentManager fragmentManager = getSupportFragmentManager();
		_imageFetcher.addImageCache(fragmentManager, cacheParams);

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The video shows on the surface once it exists.
		if (player != null) {
			// Without a display the prepared video would play its sound with no picture; after
			// doCleanUp the player is null and this does nothing.
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
