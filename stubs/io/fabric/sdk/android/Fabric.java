/*
 * Stand-in for Fabric, which starts the Crashlytics service that is not rebuilt here: it starts
 * nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

	public static Fabric with(Context context, Crashlytics crashlytics) {
		return new Fabric();
	}
}
