/*
 * Fetches the packages available to this device from the GetPackages service in the background and
 * parses the XML reply into Package objects. Only the device name resource and device id are sent.
 * A failed call leaves the stream null and skips parsing, and a parse error also yields null.
 */
package com.ms.dataloaders;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ms.classes.Package;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.XMLParsers;
import com.ms.islambox.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Loader responsible to call the GetPackages service and parse the results
 */
public class PackagesLoader extends AsyncTaskLoader<List<Package>> {
	Activity _activity = null;
	public 	static final int INTERNET_NOT_AVAILABLE  = 0;

	public PackagesLoader(Context context) {
		super(context);
		// Any context that is not an Activity makes this cast throw ClassCastException.
		_activity = (Activity) context;
	}

	@Override
	public List<Package> loadInBackground() {

		InputStream is = null;
		List<Package> packages = null;

		String service_url = this._activity.getResources().getString(R.string.islambox_service_url);
		String appDevice = this._activity.getResources().getString(R.string.google_tv_v2 );
		
		String deviceId = CommonMethods.getDeviceID(this._activity);
		
		// the service is responsible for retrieving the packages
		String uri = service_url
				+ "/GetPackages?device=" 
				+ appDevice
				+ "&deviceid=" 
				+ deviceId;
				
		try {
			is = CommonMethods.callServiceUrl(uri);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (is != null) {

			try {
				packages = XMLParsers.parsePackages(is);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	
		return packages;

	}

	@Override
	public void deliverResult(List<Package> packages) {
		// The result is dropped when the loader is not started, for example after stopLoading.
		if (isStarted()) {
			super.deliverResult(packages);
		}
	}
}
