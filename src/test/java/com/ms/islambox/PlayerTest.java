/*
 * Checks the two full-screen players as the validator would start them: validated() registers a
 * user, stores the matching credentials in the user_info prefs, runs AccountAndDeviceValidator on
 * a free-channel intent and retargets the intent it starts to the player class under test. The
 * VideoView player is driven by calling the listeners that ShadowVideoView holds, as the shadow
 * never prepares, fails or completes on its own. The SurfaceView player is followed through the
 * MediaPlayer instances caught by a ShadowMediaPlayer create listener and through
 * ShadowAudioManager's record of focus requests. The service is restarted before each test; one
 * test stops it after validation so that only the player's own requests fail.
 */
package com.ms.islambox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.StandInService;

import static com.ms.islambox.ChannelsActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The players, started with the extras that AccountAndDeviceValidator gives.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * Channel ids plus ".mp4" form the stream addresses: 101 is the first channel's stream and 102
	 * the second's, as asserted below.
	 */
	private static final String STREAM = "http://127.0.0.1:18080/streams/";

	@Before
	public void service() {
		Service.start();
	}

	/**
	 * The validator's intent for a free channel, as it builds it after a successful validation.
	 */
	private static Intent validated(Class<?> player) {
		// The user must exist on the service and the prefs must hold the same credentials, or the
		// validator would not reach the point of starting a player.
		Service.register("lina@example.com", "secret1");
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putString("email", "lina@example.com").putString("password", "secret1").commit();
		Intent channel = new Intent(RuntimeEnvironment.getApplication(), AccountAndDeviceValidator.class)
				.putExtra("Title", "Quran Recitations").putExtra("Description", "Recitations")
				.putExtra("streamUrl", STREAM + "101.mp4").putExtra("packageId", "1")
				.putExtra("videoIdleTime", "7200000").putExtra("StreamType", "com.islambox.CHANNEL");
		AccountAndDeviceValidator validator = Robolectric.buildActivity(AccountAndDeviceValidator.class, channel).setup().get();
		Intent intent = WatchTest.played(validator);
		// setClass keeps the validator's extras but changes the target, so the same validated
		// intent can open either player.
		return intent.setClass(RuntimeEnvironment.getApplication(), player);
	}

	/**
	 * A down and an up at the same instant and point, dispatched straight to the view, make a tap;
	 * the tests use it to toggle between pause and play.
	 */
	private static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void thePlayerPlaysPausesSwitchesFallsBackAndCloses() {
		final VideoPlayerActivityFullScreen player = Robolectric
				.buildActivity(VideoPlayerActivityFullScreen.class, validated(VideoPlayerActivityFullScreen.class)).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.videoViewFullScreen);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals(STREAM + "101.mp4", shadow.getVideoURIString());
		// The prepared callback is fired by hand with a null MediaPlayer, and the player is
		// expected to start playback on it.
		shadow.getOnPreparedListener().onPrepared(null);
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		// The first tap pauses and shows the playback layout; the second tap resumes.
		touch(video);
		assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
		assertEquals(View.VISIBLE, player.findViewById(R.id.video_play_back_layout).getVisibility());
		touch(video);
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		// The carousel holds the package's channels; choosing one plays it.
		Service.waitFor(() -> carousel(player) != null && carousel(player).getAdapter() != null);
		// The titles come from the service's package 1, in the order the adapter holds them.
		assertEquals("[Quran Recitations, Madinah Live]", titles(carousel(player).getAdapter()).toString());
		// Right and left move the carousel's choice one item; past either end it stays.
		for (int key : new int[] { KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT }) {
			// The looper is idled after each key so the Gallery's change of selection settles
			// before the next one. With two items: right gives 1, right again stays at 1, left
			// gives 0.
			player.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, carousel(player).getSelectedItemPosition());
		// One more right takes the choice from 0 to 1, Madinah Live.
		player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, carousel(player).getSelectedItemPosition());
		// Clicking position 1 both switches the stream to 102 and changes the title shown under
		// the video.
		carousel(player).performItemClick(null, 1, 1);
		assertEquals(STREAM + "102.mp4", shadow.getVideoURIString());
		assertEquals("Madinah Live", ((TextView) player.findViewById(R.id.txt_related_episodeTitle)).getText().toString());

		// After the fallback clip, the chosen stream is tried again.
		shadow.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		// An error switches to the bundled raw clip; its completion brings back 102, the last
		// chosen channel, not the 101 the intent carried.
		assertEquals("android.resource://com.ms.islambox/" + R.raw.youtube, shadow.getVideoURIString());
		shadow.getOnCompletionListener().onCompletion(null);
		assertEquals(STREAM + "102.mp4", shadow.getVideoURIString());

		// Back is handled in onKeyDown and finishes the player directly.
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(player.isFinishing());
	}

	/**
	 * The Gallery is added at runtime as the first child of the carousel holder, so an empty
	 * holder means that no channel list arrived; that is what the next test checks.
	 */
	private static Gallery carousel(VideoPlayerActivityFullScreen player) {
		android.view.ViewGroup holder = (android.view.ViewGroup) player.findViewById(R.id.carousel);
		return holder.getChildCount() == 0 ? null : (Gallery) holder.getChildAt(0);
	}

	@Test
	public void withoutTheServiceThePlayerPlaysWithoutItsCarousel() {
		Intent intent = validated(VideoPlayerActivityFullScreen.class);
		// The service is stopped only after validation, so the validator has its answer and only
		// the player's later requests go unanswered.
		StandInService.stop();
		VideoPlayerActivityFullScreen player = Robolectric.buildActivity(VideoPlayerActivityFullScreen.class, intent).setup().get();
		// Waits for the loaders to end rather than for a view, since with no service no view is
		// expected to appear.
		Service.waitFor(() -> !player.getSupportLoaderManager().hasRunningLoaders());
		assertNull(carousel(player));
		assertEquals(STREAM + "101.mp4", shadowOf((VideoView) player.findViewById(R.id.videoViewFullScreen)).getVideoURIString());
	}

	@Test
	public void theSurfaceViewPlayerPlaysTheStreamThroughMediaPlayer() {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Set before the activity is built, so every MediaPlayer it creates lands in the list; the
		// first one is taken as the stream's player.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(mediaPlayer));
		Intent intent = validated(VideoPlayerActivityFullScreen_SurfaceView.class);
		DataSource stream = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(STREAM + "101.mp4"));
		// Without media info the shadow cannot prepare this source; the arguments are a duration
		// of 60000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(stream, new ShadowMediaPlayer.MediaInfo(60000, 0));

		ActivityController<VideoPlayerActivityFullScreen_SurfaceView> controller = Robolectric
				.buildActivity(VideoPlayerActivityFullScreen_SurfaceView.class, intent).setup();
		Service.waitFor(() -> !players.isEmpty() && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(stream, shadowOf(players.get(0)).getDataSource());
		assertEquals(AudioManager.STREAM_MUSIC, shadowOf(players.get(0)).getTheAudioStreamType());

		// Once stopped, the player is released and a loss of audio focus finds none to pause; the
		// focus is given back when the screen goes.
		controller.pause().stop();
		// Pausing and then stopping the screen must release the player, which leaves the shadow in
		// END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		ShadowAudioManager audio = shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE));
		// Sends a transient focus loss to the listener of the last focus request; the test passes
		// only if that does not touch the released player.
		audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		controller.destroy();
		// The activity is itself the focus listener it registered, and on destroy it abandons
		// focus with that same listener.
		assertSame(controller.get(), audio.getLastAbandonedAudioFocusListener());
	}

	@Test
	public void theSurfaceViewPlayerTellsOfAStreamItCannotOpen() {
		Intent intent = validated(VideoPlayerActivityFullScreen_SurfaceView.class);
		DataSource stream = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(STREAM + "101.mp4"));
		// Makes setting this data source throw, so the player fails to open its stream during
		// setup.
		ShadowMediaPlayer.addException(stream, new IOException("cannot open"));

		VideoPlayerActivityFullScreen_SurfaceView player = Robolectric
				.buildActivity(VideoPlayerActivityFullScreen_SurfaceView.class, intent).setup().get();
		// The error dialog must already be showing when setup returns, since no waiting is done.
		AlertDialog dialog = Views.dialog();
		assertEquals(player.getString(R.string.stream_not_available_title), Views.title(dialog));
		Views.press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(player.isFinishing());
		// Once the player finishes, no dialog it showed may still be showing.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown.isShowing());
		}
	}
}
