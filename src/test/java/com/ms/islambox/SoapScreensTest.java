/*
 * Drives RegisterActivity, ChannelDetail and VideoPlayerNew against the service, which is
 * restarted before each test. ChannelDetail is opened with what earlier screens would leave
 * behind: the credentials in the userDetail prefs and the channel in the UserData instance.
 * played() then waits for it to start VideoPlayerNew and returns that intent, so a test can build
 * the player from it. Answers come back through the app's threads and show as AppCompat alerts, so
 * waitForMessage polls the latest shown alert by its message text and press() clicks a button and
 * drains the looper. The linking tests rely on the service remembering which device and account an
 * earlier Watch linked.
 */
package com.ms.islambox;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import com.ms.classes.UserData;

import standin.StandInService;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The newest version's screens, which talk to the service by SOAP, started as Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class SoapScreensTest {

	/**
	 * Prefix of the image and stream addresses put into UserData; the player test rebuilds the
	 * expected stream address from it.
	 */
	private static final String HOST = "http://127.0.0.1:18080";

	@Before
	public void service() {
		Service.start();
	}

	/**
	 * The AppCompat dialog shown last, or null.
	 */
	private static AlertDialog alert() {
		// Only the latest dialog counts: a platform dialog or a dismissed one gives null, so
		// callers keep waiting. The AlertDialog here is the AppCompat class this file imports.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static void waitForMessage(final String message) {
		// Matches the message text exactly, newlines included, as the linking tests show.
		Service.waitFor(() -> alert() != null && message.equals(message(alert())));
	}

	/**
	 * The looper is drained after the click so the button's effect, such as finishing the form or
	 * starting the player, is visible at once; it needs a showing alert.
	 */
	private static void press(int which) {
		alert().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(RegisterActivity form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	/**
	 * Fills the personal page, presses Next, then fills the login page and presses Next again.
	 * Each Next checks its own page, so an empty first name stops on the first page and a
	 * mismatched confirmPassword on the second.
	 */
	private static RegisterActivity register(String firstName, String email, String confirmPassword) {
		RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(form, R.id.edt_firstname, firstName);
		type(form, R.id.edt_lastname, "Rahman");
		type(form, R.id.edt_mobile, "0123456789");
		form.findViewById(R.id.btn_next).performClick();
		type(form, R.id.edt_email, email);
		type(form, R.id.edt_password, "secret1");
		type(form, R.id.edt_confirm_password, confirmPassword);
		form.findViewById(R.id.btn_next).performClick();
		return form;
	}

	@Test
	public void registerThenTheServiceRefusesTheSameEmail() {
		RegisterActivity form = register("Sara", "sara@example.com", "secret1");
		// The message appears only after the service answers; its positive button finishes the
		// form.
		waitForMessage("Registered");
		press(BUTTON_POSITIVE);
		assertTrue(form.isFinishing());

		// Typed with a trailing space, sent trimmed: the same email.
		register("Sara", "sara@example.com ", "secret1");
		waitForMessage("Email already registered");
	}

	@Test
	public void theRegisterFormRefusesAnEmptyFieldAndUnmatchedPasswords() {
		RegisterActivity form = register("", "omar@example.com", "secret1");
		assertTrue(ShadowToast.showedToast("No empty field allowed. "));
		// The empty first name keeps the form on its personal page.
		assertEquals(View.VISIBLE, form.findViewById(R.id.layout_personal).getVisibility());

		form = register("Omar", "omar@example.com", "secret2");
		assertTrue(ShadowToast.showedToast("Password and confirm password do not match."));
		assertEquals(View.VISIBLE, form.findViewById(R.id.layout_login).getVisibility());
		// Neither refused attempt showed any dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Opens a catalogue channel with what the user's login and the channel list would have left:
	 * the credentials in prefs userDetail, the channel in UserData.
	 */
	private static ChannelDetail channel(String packageId, String channelId, String email) {
		// commit() writes before ChannelDetail is built, so the screen finds the credentials when
		// it is created.
		RuntimeEnvironment.getApplication().getSharedPreferences("userDetail", 0).edit()
				.putString("username", email).putString("password", "secret1").commit();
		// getInstance() returns the shared object that the detail screen reads; each field it
		// needs is set here before the screen is built.
		UserData channel = UserData.getInstance();
		channel.setPackageId(packageId);
		channel.setChannelTitle("Channel " + channelId);
		channel.setChannelDesc("About channel " + channelId);
		channel.setChannelImage(HOST + "/images/" + channelId + ".png");
		channel.setChannelStramUrl(HOST + "/streams/" + channelId + ".mp4");
		return Robolectric.buildActivity(ChannelDetail.class).setup().get();
	}

	/**
	 * Presses Watch, or Yes on the dialog it led to, and returns the player's intent.
	 */
	private static Intent played(final ChannelDetail detail, Runnable press) {
		// The press is either Watch or Yes on the dialog it led to; the player is started after
		// the service answers, hence the wait.
		press.run();
		Service.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent player = shadowOf(detail).getNextStartedActivity();
		// Any other started activity, such as a different player class, fails here.
		assertEquals(VideoPlayerNew.class.getName(), player.getComponent().getClassName());
		return player;
	}

	private static Runnable watch(ChannelDetail detail) {
		return () -> detail.findViewById(R.id.btn_watch).performClick();
	}

	@Test
	public void aChannelShowsThenPlays() {
		Service.register("amina@example.com", "secret1");
		final ChannelDetail detail = channel("1", "101", "amina@example.com");
		assertEquals("Channel 101", ((TextView) detail.findViewById(R.id.title_channel)).getText().toString());
		assertEquals("About channel 101", ((TextView) detail.findViewById(R.id.desc_channel)).getText().toString());
		// The image is loaded asynchronously, so the check polls until the view holds a
		// BitmapDrawable of the expected width.
		Service.waitFor(() -> {
			Drawable image = ((ImageView) detail.findViewById(R.id.iv_channel)).getDrawable();
			return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() == 160;
		});
		played(detail, watch(detail));
	}

	@Test
	public void thePlayerPlaysTheChannelThenTheBundledVideoOnAnError() {
		Service.register("bilal@example.com", "secret1");
		ChannelDetail detail = channel("1", "102", "bilal@example.com");
		VideoPlayerNew player = Robolectric.buildActivity(VideoPlayerNew.class, played(detail, watch(detail))).setup().get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.simpleVideoView));
		assertEquals(HOST + "/streams/102.mp4", video.getVideoURIString());

		// An error swaps in the bundled raw clip, which must be started and not left waiting.
		video.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("android.resource://com.ms.islambox/" + R.raw.youtube, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void aPaidChannelNeedsASubscriptionAndTheRightPassword() throws Exception {
		Service.register("huda@example.com", "secret1");
		ChannelDetail detail = channel("2", "201", "huda@example.com");
		detail.findViewById(R.id.btn_watch).performClick();
		// Package 2 needs a subscription, so the first Watch is refused with this message.
		waitForMessage("You are not subscribed to this package");
		press(BUTTON_POSITIVE);

		// Only a test can subscribe a user.
		StandInService.start().subscribers.add("huda@example.com");
		played(detail, watch(detail));

		// An address that was never registered is refused as invalid credentials.
		detail = channel("2", "201", "nobody@example.com");
		detail.findViewById(R.id.btn_watch).performClick();
		waitForMessage("Invalid email or password");
	}

	@Test
	public void aDeviceLinkedToAnotherAccountIsUnlinkedThenPlays() {
		Service.register("first@example.com", "secret1");
		Service.register("second@example.com", "secret1");
		ChannelDetail detail = channel("1", "101", "first@example.com");
		// The first account's Watch links this device, so the second account's Watch is asked to
		// unlink it, and Yes leads on to the player.
		played(detail, watch(detail));

		detail = channel("1", "101", "second@example.com");
		detail.findViewById(R.id.btn_watch).performClick();
		waitForMessage("This device is linked to another account\nDo you want to unlink it and link to your account?");
		played(detail, () -> press(BUTTON_POSITIVE));
	}

	@Test
	public void anAccountLinkedToAnotherPlayerIsLinkedHereThenPlays() {
		Service.register("zaid@example.com", "secret1");
		ChannelDetail detail = channel("1", "101", "zaid@example.com");
		played(detail, watch(detail));

		// The same account on another player: the device id is kept in prefs device_info.
		detail.getSharedPreferences("device_info", 0).edit().putString("deviceId", "0a:1b:2c:3d:4e:5f").commit();
		detail.findViewById(R.id.btn_watch).performClick();
		waitForMessage("Your account is linked to another player. Do you want to link this one instead?");
		played(detail, () -> press(BUTTON_POSITIVE));
	}
}
