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

import java.util.ArrayList;
import java.util.List;

import com.ms.classes.UserReviews;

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
		shadowOf(launcher).clearNextStartedActivities();
		shadowOf((GridView) launcher.findViewById(R.id.channel_gridView)).performItemClick(0);
		final ChannelDetailActivity detail = VodsTest.next(launcher, ChannelDetailActivity.class);
		Service.waitFor(() -> reviews(detail) != null && rating(detail).length() > 0);
		return detail;
	}

	private static String rating(ChannelDetailActivity detail) {
		return ((TextView) detail.findViewById(R.id.channel_total_rating)).getText().toString();
	}

	private static List<String> reviews(ChannelDetailActivity detail) {
		ListFragment fragment = (ListFragment) detail.getSupportFragmentManager().findFragmentById(R.id.user_review_wrapper);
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
		Service.call("RateProduct", "productID;101&email;noor@example.com&rating;3.0");
		Service.call("AddReview", "productID;101&email;noor@example.com&review;Beautiful recitation");
		ChannelDetailActivity detail = quranRecitations(launcher);
		assertEquals("3.00", rating(detail));
		assertEquals(3.0f, ((RatingBar) detail.findViewById(R.id.channel_rating_bar)).getRating(), 0);
		assertEquals("[Test User: Beautiful recitation]", reviews(detail).toString());
	}

	@Test
	public void withoutTheServiceTheScreenStaysUpWithoutReviews() {
		Service.waitFor(() -> VodsTest.filled(launcher, R.id.channel_gridView));
		StandInService.stop();
		shadowOf(launcher).clearNextStartedActivities();
		shadowOf((GridView) launcher.findViewById(R.id.channel_gridView)).performItemClick(0);
		ChannelDetailActivity detail = VodsTest.next(launcher, ChannelDetailActivity.class);
		final Fragment reviews = detail.getSupportFragmentManager().findFragmentById(R.id.user_review_wrapper);
		Service.waitFor(() -> !reviews.getLoaderManager().hasRunningLoaders());
		assertNull(reviews(detail));
	}

	@Test
	public void twoUsersRatingsAverage() {
		Service.call("RateProduct", "productID;101&email;noor@example.com&rating;5.0");
		logIn(launcher, "maryam@example.com");
		ChannelDetailActivity detail = quranRecitations(launcher);
		RatingBar bar = (RatingBar) detail.findViewById(R.id.channel_rating_bar);
		bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
		// The rating is sent three seconds after the last change.
		Service.waitFor(() -> "4.50".equals(rating(quranRecitations(launcher))));
	}

	@Test
	public void anAddedReviewShowsInTheList() {
		logIn(launcher, "maryam@example.com");
		final ChannelDetailActivity detail = quranRecitations(launcher);
		detail.findViewById(R.id.btn_addreview).performClick();
		AlertDialog form = dialog();
		((TextView) form.findViewById(R.id.user_review_txtfield)).setText("A <calm> & clear voice");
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
		press(dialog(), BUTTON_NEGATIVE);
		assertFalse(favorite(detail).isChecked());

		detail.findViewById(R.id.btn_addreview).performClick();
		assertEquals(launcher.getString(R.string.login_title), title(dialog()));
	}

	@Test
	public void aRefusedFavouriteUnticksTheBox() {
		for (String id : new String[] { "102", "201", "202", "203", "301" }) {
			Service.call("AddToFavorite", "packageid;1&productid;" + id + "&email;maryam@example.com");
		}
		logIn(launcher, "maryam@example.com");
		final ChannelDetailActivity detail = quranRecitations(launcher);
		favorite(detail).performClick();
		waitForDialog("Unable to Add...");
		Service.waitFor(() -> !favorite(detail).isChecked());
	}
}
