/*
 * Full-screen video player that reads a stream's URL, title, description, image, type and ids from
 * the launching intent and plays it in a VideoView. RTSP links are rewritten to HLS playlist URLs.
 * On a playback error a bundled clip plays, and the stored URL is retried when that clip ends. A
 * loader fetches either VOD episodes or channels; when it finishes, a CarouselFragment gallery is
 * placed in the carousel container, and tapping an item plays that stream. Touches and media keys
 * toggle a panel that pauses playback and shows the gallery, and a one-shot timer closes the
 * activity after an idle delay. Static fields hold the gallery layout, image fetcher, carousel
 * index, fragment and stream list that the inner fragment reads.
 */
package com.ms.islambox;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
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
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.MediaController;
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
import com.ms.util.ImageCache;
import com.ms.util.ImageFetcher;
import com.ms.util.ImageResizer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivityFullScreen extends FragmentActivity implements
		IUserNotifications, OnCompletionListener,
		OnBufferingUpdateListener, OnErrorListener, OnPreparedListener, 
		LoaderManager.LoaderCallbacks<List<StreamInfo>> {

	public static final String TAG = "VideoPlayerActivityFullScreen";

	public VideoView mVideoView = null;
	public String CategoryId = null;
	public String _title;
	public String _description;
	/**
	 * Delay in milliseconds before the timer closes the activity. It is parsed from the
	 * "videoIdleTime" string extra, which must therefore hold a number.
	 */
	private long _videoIdleTime;
	private String _detailImage;
	ImageView gallary_large;
	private static RelativeLayout galleryLayout;
	private static ImageFetcher _imageFetcher;
	private Bitmap _pictureHolder;
	/**
	 * Index of the carousel item to select. newInstance changes it only when the new position
	 * falls inside the loaded list.
	 */
	private static int visibleItemIndex;
	private static CarouselFragment fragment;
	private static String _streamType;
	private static Context mContext;
	/**
	 * Stays null until the loader delivers a result. It is static so the inner fragment's adapter
	 * and listeners can read it.
	 */
	private static List<StreamInfo> _streamInfo = null;
	/**
	 * The last URL handed to playVideo, which onError retries after the fallback clip ends.
	 */
	private String videoUrl;
	private String _packgID;
	private MyProgressDialog progressDialog;
	private Timer myFreeTimeCounter;

	@Override
	public void userValidatedSuccessfully(String validator) {
	}

	@Override
	public void loginStatusChanged() {
	}

	@Override
	public void closeActivity() {
		doCleanUp();
		finish();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {

	}

	/**
	 * On phones the activity closes when the video ends; on tablets it stays open on the finished
	 * video.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.i(TAG, "onCompletion called.");
		if (CommonMethods.isRunningOnTablet(this) == false) {
			doCleanUp();
			finish();
		}
	}

	/**
	 * Swaps in the bundled raw clip and replaces the completion listener so that, when the clip
	 * ends, the stored URL is replayed and the panel toggled. Returning true marks the error as
	 * handled, so VideoView shows no error dialog of its own.
	 */
	@Override
	public boolean onError(final MediaPlayer mp, final int e, final int x) {
		Log.e(TAG, "IO Error e=" + e + " x=" + x);
		mVideoView.pause();
		Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.youtube);
		mVideoView.setVideoURI(video);
		mVideoView.start();
		mVideoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				playVideo(videoUrl);
				toggleGalleryPanel();
			}
		});
		dismissProgressDialog();
		// If the panel was hidden, this pauses the clip that just started and shows the gallery.
		toggleGalleryPanel();
		return true;
	}

	/**
	 * Restarts the same media each time it reaches its end.
	 */
	private OnCompletionListener completionListener = new OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer m) {
			m.start();
		}
	};

	/**
	 * PLAY returns true directly; every other case falls through to the superclass handler,
	 * including BACK after the activity has already been closed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			toggleGalleryPanel();
			break;

		case KeyEvent.KEYCODE_MEDIA_PLAY:
			Log.d(TAG,"onKeyDown : play called");
			if (galleryLayout.getVisibility() == View.VISIBLE) {
				galleryLayout.setVisibility(View.GONE);
				selected_item.setVisibility(View.GONE);
			}
			if (mVideoView.isPlaying() == false)
				mVideoView.start();
			return true;
		case KeyEvent.KEYCODE_MEDIA_STOP:
			Log.d(TAG,"onKeyDown : stop called");
			closeActivity();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// newInstance ignores out-of-range indexes. At item 0, for example, LEFT leaves
			// visibleItemIndex at 0 and the carousel is rebuilt on the same item.
			fragment = fragment.newInstance(visibleItemIndex - 1);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.carousel, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.commit();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			fragment = fragment.newInstance(visibleItemIndex + 1);
			FragmentTransaction ft2 = getFragmentManager().beginTransaction();
			ft2.replace(R.id.carousel, fragment);
			ft2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft2.commit();
			break;
		case KeyEvent.KEYCODE_BACK:
			Log.d(TAG,"onKeyDown : back called");
			closeActivity();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * requestWindowFeature must run before setContentView, and initCache must run before the
	 * detail image is loaded through _imageFetcher.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = VideoPlayerActivityFullScreen.this;
		Bundle extras = getIntent().getExtras();
		IslamBoxApplication.setBrightness(VideoPlayerActivityFullScreen.this);
		_streamType = extras.getString("StreamType");
		CategoryId = extras.getString("categoryId");
		_packgID = extras.getString("packageId");
		// The carousel opens at the item being played.
		visibleItemIndex = extras.getInt("episodeItem", 0);
		fragment = new CarouselFragment();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.full_screen_player);

		initCache();

		mVideoView = (VideoView) findViewById(R.id.videoViewFullScreen);
		galleryLayout = (RelativeLayout) findViewById(R.id.video_play_back_layout);
		gallary_large = (ImageView) findViewById(R.id.playing_video_image);
		selected_item = (TextView) findViewById(R.id.txt_select_item);

		// The intent extras must include a numeric "videoIdleTime" string, or parsing throws.
		_videoIdleTime = Long.valueOf(extras.getString("videoIdleTime"));
		TextView episodeTilte = (TextView) findViewById(R.id.txt_related_episodeTitle);
		_title = extras.getString("Title");
		episodeTilte.setText(_title);
		TextView episodeDescription = (TextView) findViewById(R.id.txt_related_episodeDescription);
		_description = extras.getString("Description");
		episodeDescription.setText(_description);

		mVideoView.setOnCompletionListener(VideoPlayerActivityFullScreen.this);
		mVideoView.setOnErrorListener(VideoPlayerActivityFullScreen.this);
		mVideoView.setOnTouchListener(onTouchListener);

		// Only VOD streams get a seek controller; a missing "StreamType" extra makes equals throw.
		if (_streamType.equals("com.islambox.VOD")){
		MediaController mMedia = new MediaController(this, true);
		mMedia.setMediaPlayer(mVideoView);
		mMedia.setAnchorView(mVideoView);}

		videoUrl = extras.getString("videoUrl");
		_detailImage = extras.getString("detail_image");
		_imageFetcher.loadImage(_detailImage, gallary_large);

		// Playback begins in onPrepared, which also dismisses the dialog shown just after.
		playVideo(videoUrl);

		showProgressDialog();
		// The idle countdown starts at creation, whether or not playback has begun.
		scheduleAdTimer();
		getSupportLoaderManager().initLoader(0, null, this);
		// forceLoad starts the fetch right away; the result arrives in onLoadFinished.
		getSupportLoaderManager().getLoader(0).forceLoad();
	}

	private void playVideo(String videoUrl) {
		// RTSP links are played as HTTP live streams
		if (videoUrl.contains("rtsp") == true) {
			String parts[] = videoUrl.split("\\?");
			videoUrl = parts[0].replace("rtsp", "http");
			videoUrl += "/playlist.m3u8";
			if (parts.length > 1)
				videoUrl += "?" + parts[1];
		}

		mVideoView.setVideoURI(Uri.parse(videoUrl));
		mVideoView.requestFocus();

		// Restores this activity as the completion listener, replacing the one onError may have
		// installed.
		mVideoView
				.setOnCompletionListener(VideoPlayerActivityFullScreen.this);
		mVideoView.setOnPreparedListener(VideoPlayerActivityFullScreen.this);
	}

	/**
	 * ACTION_DOWN is consumed so the view still receives the ACTION_UP of the same gesture. While
	 * the fallback clip plays, no touch is consumed and the panel is not toggled.
	 */
	private OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean consumed = false;
			if (event.getAction() == MotionEvent.ACTION_UP
					&& checkIfRawPlaying() == false) {
				toggleGalleryPanel();
				consumed = true;
			} else if (event.getAction() == MotionEvent.ACTION_DOWN
					&& checkIfRawPlaying() == false) {
				consumed = true;
			}
			return consumed;
		}
	};

	// Checks via reflection whether the bundled error clip is the current video
	private boolean checkIfRawPlaying() {
		boolean result = false;
		try {
			Field mUriField = VideoView.class.getDeclaredField("mUri");
			mUriField.setAccessible(true);
			Uri mUri = (Uri) mUriField.get(mVideoView);
			Uri video = Uri.parse("android.resource://" + getPackageName()
					+ "/" + R.raw.youtube);
			result = mUri.getPath().equals(video.getPath());
		} catch (Exception e) {
		}
		return result;
	}

	private void showProgressDialog() {
		Log.d(TAG, "showProgressDialog");
		// A new dialog is created on every call, replacing any reference already held.
		progressDialog = new MyProgressDialog(this, true);
		progressDialog.show();
	}

	private void dismissProgressDialog() {
		Log.d(TAG, "dismissProgressDialog");
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the reference makes a second dismiss call do nothing.
			progressDialog = null;
		}
	}

	/**
	 * Schedules a single run after _videoIdleTime milliseconds. The Timer runs on its own thread,
	 * so the task only posts Timer_Tick to the UI thread.
	 */
	private void scheduleAdTimer() {
		myFreeTimeCounter = new Timer();
		myFreeTimeCounter.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}
		}, _videoIdleTime);
		Log.d(TAG, "Idle Time: " + String.valueOf(_videoIdleTime));

	}

	private void TimerMethod() {
		runOnUiThread(Timer_Tick);
	}

	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			doCleanUp();
			finish();
		}
	};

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

	/**
	 * Playback is stopped and the activity finished on every pause, so it never resumes from the
	 * background. The image fetcher is then told to abandon its pending work.
	 */
	@Override
	protected void onPause() {
		try {
			if (mVideoView != null) {
				mVideoView.pause();
				mVideoView.stopPlayback();
			} else {
				android.util.Log
						.d(TAG, "onPause: Media Player is Null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
		finish();
		_imageFetcher.setExitTasksEarly(true);
	}

	/**
	 * Cancelling the timer keeps Timer_Tick from running after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_imageFetcher.closeCache();
		doCleanUp();
		myFreeTimeCounter.cancel();
	}

	/**
	 * Called from closeActivity, onCompletion, Timer_Tick, onStop and onDestroy. Nulling
	 * mVideoView makes every call after the first skip stopPlayback.
	 */
	private void doCleanUp() {
		dismissProgressDialog();
		if (mVideoView != null) {
			mVideoView.stopPlayback();
			mVideoView = null;
		}
	}

	/**
	 * The VideoView is ready at this point, so the loading dialog is closed and playback starts.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		dismissProgressDialog();
		mVideoView.start();
	}

	public static int getScreenHeight(Context ctx) {
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getHeight();
	}

	public static int getScreenWidth(Context ctx) {
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getWidth();
	}

	/**
	 * Mutes the device's music stream, not only this activity's audio.
	 */
	public void mute() {
		AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
	}

	public void unmute() {
		AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);
	}

	/**
	 * Label showing the title of the gallery item in focus. It is shown and hidden together with
	 * the gallery panel.
	 */
	TextView selected_item;

	/**
	 * The panel opens only when both the gallery and the label are hidden; opening it pauses
	 * playback. In any other state playback resumes and both are hidden. Both stream-type branches
	 * act the same.
	 */
	public void toggleGalleryPanel() {
		if (galleryLayout.getVisibility() == View.GONE
				&& selected_item.getVisibility() == View.GONE) {
			if (_streamType.equals("com.islambox.VOD")) {
				mVideoView.pause();
			} else {
				mVideoView.pause();
			}
			selected_item.setVisibility(View.VISIBLE);
			galleryLayout.setVisibility(View.VISIBLE);
		} else {
			if (_streamType.equals("com.islambox.VOD")) {
				mVideoView.start();
			} else {
				mVideoView.start();
			}
			galleryLayout.setVisibility(View.GONE);
			selected_item.setVisibility(View.GONE);
		}
	}

	/**
	 * An inner class, so it reads and updates the activity's fields directly. newInstance is an
	 * instance method, which is why onCreate creates the first fragment before any carousel
	 * exists.
	 */
	public class CarouselFragment extends Fragment {
		int mCurCheckPosition = 0;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}

		/**
		 * With a list of 5 items, for example, position 5 or -1 is rejected and visibleItemIndex
		 * keeps its value. Nothing moves while the list is null.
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
			// The gallery is built from the current static list and selects visibleItemIndex, so
			// it must be created after onLoadFinished stores the list.
			Gallery g = (Gallery) inflater.inflate(R.layout.image_gallery, null);
			GalleryItemAdaptor gia = new GalleryItemAdaptor(mContext, 0,
					_streamInfo, _streamType, _imageFetcher);
			g.setAdapter(gia);
			// Hides the panel, stops the current stream and shows the loading dialog before
			// playing the chosen item. It also updates the image, title and description to match
			// that item.
			g.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					galleryLayout.setVisibility(View.GONE);
					selected_item.setVisibility(View.GONE);
					mVideoView.stopPlayback();

					showProgressDialog();
					// Kept for onError's retry after the fallback clip.
					videoUrl = _streamInfo.get(position).get_streamUrl();
					playVideo(videoUrl);
					_imageFetcher.loadImage(_streamInfo.get(position)
							.get_sdImage(), gallary_large);

					TextView episodeTilte = (TextView) findViewById(R.id.txt_related_episodeTitle);
					episodeTilte.setText(_streamInfo.get(position).get_title());
					TextView episodeDescription = (TextView) findViewById(R.id.txt_related_episodeDescription);
					episodeDescription.setText(_streamInfo.get(position).get_description());
				}
			});
			g.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Keeps the label in step with the item that has focus as the gallery scrolls.
					selected_item.setText(_streamInfo.get(position).get_title());
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			g.requestFocus();
			g.setSelection(visibleItemIndex);

			return g;
		}
	}

	/**
	 * VOD streams load episodes: the package id comes from the extra, else from
	 * VodsLoader.PackageId; the category comes from the extra, else from
	 * VodsProgramActivity.CategoryId; the program always comes from
	 * EpisodeListFragment._programId. Every other stream type loads channels, filtered by package
	 * when one was passed.
	 */
	@Override
	public Loader<List<StreamInfo>> onCreateLoader(int arg0, Bundle arg1) {

		if (_streamType.equals("com.islambox.VOD")) {
			if(_packgID == null){
			if(CategoryId == null){
			return new VodEpisodesLoader(VideoPlayerActivityFullScreen.this,
					VodsLoader.PackageId, VodsProgramActivity.CategoryId, EpisodeListFragment._programId);
			}
			else{
				return new VodEpisodesLoader(VideoPlayerActivityFullScreen.this,
						VodsLoader.PackageId, CategoryId, EpisodeListFragment._programId);
			}				
			}
			else{
				if(CategoryId == null){
				return new VodEpisodesLoader(VideoPlayerActivityFullScreen.this,
						_packgID, VodsProgramActivity.CategoryId, EpisodeListFragment._programId);
				}
				else{
					return new VodEpisodesLoader(VideoPlayerActivityFullScreen.this,
							_packgID, CategoryId, EpisodeListFragment._programId);
				}		
			}
		} else {
			if (_packgID != null){
				return new ChannelsLoader(mContext, _packgID);
			}else{
			return new ChannelsLoader(mContext);
			}
		}
	}

	@Override
	public void onLoadFinished(Loader<List<StreamInfo>> arg0,
			List<StreamInfo> streamInfo) {
		// Stored before the empty check, so a null result also clears the list and stops DPAD
		// moves.
		_streamInfo = streamInfo;
		// A failed or empty load builds no carousel: it has no item to show or select.
		if (streamInfo == null || streamInfo.isEmpty()) {
			return;
		}

		// Builds the carousel at the starting index, which was taken from the "episodeItem" extra
		// in onCreate.
		fragment = fragment.newInstance(visibleItemIndex);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.carousel, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();

	}

	@Override
	public void onLoaderReset(Loader<List<StreamInfo>> arg0) {

	}

	/**
	 * Sets up a "thumbs" cache using a quarter of the app's memory for images. The fetcher and its
	 * placeholder are both sized 486 by 273, and the cache is attached through the support
	 * fragment manager.
	 */
	private void initCache() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				this, "thumbs");

		cacheParams.setMemCacheSizePercent(this, 0.25f);
		_imageFetcher = new ImageFetcher(this, 486, 273);
		_pictureHolder = ImageResizer.decodeSampledBitmapFromResource(
				getResources(), R.drawable.detail_img, 486, 273);

		_imageFetcher.setLoadingImage(_pictureHolder);
		_imageFetcher.setImageFadeIn(false);
		FragmentManager fragmentManager = getSupportFragmentManager();
		_imageFetcher.addImageCache(fragmentManager, cacheParams);
	}
}
