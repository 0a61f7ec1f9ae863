/*
 * Robolectric tests that walk the VODs flow: the launcher's Vods item starts VodsActivity, a
 * category click starts VodsProgramActivity, and a program click starts VodDetailActivity. Each
 * step takes the intent the previous activity started through next and builds the new activity
 * from it. Content is checked only once a Service.waitFor condition on the view's adapter holds.
 * WatchTest reuses next and filled.
 */
package com.ms.islambox;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.ms.helpers.UsercastInfoThread;

import standin.StandInService;

import static com.ms.islambox.ChannelsActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video on demand, from the VODs screen as the launcher's left bar starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class VodsTest {

	@Before
	public void service() {
		Service.start();
	}

	/**
	 * Builds the activity that the given one started last.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Robolectric removes the intent it returns here; if nothing was started, intent is null
		// and the assert below throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start, postCreate, resume and visible, so its
		// views can be searched right away.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static VodsActivity vodsScreen() {
		ChannelsActivity launcher = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
		// Drops intents the launcher started while being set up, so next reads the one the Vods
		// click starts.
		shadowOf(launcher).clearNextStartedActivities();
		Views.click(launcher, "Vods");
		return next(launcher, VodsActivity.class);
	}

	/**
	 * Whether the activity's grid shows a list yet.
	 */
	static boolean filled(Activity activity, int id) {
		// False while the layout has no view with this id or the grid has no adapter yet; the null
		// check keeps the adapter call from failing.
		return grid(activity, id) != null && grid(activity, id).getAdapter() != null;
	}

	static GridView grid(Activity activity, int id) {
		return (GridView) activity.findViewById(id);
	}

	static VodsProgramActivity programsOfLectures() {
		final VodsActivity vods = vodsScreen();
		Service.waitFor(() -> filled(vods, R.id.channel_gridView));
		// Position 0 is Lectures, as aPackagesCategoriesShow and the header check in
		// aCategorysProgramsShowAlsoAfterTheScreenTurns show.
		shadowOf(grid(vods, R.id.channel_gridView)).performItemClick(0);
		return next(vods, VodsProgramActivity.class);
	}

	@Test
	public void withoutTheServiceTheVodsScreenStaysUp() {
		// The service is stopped before the launcher is built; the test passes only if the
		// collection Service.crashes returns for the block prints as [], that is, is empty.
		StandInService.stop();
		assertEquals("[]", Service.crashes(() -> {
			ChannelsActivity launcher = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
			Service.waitFor(() -> !Service.runs(UsercastInfoThread.class));
			Views.click(launcher, "Vods");
			next(launcher, VodsActivity.class);
			Service.waitFor(() -> !Service.runs(UsercastInfoThread.class));
		}).toString());
	}

	@Test
	public void aPackagesCategoriesShow() {
		final VodsActivity vods = vodsScreen();
		Service.waitFor(() -> filled(vods, R.id.channel_gridView));
		assertEquals("[Lectures, Madih]", titles(grid(vods, R.id.channel_gridView).getAdapter()).toString());

		ListView packages = ((ListFragment) vods.getSupportFragmentManager().findFragmentById(R.id.package_list)).getListView();
		// Row 1 of the package list; the wait is for Documentaries to appear, and the exact check
		// after it shows the first package's categories are gone.
		shadowOf(packages).performItemClick(1);
		Service.waitFor(() -> titles(grid(vods, R.id.channel_gridView).getAdapter()).contains("Documentaries"));
		assertEquals("[Documentaries]", titles(grid(vods, R.id.channel_gridView).getAdapter()).toString());
	}

	@Test
	public void aCategorysProgramsShowAlsoAfterTheScreenTurns() {
		final VodsProgramActivity programs = programsOfLectures();
		// The new screen's header shows the title of the clicked category.
		assertEquals("Lectures", ((TextView) programs.findViewById(R.id.vodText)).getText().toString());
		Service.waitFor(() -> filled(programs, R.id.vod_programs_gridView));
		assertEquals("[Stories of the Prophets, Understanding Salah]",
				titles(grid(programs, R.id.vod_programs_gridView).getAdapter()).toString());

		// Turning the screen recreates the activity, and its fragments from their saved state.
		final VodsProgramActivity turned = Robolectric.buildActivity(VodsProgramActivity.class, programs.getIntent())
				.setup().recreate().get();
		// Waits on turned, not programs, since recreate() gives a new instance whose grid must be
		// filled again.
		Service.waitFor(() -> filled(turned, R.id.vod_programs_gridView));
		assertEquals("[Stories of the Prophets, Understanding Salah]",
				titles(grid(turned, R.id.vod_programs_gridView).getAdapter()).toString());
	}

	@Test
	public void aProgramsDetailShowsItsEpisodes() {
		final VodsProgramActivity programs = programsOfLectures();
		Service.waitFor(() -> filled(programs, R.id.vod_programs_gridView));
		shadowOf(grid(programs, R.id.vod_programs_gridView)).performItemClick(0);
		final VodDetailActivity detail = next(programs, VodDetailActivity.class);

		assertEquals("Stories of the Prophets", ((TextView) detail.findViewById(R.id.program_title)).getText().toString());
		assertEquals("The lives of the prophets, told in order",
				((TextView) detail.findViewById(R.id.vod_program_description)).getText().toString());
		final ListFragment episodes = (ListFragment) detail.getSupportFragmentManager()
				.findFragmentById(R.id.episode_fragment_layout);
		// The episodes sit in a ListFragment inside the detail screen, so they are read from its
		// list adapter, not from a grid.
		Service.waitFor(() -> episodes.getListAdapter() != null);
		assertEquals("[Adam, Nuh]", titles(episodes.getListAdapter()).toString());
		// Rating and reviews load beside the episodes without failing.
		Service.waitFor(() -> "0.00".equals(((TextView) detail.findViewById(R.id.vod_total_rating)).getText().toString()));
	}
}
