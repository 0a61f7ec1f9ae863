package com.ms.helpers;

import android.app.Activity;
import android.app.Dialog;

import com.ms.classes.MyProgressDialog;

/**
 * The progress dialog the newest screens show while a request runs.
 */
public class CustomDialog {

	public static Dialog customDialog(Activity activity) {
		return new MyProgressDialog(activity, false);
	}

	public static void showDialog(Activity activity, Dialog dialog) {
		if (!activity.isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void hideDialog(Activity activity, Dialog dialog) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
