/*
 * Drives the launcher ChannelsActivity under Robolectric against the service, which is restarted
 * before each test, and checks what its menu, About Us, Back key and idle timer lead to. Started
 * activities are read from the shadow's queue of next started activities, which launch() clears so
 * that each test sees only what its own steps started. Dialogs are found through the Views and
 * AccountTest helpers, and the main looper is advanced with idleFor to reach timed behaviour.
 * Tests that call launch() again build a new launcher in the same app, so a choice made on the
 * first launcher shapes the next Back press.
 */
package com.ms.islambox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.ms.islambox.AccountTest.waitForDialog;
import static com.ms.islambox.Views.dialog;
import static com.ms.islambox.Views.press;
import static com.ms.islambox.Views.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings menu, About Us, the exit prompt of the launcher and the idle banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The review menu entry and the Review radio choice must both open this Uri, and equality
	 * compares the whole string.
	 */
	private static final Uri STORE = Uri.parse("market://details?id=com.ms.islambox");

	/**
	 * Reassigned by every launch(), including the calls made inside a test, so later assertions
	 * always refer to the newest launcher.
	 */
	private ChannelsActivity launcher;

	@Before
	public void launch() {
		Service.start();
		launcher = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
		// Drops whatever setup started, so that viewed() and the null check below see only
		// activities started by the test's own steps.
		shadowOf(launcher).clearNextStartedActivities();
	}

	/**
	 * Pops the oldest started intent, asserts that it is a VIEW intent and returns its data for
	 * the caller to compare.
	 */
	private Uri viewed() {
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData();
	}

	@Test
	public void helpPrivacyPolicyAndReviewOpenTheirAddresses() {
		Views.menu(launcher, R.id.option_help);
		// Only the help entry is waited for; the privacy and review entries are read straight
		// after their menu call.
		Service.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
		assertEquals(Uri.parse("http://www.appvendor.example/help"), viewed());
		Views.menu(launcher, R.id.option_privacy_policy);
		assertEquals(Uri.parse(launcher.getString(R.string.privacy_policy_url)), viewed());
		Views.menu(launcher, R.id.option_review_google_play_store);
		assertEquals(STORE, viewed());
	}

	@Test
	public void aboutUsShowsTheDeviceIdAndVersion() {
		Views.click(launcher, "About Us");
		AboutUsActivity about = VodsTest.next(launcher, AboutUsActivity.class);
		// Both texts are matched whole, label included, so rewording the string resources breaks
		// these assertions.
		assertEquals("Device ID: 02:00:00:00:00:00", ((TextView) about.findViewById(R.id.deviceId)).getText().toString());
		assertEquals("IslamBox Version: 1.0", ((TextView) about.findViewById(R.id.versionName)).getText().toString());
	}

	/**
	 * Presses Back on the launcher and chooses an option of the review prompt.
	 */
	private void exitChoosing(int option) {
		// With no earlier choice recorded, Back brings up the Review App prompt; the helper ticks
		// one radio by id and confirms it, leaving what follows to the caller.
		launcher.onBackPressed();
		AlertDialog prompt = dialog();
		assertEquals("Review App", title(prompt));
		((RadioButton) prompt.findViewById(option)).setChecked(true);
		press(prompt, BUTTON_POSITIVE);
	}

	@Test
	public void backOffersToReviewOnceOrToBeRemindedLater() {
		exitChoosing(R.id.radioRemindMeLater);
		assertTrue(launcher.isFinishing());

		// A fresh launcher after Remind me later: its Back press must bring the prompt again,
		// which exitChoosing asserts by title.
		launch();
		exitChoosing(R.id.radioReviewIslambox);
		assertEquals(STORE, viewed());
		// Choosing Review starts exactly one activity, the store page, and leaves the launcher
		// open.
		assertEquals(null, shadowOf(launcher).getNextStartedActivity());
		assertFalse(launcher.isFinishing());

		// Reviewed: Back now closes at once.
		launch();
		// The latest dialog is kept before Back, so the equality below proves that Back showed no
		// new prompt once the user has reviewed.
		AlertDialog before = dialog();
		launcher.onBackPressed();
		assertTrue(launcher.isFinishing());
		assertEquals(before, dialog());
	}

	@Test
	public void noThanksClosesAndAsksNoMore() {
		exitChoosing(R.id.radioNoThanks);
		assertTrue(launcher.isFinishing());
		// After No thanks a fresh launcher's Back finishes at once, with no prompt in between.
		launch();
		launcher.onBackPressed();
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void tellAFriendSendsTheMailThenThanks() {
		exitChoosing(R.id.radioTellAFriend);
		AlertDialog form = dialog();
		assertEquals("Tell a Friend", title(form));
		((TextView) form.findViewById(R.id.emailFriend)).setText("friend@example.com");
		((TextView) form.findViewById(R.id.emailBodyFriend)).setText("Have a look");
		press(form, BUTTON_POSITIVE);
		// Sending goes through the service, so the thank-you dialog is polled for; its positive
		// button is what finishes the launcher.
		waitForDialog(launcher.getString(R.string.thank_you));
		press(dialog(), BUTTON_POSITIVE);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void theBannerShowsAfterFourMinutesWithoutATouch() throws Exception {
		// 241 seconds is four minutes plus one second, so the idle check that runs after the limit
		// has passed falls inside the span that idleFor executes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(241));
		// The idle check runs every five seconds.
		waitForDialog(launcher.getString(R.string.banner_title));
	}

	/**
	 * The image of the ad popup that the activity shows, or null.
	 */
	private static ImageView banner(Activity activity) {
		// Scans every dialog shown so far and keeps the platform AlertDialog whose context wraps
		// this activity and whose title is the banner title; its custom view is taken as the
		// image.
		for (Dialog popup : ShadowDialog.getShownDialogs()) {
			if (((ContextWrapper) popup.getContext()).getBaseContext() == activity && popup instanceof AlertDialog
					&& activity.getString(R.string.banner_title).equals(title((AlertDialog) popup))) {
				return (ImageView) shadowOf((AlertDialog) popup).getView();
			}
		}
		return null;
	}

	@Test
	public void aProgramsDetailShowsTheServicesBanner() {
		// Reaches VodDetailActivity through the programs grid as a user would, opening the first
		// item.
		VodsProgramActivity programs = VodsTest.programsOfLectures();
		Service.waitFor(() -> VodsTest.filled(programs, R.id.vod_programs_gridView));
		shadowOf(VodsTest.grid(programs, R.id.vod_programs_gridView)).performItemClick(0);
		VodDetailActivity detail = VodsTest.next(programs, VodDetailActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(241));
		// The popup can show before its image is fetched, so both the popup and a bitmap drawable
		// are waited for.
		Service.waitFor(() -> banner(detail) != null && banner(detail).getDrawable() instanceof BitmapDrawable);
		// The service's banner image, fitted into the popup's 780 x 266, not the bundled banner1.
		assertEquals(266, ((BitmapDrawable) banner(detail).getDrawable()).getBitmap().getHeight());
	}
}
