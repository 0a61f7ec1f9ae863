package com.ms.islambox;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import com.ms.classes.UserReviews;
import com.ms.helpers.AddRemoveServiceThread;

import standin.StandInService;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.ms.islambox.AccountTest.waitForDialog;
import static com.ms.islambox.Views.dialog;
import static com.ms.islambox.Views.press;
import static com.ms.islambox.Views.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ratings, reviews and favourites on the channel detail screen, opened from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	private ChannelsActivity launcher;

	@Before
	public void launch() {
		Service.start();
		// maryam is registered for every test, though only the tests that log in use the account.
		Service.register("maryam@example.com", "secret1");
		launcher = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
	}

	/**
	 * Logs in as the settings menu does, and lets the favourites refresh that follows finish.
	 */
	static void logIn(ChannelsActivity launcher, String email) {
		Views.menu(launcher, R.id.option_account_info);
		AccountTest.logIn(email, "secret1");
		waitForDialog("Login Successful");
		press(dialog(), BUTTON_POSITIVE);
	}

	/**
	 * Taps the first channel, Quran Recitations (101), and waits for its rating and reviews.
	 */
	static ChannelDetailActivity quranRecitations(ChannelsActivity launcher) {
		Service.waitFor(() -> VodsTest.filled(launcher, R.id.channel_gridView));
		// Clears the Channels-tab intent that the launch started, so VodsTest.next returns the
		// detail screen this tap opens.
		shadowOf(launcher).clearNextStartedActivities();
		shadowOf((GridView) launcher.findViewById(R.id.channel_gridView)).performItemClick(0);
		final ChannelDetailActivity detail = VodsTest.next(launcher, ChannelDetailActivity.class);
		// The rating text stays empty until the reply arrives, so the wait needs both the reviews
		// and a non-empty rating.
		Service.waitFor(() -> reviews(detail) != null && rating(detail).length() > 0);
		return detail;
	}

	private static String rating(ChannelDetailActivity detail) {
		return ((TextView) detail.findViewById(R.id.channel_total_rating)).getText().toString();
	}

	private static List<String> reviews(ChannelDetailActivity detail) {
		ListFragment fragment = (ListFragment) detail.getSupportFragmentManager().findFragmentById(R.id.user_review_wrapper);
		// Returns null while the fragment or its adapter is missing, so callers can tell "not
		// loaded" from an empty list.
		if (fragment == null || fragment.getListAdapter() == null) {
			return null;
		}
		List<String> reviews = new ArrayList<String>();
		for (int i = 0; i < fragment.getListAdapter().getCount(); i++) {
			UserReviews review = (UserReviews) fragment.getListAdapter().getItem(i);
			reviews.add(review.get_userName() + ": " + review.get_reviewText());
		}
		return reviews;
	}

	private static CheckBox favorite(ChannelDetailActivity detail) {
		return (CheckBox) detail.findViewById(R.id.checkbox_channel_favorite);
	}

	@Test
	public void theRatingAndReviewsShow() {
		Service.register("noor@example.com", "secret1");
		// Service.call takes key;value pairs joined by &, and seeds the rating and review before
		// the screen opens.
		Service.call("RateProduct", "productID;101&email;noor@example.com&rating;3.0");
		Service.call("AddReview", "productID;101&email;noor@example.com&review;Beautiful recitation");
		ChannelDetailActivity detail = quranRecitations(launcher);
		// One rating of 3.0 is shown as "3.00", with two decimals, and fills the bar to 3.
		assertEquals("3.00", rating(detail));
		assertEquals(3.0f, ((RatingBar) detail.findViewById(R.id.channel_rating_bar)).getRating(), 0);
		// Reviews are shown as "name: text", with the name the service returns.
		assertEquals("[Test User: Beautiful recitation]", reviews(detail).toString());
	}

	@Test
	public void withoutTheServiceTheScreenStaysUpWithoutReviews() {
		Service.waitFor(() -> VodsTest.filled(launcher, R.id.channel_gridView));
		// Stopped only after the grid has filled, so only the detail screen's requests fail.
		StandInService.stop();
		shadowOf(launcher).clearNextStartedActivities();
		// Service.crashes runs the block, and the string of its result must be "[]" for the test
		// to pass.
		assertEquals("[]", Service.crashes(() -> {
			shadowOf((GridView) launcher.findViewById(R.id.channel_gridView)).performItemClick(0);
			ChannelDetailActivity detail = VodsTest.next(launcher, ChannelDetailActivity.class);
			final Fragment reviews = detail.getSupportFragmentManager().findFragmentById(R.id.user_review_wrapper);
			// Waits until no loader or AddRemoveServiceThread is still running, so the null
			// checked below is final.
			Service.waitFor(() -> !reviews.getLoaderManager().hasRunningLoaders() && !Service.runs(AddRemoveServiceThread.class));
			assertNull(reviews(detail));
		}).toString());
	}

	@Test
	public void twoUsersRatingsAverage() {
		Service.call("RateProduct", "productID;101&email;noor@example.com&rating;5.0");
		logIn(launcher, "maryam@example.com");
		ChannelDetailActivity detail = quranRecitations(launcher);
		RatingBar bar = (RatingBar) detail.findViewById(R.id.channel_rating_bar);
		// Calling the listener with fromUser true stands for a user's drag. The service then holds
		// 5.0 from noor and 4.0 from maryam, and (5.0 + 4.0) / 2 gives "4.50". Each poll reopens
		// the screen to read a fresh rating.
		bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
		// The rating is sent three seconds after the last change.
		Service.waitFor(() -> "4.50".equals(rating(quranRecitations(launcher))));
	}

	/**
	 * Opens a program of Lectures from its grid: 0 is Stories of the Prophets (501), 1 Understanding Salah.
	 */
	private static ActivityController<VodDetailActivity> program(VodsProgramActivity programs, int position) {
		Service.waitFor(() -> VodsTest.filled(programs, R.id.vod_programs_gridView));
		shadowOf(VodsTest.grid(programs, R.id.vod_programs_gridView)).performItemClick(position);
		// The detail is built from the intent that the programs screen started, and its controller
		// is returned so callers can pause and resume it.
		return Robolectric.buildActivity(VodDetailActivity.class, shadowOf(programs).getNextStartedActivity()).setup();
	}

	private static String storiesRating(VodsProgramActivity programs) {
		// Each call opens a new detail screen, so the rating shown reflects the service's state at
		// that moment.
		TextView rating = (TextView) program(programs, 0).get().findViewById(R.id.vod_total_rating);
		Service.waitFor(() -> rating.getText().length() > 0);
		return rating.getText().toString();
	}

	@Test
	public void aUserWhoLogsInToRateAVideoRatesUnderTheirEmail() {
		// Seeds an earlier rating of 1.0 from maryam, so the final value shows whether her new
		// rating replaces this one.
		Service.call("RateProduct", "productID;501&email;maryam@example.com&rating;1.0");
		VodsProgramActivity programs = VodsTest.programsOfLectures();
		RatingBar bar = (RatingBar) program(programs, 0).get().findViewById(R.id.vod_rating_bar);
		// This first change happens while logged out, and opens the login dialog that
		// AccountTest.logIn then fills.
		bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
		AccountTest.logIn("maryam@example.com", "secret1");
		waitForDialog("Login Successful");
		press(dialog(), BUTTON_POSITIVE);
		// After login the same change is sent again. Replacing her 1.0 gives "4.00", whereas
		// averaging 1.0 and 4.0 would give "2.50".
		bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
		// Her earlier rating is replaced, not averaged with one of nobody's.
		Service.waitFor(() -> "4.00".equals(storiesRating(programs)));
	}

	@Test
	public void aVideosDetailKeepsItsProgramWhenAnotherWasOpenedOverIt() {
		logIn(launcher, "maryam@example.com");
		VodsProgramActivity programs = VodsTest.programsOfLectures();
		ActivityController<VodDetailActivity> stories = program(programs, 0);
		stories.pause();
		// A second program is opened and paused over Stories. After resuming, the favourite must
		// still go to 501, not to the other program.
		program(programs, 1).pause();
		stories.resume();
		stories.get().findViewById(R.id.checkbox_vod_favorite).performClick();
		Service.waitFor(() -> launcher.getSharedPreferences("favorites", 0).getBoolean("maryam@example.com501", false));
	}

	@Test
	public void anAddedReviewShowsInTheList() {
		logIn(launcher, "maryam@example.com");
		final ChannelDetailActivity detail = quranRecitations(launcher);
		detail.findViewById(R.id.btn_addreview).performClick();
		AlertDialog form = dialog();
		((TextView) form.findViewById(R.id.user_review_txtfield)).setText("A <calm> & clear voice");
		// The review text contains <, > and &. The expected list shows < and > dropped and &
		// turned into " and ", which yields the double spaces.
		press(form, BUTTON_POSITIVE);
		Service.waitFor(() -> reviews(detail) != null && reviews(detail).size() == 1);
		assertEquals("[Test User: A calm  and  clear voice]", reviews(detail).toString());
	}

	@Test
	public void favouriteOnAndOff() {
		logIn(launcher, "maryam@example.com");
		final ChannelDetailActivity detail = quranRecitations(launcher);
		favorite(detail).performClick();
		Service.waitFor(() -> favoriteKept(detail));
		favorite(detail).performClick();
		Service.waitFor(() -> !favoriteKept(detail));
		// A newly opened detail screen must also show the box unticked once the favourite is
		// removed.
		assertFalse(favorite(quranRecitations(launcher)).isChecked());
	}

	private static boolean favoriteKept(ChannelDetailActivity detail) {
		return detail.getSharedPreferences("favorites", 0).getBoolean("maryam@example.com101", false);
	}

	@Test
	public void aLoggedOutUserIsAskedToLogInAndTheBoxStaysUnticked() {
		ChannelDetailActivity detail = quranRecitations(launcher);
		favorite(detail).performClick();
		assertEquals(launcher.getString(R.string.login_title), title(dialog()));
		// Declining the login leaves the box unticked, and adding a review asks for a login in the
		// same way.
		press(dialog(), BUTTON_NEGATIVE);
		assertFalse(favorite(detail).isChecked());

		detail.findViewById(R.id.btn_addreview).performClick();
		assertEquals(launcher.getString(R.string.login_title), title(dialog()));
	}

	@Test
	public void aRefusedFavouriteUnticksTheBox() {
		// Five favourites are kept for maryam before she adds 101, and in this setup the service
		// refuses that addition.
		for (String id : new String[] { "102", "201", "202", "203", "301" }) {
			Service.call("AddToFavorite", "packageid;1&productid;" + id + "&email;maryam@example.com");
		}
		logIn(launcher, "maryam@example.com");
		final ChannelDetailActivity detail = quranRecitations(launcher);
		favorite(detail).performClick();
		waitForDialog("Unable to Add...");
		// The untick follows the refusal reply, so it is waited for, not asserted at once.
		Service.waitFor(() -> !favorite(detail).isChecked());
	}
}
