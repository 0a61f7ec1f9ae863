/*
 * Test helpers that find a view by its text in an activity's window and click it, pick items from
 * the popup menu the Settings item opens, and read or press the latest alert dialog through
 * Robolectric shadows. menu relies on click having just shown the popup, so ShadowPopupMenu's
 * latest popup is the settings menu.
 */
package com.ms.islambox;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The views, menus and dialogs a user sees.
 */
class Views {

	/**
	 * Searches depth first in child order and returns the first TextView, or a subclass such as
	 * Button, whose text equals text exactly, or null if none does; text must not be null.
	 */
	static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Chooses an item of the settings menu, which the left bar's Settings item opens.
	 */
	static void menu(Activity activity, int itemId) {
		click(activity, "Settings");
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Fires the popup's listener directly with the item found by id; for an id not in the
		// menu, findItem gives null and that null is passed on.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * Presses a dialog's button and lets its handler run.
	 */
	static void press(AlertDialog dialog, int which) {
		// getButton gives null for a button the dialog does not have, so which must name a button
		// the dialog shows.
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, String text) {
		View view = withText(activity.getWindow().getDecorView(), text);
		if (view == null) {
			// fail throws, so a missing view ends the test here with this message instead of a
			// NullPointerException below.
			fail("nothing shows " + text);
		}
		view.performClick();
	}
}
