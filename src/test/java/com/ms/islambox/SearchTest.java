package com.ms.islambox;

import android.widget.AutoCompleteTextView;
import android.widget.GridView;

import com.ms.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ms.islambox.ChannelsActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search: the launcher fills the search table from the service on its first start; the top bar
 * suggests titles and opens the search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private ChannelsActivity channels;

	/**
	 * The launcher, then the Channels screen that its Channels tab starts, as on a device.
	 */
	@Before
	public void launch() {
		Service.start();
		final ChannelsActivity launcher = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
		// Arabic News, of the last package, is saved last.
		Service.waitFor(() -> searchTable(launcher).contains("Arabic News"));
		channels = VodsTest.next(launcher, ChannelsActivity.class);
	}

	private static List<String> searchTable(ChannelsActivity launcher) {
		DatabaseHelper table = new DatabaseHelper(launcher);
		table.openDataBase();
		List<String> titles = table.getAutoCompletelist();
		table.close();
		return titles;
	}

	private SearchActivity search(String word) {
		((AutoCompleteTextView) channels.findViewById(R.id.search_editTxt)).setText(word);
		channels.findViewById(R.id.search_image_button).performClick();
		return VodsTest.next(channels, SearchActivity.class);
	}

	@Test
	public void theTopBarSuggestsAndTheSearchScreenListsAndOpens() {
		final AutoCompleteTextView box = (AutoCompleteTextView) channels.findViewById(R.id.search_editTxt);
		box.setText("Ma");
		Service.waitFor(() -> box.getAdapter().getCount() == 3);
		List<Object> suggestions = new ArrayList<Object>();
		for (int i = 0; i < box.getAdapter().getCount(); i++) {
			suggestions.add(box.getAdapter().getItem(i));
		}
		assertEquals("[Madih, Madinah Live, Makkah Live]", suggestions.toString());

		SearchActivity results = search("Ma");
		GridView found = (GridView) results.findViewById(R.id.search_channels_gridView);
		assertEquals("[Madinah Live, Makkah Live]", titles(found.getAdapter()).toString());
		assertEquals("[Madih]", titles(((GridView) results.findViewById(R.id.search_vods_gridView)).getAdapter()).toString());

		shadowOf(found).performItemClick(1);
		assertEquals("Makkah Live", shadowOf(results).getNextStartedActivity().getStringExtra("channeltitle"));
	}

	@Test
	public void aWordThatMatchesNothingShowsNoResult() {
		search("Zebra");
		// IslamBox repeats its toasts from a thread for ten seconds; another test's may still show.
		assertTrue(ShadowToast.showedToast("No Result Found"));
	}
}
