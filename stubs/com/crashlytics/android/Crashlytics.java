/*
 * Stand-in for Crashlytics crash reporting, a service that is not rebuilt here: what the app
 * reports goes to the device log.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

	private static final String TAG = "Crashlytics";

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void logException(Throwable throwable) {
		Log.e(TAG, "logged exception", throwable);
	}
}
