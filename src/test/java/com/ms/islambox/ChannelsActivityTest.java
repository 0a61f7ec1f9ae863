/*
 * Builds ChannelsActivity through Robolectric and checks the package list fragment, the channel
 * grid, the left-bar tabs, and the retry and quit dialog that appears when the service is down.
 * titles reads any adapter of Package, VOD or StreamInfo items into a list of titles;
 * FavoritesTest also uses it. launch waits for both the package adapter and a filled grid, because
 * both load asynchronously. The @Before method only starts the service, so the offline test can
 * stop it before building the activity.
 */
package com.ms.islambox;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.Adapter;
import android.widget.ListView;

import com.ms.classes.Package;
import com.ms.classes.StreamInfo;
import com.ms.classes.VOD;
import com.ms.fragments.PackageListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher, started as Android starts it, against the stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsActivityTest {

	private ChannelsActivity activity;

	@Before
	public void service() {
		Service.start();
	}

	static List<String> titles(Adapter adapter) {
		List<String> titles = new ArrayList<String>();
		// A null adapter gives an empty list rather than an exception, so wait conditions can call
		// titles before anything has loaded.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Any item that is neither a Package nor a VOD is cast to StreamInfo, so an adapter
			// holding some other type would throw ClassCastException.
			titles.add(item instanceof Package ? ((Package) item).get_title()
					: item instanceof VOD ? ((VOD) item).getTitle() : ((StreamInfo) item).get_title());
		}
		return titles;
	}

	private ListView packages() {
		return ((PackageListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.package_list))
				.getListView();
	}

	private GridView grid() {
		return (GridView) activity.findViewById(R.id.channel_gridView);
	}

	private void launch() {
		activity = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
		Service.waitFor(() -> packages().getAdapter() != null && VodsTest.filled(activity, R.id.channel_gridView));
	}

	@Test
	public void startShowsPackagesAndTheChosenPackagesChannels() {
		launch();
		// The trailing space in "Arabic " belongs to the expected title.
		assertEquals("[Free, Islambox Basic Service, Arabic , Coming Soon...]", titles(packages().getAdapter()).toString());
		// The first package opens by itself.
		assertEquals("[Quran Recitations, Madinah Live]", titles(grid().getAdapter()).toString());

		shadowOf(packages()).performItemClick(1);
		// The grid keeps the first package's channels until the new reply comes, so the test waits
		// for a title from package 1.
		Service.waitFor(() -> titles(grid().getAdapter()).contains("Makkah Live"));
		assertEquals("[Makkah Live, Islamic History, Family Channel]", titles(grid().getAdapter()).toString());
	}

	@Test
	public void comingSoonFillsTheGridWithTilesThatOpenNothing() {
		launch();
		// Position 3 is "Coming Soon...", whose tiles show in the grid.
		shadowOf(packages()).performItemClick(3);
		Service.waitFor(() -> titles(grid().getAdapter()).contains("Hajj Live"));
		assertEquals("[Hajj Live, Kids Corner]", titles(grid().getAdapter()).toString());

		// Clears the intents the launch started, so the null below reflects only the tile click.
		shadowOf(activity).clearNextStartedActivities();
		shadowOf(grid()).performItemClick(0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void leftBarTabsStartTheirScreensAndFavoritesAsksToLogIn() {
		launch();
		// Started without extras, the launcher selects its Channels tab, which starts the Channels screen.
		Intent channels = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChannelsActivity.class.getName(), channels.getComponent().getClassName());
		assertEquals("Channels", channels.getStringExtra("ContentType"));

		Views.click(activity, "Vods");
		assertEquals(VodsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Views.click(activity, "About Us");
		assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		Views.click(activity, "Favorites");
		// Favorites starts nothing while logged out and shows a dialog instead.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("You are not logged in please first login to view your favorites",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void withoutTheServiceThePackageListOffersRetry() throws Exception {
		// Stopped before the build, so the very first package request fails and the popup appears.
		StandInService.stop();
		activity = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
		Service.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.internet_not_available), shadowOf(popup).getMessage().toString());

		// The service is restarted before Retry is pressed, so the retried request succeeds and
		// all four packages load.
		StandInService.start();
		popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Service.waitFor(() -> packages().getAdapter() != null);
		assertEquals(4, packages().getAdapter().getCount());

		// Resetting ensures the wait below sees only the dialog caused by the failing package
		// click.
		ShadowAlertDialog.reset();
		StandInService.stop();
		shadowOf(packages()).performItemClick(1);
		Service.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The negative button of that dialog finishes the launcher.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Service.waitFor(() -> activity.isFinishing());
	}
}
