package com.ms.islambox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ms.classes.ServiceResponse;
import com.ms.helpers.CommonMethods;

import java.io.InputStream;

/**
 * Started by IslamBox for an item that is not free: asks the service whether the account this
 * device is linked to is subscribed. If so it plays the item (Playfullvideo, with the same
 * extras); else it shows the service's message and closes.
 */
public class CheckSubscription extends Activity {

	private static final String TAG = "CheckSubscription";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Thread() {
			public void run() {
				ServiceResponse response = new ServiceResponse();
				try {
					InputStream stream = CommonMethods.callServiceUrl(getString(R.string.islambox_service_url)
							+ "/CheckSubscription?device=&deviceID=" + IslamBox.deviceId);
					if (stream != null) {
						response = CommonMethods.parseServiceResponse(stream);
						stream.close();
					}
				} catch (Exception e) {
					Log.e(TAG, "CheckSubscription failed: " + e.getMessage());
				}
				final ServiceResponse result = response;
				runOnUiThread(new Runnable() {
					public void run() {
						subscriptionChecked(result);
					}
				});
			}
		}.start();
	}

	private void subscriptionChecked(ServiceResponse response) {
		if (response.getHasError().equals("False")) {
			startActivity(new Intent(getIntent()).setClass(this, Playfullvideo.class));
			finish();
		} else {
			new AlertDialog.Builder(this).setTitle(getIntent().getStringExtra("title")).setMessage(response.getMessage())
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
		}
	}
}
