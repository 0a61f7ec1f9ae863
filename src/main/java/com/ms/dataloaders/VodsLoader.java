/*
 * Fetches the VOD categories of a package from the GetCategories service in the background and
 * parses them into VOD objects, returning null on any network or parse failure.
 */
package com.ms.dataloaders;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ms.classes.VOD;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.XMLParsers;
import com.ms.islambox.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Loader responsible to call the GetCategories service and parse the results
 */
public class VodsLoader extends AsyncTaskLoader<List<VOD>> {
	private Activity _activity;	
	/**
	 * Static and set by no constructor, so callers must assign it before the load starts. Every
	 * instance shares it.
	 */
	public static String PackageId;
	
	public VodsLoader(Context context) {
		super(context);
		// The context must be an Activity, since resources and the device id are read through it.
		_activity = (Activity) context;
	}

	@Override
	public List<VOD> loadInBackground() {

		InputStream is = null;
		// Holds VOD categories.
		List<VOD> vods = null;

		String service_url = this._activity.getResources().getString(R.string.islambox_service_url);
		String appDevice = this._activity.getResources().getString(R.string.google_tv_v2 );
		
		String deviceId = CommonMethods.getDeviceID(this._activity);
				
		// the service is responsible for retrieving the VOD categories
		 String uri = service_url
					+ "/GetCategories?device=" 
					+ appDevice
					+ "&deviceid=" 
					+ deviceId
					+"&packageID="+ PackageId;
		
		try {
			is = CommonMethods.callServiceUrl(uri);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (is != null) {

			try {
				vods = XMLParsers.parseVods(is);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return vods;

	}
}
