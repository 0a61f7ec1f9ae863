/*
 * Robolectric tests of playing a channel, where each test reaches AccountAndDeviceValidator from
 * the launcher's channel grid. It gets there either by Watch Now on ChannelDetailActivity or by a
 * long press on a grid item. The validator's dialogs are answered with AccountTest and Views
 * helpers. played then waits for the validator to finish and checks that it started
 * VideoPlayerActivityFullScreen, whose extras carry the stream URL, title and package id.
 */
package com.ms.islambox;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInService;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.ms.islambox.AccountTest.logIn;
import static com.ms.islambox.AccountTest.waitForDialog;
import static com.ms.islambox.Views.dialog;
import static com.ms.islambox.Views.message;
import static com.ms.islambox.Views.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching: from a channel to the validator, which validates the account and device with the
 * service and starts the player.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

	/**
	 * Prefix of each expected videoUrl: the tests expect 101.mp4 and 102.mp4 for the first two
	 * channels of the package shown at launch, and 201.mp4 for the first channel of package row 1.
	 */
	private static final String STREAM = "http://127.0.0.1:18080/streams/";

	private ChannelsActivity launcher;

	@Before
	public void launch() {
		Service.start();
		launcher = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
		Service.waitFor(() -> VodsTest.filled(launcher, R.id.channel_gridView));
		// Drops the launcher's starts from setup, so VodsTest.next reads only the intents a test's
		// own clicks cause.
		shadowOf(launcher).clearNextStartedActivities();
	}

	private GridView grid() {
		return (GridView) launcher.findViewById(R.id.channel_gridView);
	}

	/**
	 * Long-presses a channel of the package shown and builds the validator it starts.
	 */
	private AccountAndDeviceValidator longPress(int position) {
		// Calls the long-click listener directly, with a null item view and the position also
		// passed as the id.
		grid().getOnItemLongClickListener().onItemLongClick(grid(), null, position, position);
		return VodsTest.next(launcher, AccountAndDeviceValidator.class);
	}

	private void showPackage(int position, final String firstChannel) {
		shadowOf(((android.support.v4.app.ListFragment) launcher.getSupportFragmentManager()
				.findFragmentById(R.id.package_list)).getListView()).performItemClick(position);
		// Waits until the grid lists firstChannel, so later long presses reach the new package's
		// channels rather than the old ones.
		Service.waitFor(() -> ChannelsActivityTest.titles(grid().getAdapter()).contains(firstChannel));
	}

	/**
	 * Waits for the validator to start the player, and returns the player's intent.
	 */
	static Intent played(AccountAndDeviceValidator validator) {
		// isFinishing turns true once the validator has called finish(), so the player intent is
		// read only after validation ends.
		Service.waitFor(validator::isFinishing);
		Intent player = shadowOf(validator).getNextStartedActivity();
		assertEquals(VideoPlayerActivityFullScreen.class.getName(), player.getComponent().getClassName());
		return player;
	}

	/**
	 * Logs in on this device, as the settings menu does.
	 */
	private void logInHere(String email) {
		Views.menu(launcher, R.id.option_account_info);
		// The password matches the one every test here registers.
		logIn(email, "secret1");
		waitForDialog("Login Successful");
	}

	@Test
	public void watchNowAsksALoggedOutUserToLogInThenPlays() {
		Service.register("omar@example.com", "secret1");
		shadowOf(grid()).performItemClick(0);
		ChannelDetailActivity detail = VodsTest.next(launcher, ChannelDetailActivity.class);
		detail.findViewById(R.id.btn_watchNow).performClick();
		AccountAndDeviceValidator validator = VodsTest.next(detail, AccountAndDeviceValidator.class);

		// A logged-out user first gets the validator's login dialog, titled with
		// R.string.login_title.
		assertEquals(launcher.getString(R.string.login_title), Views.title(dialog()));
		logIn("omar@example.com", "secret1");
		Intent player = played(validator);
		assertEquals(STREAM + "101.mp4", player.getStringExtra("videoUrl"));
		assertEquals("Quran Recitations", player.getStringExtra("Title"));
		assertEquals("1", player.getStringExtra("packageId"));
	}

	@Test
	public void aPaidChannelNeedsASubscription() throws Exception {
		Service.register("huda@example.com", "secret1");
		logInHere("huda@example.com");
		showPackage(1, "Makkah Live");

		AccountAndDeviceValidator validator = longPress(0);
		waitForDialog("Subscription Error");
		assertEquals("You are not subscribed to this package", message(dialog()));

		// Only a test can subscribe a user.
		StandInService.start().subscribers.add("huda@example.com");
		// A new long press starts a new validator, which after the subscription is added plays
		// channel 201.
		assertEquals(STREAM + "201.mp4", played(longPress(0)).getStringExtra("videoUrl"));
	}

	@Test
	public void aDeviceLinkedToAnotherAccountIsUnlinkedThenPlays() {
		Service.register("first@example.com", "secret1");
		Service.register("second@example.com", "secret1");
		logInHere("first@example.com");
		// Dismisses the Login Successful dialog; the account-info dialog is then opened again and
		// its positive button pressed, before the second account logs in through the validator.
		press(dialog(), BUTTON_POSITIVE);
		Views.menu(launcher, R.id.option_account_info);
		press(dialog(), BUTTON_POSITIVE);

		AccountAndDeviceValidator validator = longPress(0);
		logIn("second@example.com", "secret1");
		waitForDialog("Device already linked");
		// Pressing the positive button on this dialog lets the validator go on to start the
		// player.
		press(dialog(), BUTTON_POSITIVE);
		assertEquals(STREAM + "101.mp4", played(validator).getStringExtra("videoUrl"));
	}

	@Test
	public void anAccountLinkedToAnotherPlayerIsLinkedHereThenPlays() {
		Service.register("zaid@example.com", "secret1");
		logInHere("zaid@example.com");
		Views.menu(launcher, R.id.option_account_info);
		press(dialog(), BUTTON_POSITIVE);

		// The same account on another player: the device id is kept in prefs device_info.
		launcher.getSharedPreferences("device_info", 0).edit().putString("deviceId", "0a:1b:2c:3d:4e:5f").commit();
		// Position 1 is the second channel, hence 102.mp4 below.
		AccountAndDeviceValidator validator = longPress(1);
		logIn("zaid@example.com", "secret1");
		waitForDialog("Device already linked");
		assertEquals("Your account is linked to another player. Do you want to link this one instead?", message(dialog()));
		// Accepting the offer lets the validator go on and start the player.
		press(dialog(), BUTTON_POSITIVE);
		assertEquals(STREAM + "102.mp4", played(validator).getStringExtra("videoUrl"));
	}
}
