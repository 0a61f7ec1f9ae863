/*
 * Drives IslamBox, whose single list shows packages, channels, VOD categories, favourites and the
 * inline login and registration forms in turn, while PageLabel names the current step. launch
 * grants READ_PHONE_STATE, builds the screen through a controller kept for recreate, and waits for
 * the first row "Free". The helpers read rows as PodcastInfo titles or descriptions, click views
 * by id, pick list positions, and wait for dialog messages or toasts, because replies arrive
 * asynchronously. Free items start Playfullvideo directly, while paid items go through
 * CheckSubscription.
 */
package com.ms.islambox;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

import standin.StandInService;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.ms.islambox.Views.dialog;
import static com.ms.islambox.Views.press;
import static com.ms.islambox.Views.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The oldest version's IslamBox screen, as Android starts it (no extras), against the service.
 */
@RunWith(RobolectricTestRunner.class)
public class IslamBoxTest {

	/**
	 * Stream URLs are this prefix followed by the product id and ".mp4".
	 */
	private static final String STREAM = "http://127.0.0.1:18080/streams/";

	/**
	 * The controller is kept so a test can recreate the screen and check what it restores.
	 */
	private ActivityController<IslamBox> controller;
	private IslamBox islamBox;

	@Before
	public void launch() {
		Service.start();
		// The host grants the manifest's READ_PHONE_STATE: IslamBox reads the device id.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		controller = Robolectric.buildActivity(IslamBox.class).setup();
		islamBox = controller.get();
		waitForRows("Free");
	}

	private List<String> rows(boolean descriptions) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = islamBox.getListAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is cast to PodcastInfo, so any other item type would throw
			// ClassCastException.
			PodcastInfo row = (PodcastInfo) adapter.getItem(i);
			rows.add(descriptions ? row.getDescription() : row.getTitle());
		}
		return rows;
	}

	private String rows() {
		return rows(false).toString();
	}

	private void waitForRows(final String first) {
		// Emptiness is checked first so that get(0) never throws while rows are loading.
		Service.waitFor(() -> !rows(false).isEmpty() && first.equals(rows(false).get(0)));
	}

	private String label() {
		return ((TextView) islamBox.findViewById(R.id.PageLabel)).getText().toString();
	}

	private void click(int id) {
		islamBox.findViewById(id).performClick();
	}

	private void choose(int position) {
		shadowOf(islamBox.getListView()).performItemClick(position);
	}

	private static String shown() {
		// Reads the dialog's own R.id.message view, not the AlertDialog message that Views.message
		// reads.
		return ((TextView) dialog().findViewById(R.id.message)).getText().toString();
	}

	private static void waitForMessage(final String start) {
		// The null checks keep shown() from running before a dialog with a message view exists.
		Service.waitFor(() -> dialog() != null && dialog().findViewById(R.id.message) != null && shown().startsWith(start));
	}

	private static void waitForToast(final String text) {
		Service.waitFor(() -> ShadowToast.showedToast(text));
	}

	private void showChannelsOf(int position, String first) {
		choose(position);
		waitForRows(first);
	}

	/**
	 * Opens the free package, which asks for a login, and logs in with the inline form.
	 */
	private void logIn(String email, String password) {
		// Position 0 is the free package, which shows the inline login form when nobody is logged
		// in.
		choose(0);
		((TextView) islamBox.findViewById(R.id.login_text)).setText(email);
		((TextView) islamBox.findViewById(R.id.password_text)).setText(password);
		click(R.id.login_btn);
	}

	@Test
	public void thePackagesThenAPackagesChannels() {
		assertEquals("[Free, Islambox Basic Service, Arabic , Coming Soon...]", rows());
		assertEquals("IslamBox - Packages", label());
		choose(3);
		// The Coming Soon package shows this toast instead of new rows.
		waitForToast("Item is not available");

		showChannelsOf(1, "Makkah Live");
		assertEquals("[Makkah Live, Islamic History, Family Channel]", rows());
		assertEquals("Channels", label());

		StandInService.stop();
		click(R.id.PodCatButton);
		// With the service stopped, the VOD request fails and only a toast appears.
		waitForToast("Server error Internet is not ready");
	}

	@Test
	public void videosOnDemandThenBackThroughTheHistory() {
		showChannelsOf(1, "Makkah Live");
		// PodCatButton switches to the VOD categories of the package being shown.
		click(R.id.PodCatButton);
		waitForRows("Documentaries");
		assertEquals("VOD", label());
		choose(0);
		waitForRows("Golden Age");
		choose(0);
		waitForRows("Baghdad");
		assertEquals("[Baghdad, Cordoba]", rows());

		// Re-created, the screen opens the last step of its History again.
		islamBox = controller.recreate().get();
		waitForRows("Baghdad");
		assertEquals("[Baghdad, Cordoba]", rows());

		// mainbutton returns to the package list from any step.
		click(R.id.mainbutton);
		waitForRows("Free");
		assertEquals("IslamBox - Packages", label());
	}

	@Test
	public void logInToTheFreePackage() {
		Service.register("amina@example.com", "secret1");
		// Another package's categories first: the free package must show its own.
		showChannelsOf(1, "Makkah Live");
		click(R.id.PodCatButton);
		waitForRows("Documentaries");
		click(R.id.mainbutton);
		waitForRows("Free");

		logIn("amina@example.com", "wrong-password");
		// The label changes at once, while the refusal message arrives later with the reply.
		assertEquals("Login-Form", label());
		waitForMessage("Invalid email or password");
		assertEquals("Login", title(dialog()));
		// Dismissing the refusal lets the next logIn reuse the same form.
		press(dialog(), BUTTON_POSITIVE);

		logIn("amina@example.com", "secret1");
		waitForRows("Quran Recitations");
		assertEquals("[Quran Recitations, Madinah Live]", rows());
		assertEquals(View.GONE, islamBox.findViewById(R.id.login_form).getVisibility());
		click(R.id.PodCatButton);
		waitForRows("Lectures");
		// The free package's own categories appear, not the Documentaries shown earlier.
		assertEquals("[Lectures, Madih]", rows());

		// A free item plays at once, for the user logged in.
		click(R.id.Channels);
		waitForRows("Quran Recitations");
		choose(0);
		Intent play = shadowOf(islamBox).getNextStartedActivity();
		assertEquals(Playfullvideo.class.getName(), play.getComponent().getClassName());
		assertEquals(STREAM + "101.mp4", play.getStringExtra("streamUrl"));
		// The player receives the user id as a string extra next to the stream URL.
		assertEquals("1", play.getStringExtra("UserID"));
	}

	private void register(String firstName, String email) {
		((TextView) islamBox.findViewById(R.id.txtfirsttname)).setText(firstName);
		((TextView) islamBox.findViewById(R.id.txtlastname)).setText("Rahman");
		((TextView) islamBox.findViewById(R.id.txtmobileno)).setText("0123456789");
		((TextView) islamBox.findViewById(R.id.txtloginemail)).setText(email);
		((TextView) islamBox.findViewById(R.id.txtpassword)).setText("secret1");
		// All fields except the first name and email are fixed, so a test varies only those two.
		click(R.id.btn_register);
	}

	@Test
	public void registerWithTheInlineFormOnceOnly() {
		choose(0);
		click(R.id.register_btn);
		assertEquals("Registration", label());
		assertEquals(View.VISIBLE, islamBox.findViewById(R.id.register_form).getVisibility());
		register("", "sara@example.com");
		// The empty first name is caught by the form, which shows a toast and sends nothing.
		waitForToast("First Name is required");

		register("Sara", "sara@example.com");
		waitForMessage("Your registeration with IslamBox");
		press(dialog(), BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, islamBox.findViewById(R.id.login_form).getVisibility());
		assertEquals(View.GONE, islamBox.findViewById(R.id.register_form).getVisibility());

		click(R.id.register_btn);
		register("Sara", "sara@example.com");
		waitForMessage("Email already registered");

		// Without the service the wait ends, with a toast.
		press(dialog(), BUTTON_POSITIVE);
		// With the service stopped, the third registration cannot complete, and the check below
		// shows that the progress dialog was dismissed.
		StandInService.stop();
		click(R.id.register_btn);
		register("Sara", "sara.2@example.com");
		waitForToast("Registeration not completed \n\nplease register again");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Long-presses a row and chooses the context menu's only item.
	 */
	private void longPress(int position, String item) {
		// Idling the main looper first lays out the list, so getChildAt returns a row.
		shadowOf(Looper.getMainLooper()).idle();
		islamBox.getListView().getChildAt(position).performLongClick();
		assertEquals(item, dialog().getListView().getAdapter().getItem(0).toString());
		// The context menu has one item, and its label shows whether the row is already a
		// favourite.
		shadowOf(dialog()).clickOnItem(0);
	}

	@Test
	public void favouritesAreAddedAndRemovedByALongPress() {
		showChannelsOf(1, "Makkah Live");
		// Row 1 here is Islamic History; row 1 of the Baghdad list below is Cordoba.
		longPress(1, "Add to Favorites");
		click(R.id.PodCatButton);
		waitForRows("Documentaries");
		choose(0);
		waitForRows("Golden Age");
		choose(0);
		waitForRows("Baghdad");
		longPress(1, "Add to Favorites");

		click(R.id.favorites);
		assertEquals("Favorite", label());
		assertEquals("[Channel, Video on Demand]", rows());
		// Each section's description counts its favourites, in singular form for one.
		assertEquals("[1 favorite added, 1 favorite added]", rows(true).toString());
		choose(1);
		assertEquals("[Cordoba]", rows());
		click(R.id.favorites);
		choose(0);
		assertEquals("[Islamic History]", rows());
		longPress(0, "Remove from Favorites");
		assertEquals("[]", rows());

		click(R.id.favorites);
		// After the removal the channel section reads "0 favorites added", in plural form for
		// zero.
		assertEquals("[0 favorites added, 1 favorite added]", rows(true).toString());
	}

	@Test
	public void aPaidItemNeedsASubscription() throws Exception {
		Service.register("huda@example.com", "secret1");
		logIn("huda@example.com", "secret1");
		waitForRows("Quran Recitations");
		click(R.id.mainbutton);
		waitForRows("Free");
		showChannelsOf(1, "Makkah Live");

		choose(0);
		// Without a subscription, a paid channel opens CheckSubscription, which shows the channel
		// title and a refusal.
		final CheckSubscription check = VodsTest.next(islamBox, CheckSubscription.class);
		Service.waitFor(() -> dialog() != null && "Makkah Live".equals(title(dialog())));
		assertEquals("You are not subscribed to this package", Views.message(dialog()));
		press(dialog(), BUTTON_POSITIVE);
		assertTrue(check.isFinishing());

		// Only a test can subscribe a user.
		StandInService.start().subscribers.add("huda@example.com");
		choose(0);
		final CheckSubscription subscribed = VodsTest.next(islamBox, CheckSubscription.class);
		// Once subscribed, CheckSubscription finishes itself and starts Playfullvideo, whose
		// VideoView must be started on stream 201.
		Service.waitFor(subscribed::isFinishing);
		Playfullvideo player = VodsTest.next(subscribed, Playfullvideo.class);
		ShadowVideoView video = shadowOf((VideoView) content(player));
		assertEquals(STREAM + "201.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	private static View content(Activity screen) {
		// The first child of the content frame is the view given to setContentView, here the
		// player's or WebActivity's own view.
		return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void aboutExitAndTheLogo() {
		click(R.id.logobutton);
		WebActivity web = VodsTest.next(islamBox, WebActivity.class);
		// The loaded URL is the service's host and not WebActivity's default, so islambox.web_url
		// is set while these tests run.
		assertEquals("http://127.0.0.1:18080/", shadowOf((WebView) content(web)).getLastLoadedUrl());

		// Options item 1 opens the About dialog; item 0, used below, finishes the screen.
		islamBox.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 1, 0);
		AlertDialog about = dialog();
		assertEquals("About IslamBox", title(about));
		assertEquals(islamBox.getString(R.string.about_message), shown());
		press(about, BUTTON_POSITIVE);

		islamBox.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 0, 0);
		assertTrue(islamBox.isFinishing());
	}
}
