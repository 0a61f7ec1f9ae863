/*
 * Checks FavoritesActivity, opened from the launcher's left bar, with favourites kept by the
 * service. launch seeds three favourites for idris (channels 201 and 101, video 501) and one for
 * another user, then builds the launcher and logs in with DetailTest.logIn. favoritesScreen clears
 * earlier intents, clicks the tab, and waits for the video grid's adapter. The tests cover the
 * listing and opening of an item, clearing all favourites, and the ticked box on a detail screen
 * after login.
 */
package com.ms.islambox;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.CheckBox;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.ms.islambox.ChannelsActivityTest.titles;
import static com.ms.islambox.Views.dialog;
import static com.ms.islambox.Views.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Favorites screen, from the launcher's left bar, with favourites kept by the service.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	private ChannelsActivity launcher;

	@Before
	public void launch() {
		Service.start();
		Service.register("idris@example.com", "secret1");
		Service.call("AddToFavorite", "packageid;2&productid;201&email;idris@example.com");
		Service.call("AddToFavorite", "packageid;1&productid;501&email;idris@example.com");
		Service.call("AddToFavorite", "packageid;1&productid;101&email;idris@example.com");
		// Another user's favourite must not show on idris's screen.
		Service.call("AddToFavorite", "packageid;1&productid;102&email;someone@example.com");
		launcher = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
		DetailTest.logIn(launcher, "idris@example.com");
	}

	private FavoritesActivity favoritesScreen() {
		shadowOf(launcher).clearNextStartedActivities();
		Views.click(launcher, "Favorites");
		final FavoritesActivity favorites = VodsTest.next(launcher, FavoritesActivity.class);
		Service.waitFor(() -> grid(favorites, R.id.favorite_vods_gridView).getAdapter() != null);
		return favorites;
	}

	private GridView channels() {
		return (GridView) launcher.findViewById(R.id.channel_gridView);
	}

	private static GridView grid(FavoritesActivity favorites, int id) {
		return (GridView) favorites.findViewById(id);
	}

	@Test
	public void theScreenListsTheUsersFavouritesAndOpensOne() {
		FavoritesActivity favorites = favoritesScreen();
		GridView channels = grid(favorites, R.id.favorite_channels_gridView);
		// The two channels are 201 and 101; channel 102, kept for the other user, is absent.
		assertEquals("[Makkah Live, Quran Recitations]", titles(channels.getAdapter()).toString());
		assertEquals("[Stories of the Prophets]", titles(grid(favorites, R.id.favorite_vods_gridView).getAdapter()).toString());

		shadowOf(channels).performItemClick(0);
		Intent detail = shadowOf(favorites).getNextStartedActivity();
		assertEquals(ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the product id as a string extra named contentID.
		assertEquals("201", detail.getStringExtra("contentID"));

		// The long-click listener is called directly with a null view and starts
		// AccountAndDeviceValidator with the channel's stream URL.
		channels.getOnItemLongClickListener().onItemLongClick(channels, null, 0, 0);
		Intent play = shadowOf(favorites).getNextStartedActivity();
		assertEquals(AccountAndDeviceValidator.class.getName(), play.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18080/streams/201.mp4", play.getStringExtra("streamUrl"));
	}

	@Test
	public void clearFavoritesEmptiesTheScreen() {
		final FavoritesActivity favorites = favoritesScreen();
		Views.menu(favorites, R.id.option_clear_favorites);
		press(dialog(), BUTTON_POSITIVE);
		// Both grids must be empty after the clear is confirmed, which happens after the service
		// replies.
		Service.waitFor(() -> grid(favorites, R.id.favorite_channels_gridView).getAdapter().getCount() == 0
				&& grid(favorites, R.id.favorite_vods_gridView).getAdapter().getCount() == 0);

		// Signing out then forgets the credentials, though the favourites were opened last.
		Views.menu(favorites, R.id.option_account_info);
		// The positive button of the signed-in dialog signs out, even when opened from the
		// favourites screen.
		press(dialog(), BUTTON_POSITIVE);
		assertFalse(launcher.getSharedPreferences("user_info", 0).contains("email"));
	}

	@Test
	public void afterALoginTheDetailScreenShowsAnItemFavouritedEarlier() {
		// The login marks on this device what the service keeps.
		Service.waitFor(() -> launcher.getSharedPreferences("favorites", 0).contains("idris@example.com201"));
		// Package position 1 is Islambox Basic Service, whose first channel is Makkah Live (201).
		shadowOf(((ListFragment) launcher.getSupportFragmentManager().findFragmentById(R.id.package_list)).getListView())
				.performItemClick(1);
		Service.waitFor(() -> titles(channels().getAdapter()).contains("Makkah Live"));
		shadowOf(launcher).clearNextStartedActivities();
		shadowOf(channels()).performItemClick(0);
		ChannelDetailActivity detail = VodsTest.next(launcher, ChannelDetailActivity.class);
		// The box is ticked from the preference key written at login, though this device never
		// added the favourite itself.
		assertTrue(((CheckBox) detail.findViewById(R.id.checkbox_channel_favorite)).isChecked());
	}
}
