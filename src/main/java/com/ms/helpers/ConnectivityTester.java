package com.ms.helpers;

import android.app.Activity;
import android.content.Context;

import com.ms.classes.AppStatus;
import com.ms.islambox.R;

/**
 * Tells whether the network is up, and tells the user when it is not.
 */
public class ConnectivityTester {

	private Activity _activity;

	public ConnectivityTester(Context context) {
		_activity = (Activity) context;
	}

	public boolean isConnected() {
		return AppStatus.isInternetAvailable(_activity);
	}

	public void detectInternetConnection() {
		new UserMessage(_activity, false).showPopup(_activity.getString(R.string.about_net),
				_activity.getString(R.string.internet_not_available));
	}
}
