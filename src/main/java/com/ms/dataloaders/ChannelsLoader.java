/*
 * Fetches the channel list of one package from the remote service on a background thread and
 * parses the XML reply into StreamInfo items. The URL is built from two string resources, the
 * device id and the static PackageId, which every instance shares. Any network or parse failure
 * yields null instead of an exception.
 */
package com.ms.dataloaders;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ms.classes.StreamInfo;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.XMLParsers;
import com.ms.islambox.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class ChannelsLoader extends AsyncTaskLoader<List<StreamInfo>> {
	Activity _activity = null;
	public ChannelsLoader(Context context) {
		super(context);
		// The cast requires an Activity. This constructor leaves PackageId as it was last set by
		// another instance or caller.
		_activity = (Activity) context;
	}
	public static String PackageId;

	public ChannelsLoader(Context context, String packageID) {
		super(context);
		_activity = (Activity) context;
		PackageId = packageID;
	}

	@Override
	public List<StreamInfo> loadInBackground() {
		InputStream is = null;
		List<StreamInfo> channels = null;
		String service_url = this._activity.getResources().getString(
				R.string.islambox_service_url);
		String appDevice = this._activity.getResources().getString(
				R.string.google_tv_v2);

		String deviceId = CommonMethods.getDeviceID(this._activity);

		String uri = service_url + "/GetChannels?device=" + appDevice
				+ "&deviceid=" + deviceId + "&packageID="
				+ PackageId;

		try {
			is = CommonMethods.callServiceUrl(uri);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (is != null) {
			try {
				channels = XMLParsers.parseChannels(is);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return channels;
	}
	
	@Override
	public void deliverResult(List<StreamInfo> channels) {
		// A result that arrives while the loader is stopped is dropped instead of delivered.
		if (isStarted()) {
			super.deliverResult(channels);
		}
	}
}
