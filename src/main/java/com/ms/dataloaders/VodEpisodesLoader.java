/*
 * Fetches the episodes of one VOD program from the GetVODEpisodes service in the background and
 * parses the XML into StreamInfo items. The package, category and program ids come from the
 * constructor and are appended to the query string along with the device name and id. Network or
 * parse failures are printed and yield null.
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

public class VodEpisodesLoader extends AsyncTaskLoader<List<StreamInfo>> 
{
	private Activity _activity;
	private String
	_packageID;
	private String
	_categoryID;
	private String
	_programID;
	
	public VodEpisodesLoader(Context context, String packageID, String categoryID, String programID)
	{
		super(context);
		// The context must be an Activity, because loadInBackground reads its resources and the
		// device id through it.
		_activity = (Activity) context;
		_packageID = packageID;
		_categoryID = categoryID;
		_programID = programID;
	}
	
	@Override
	public List<StreamInfo> loadInBackground()
	{
		InputStream urlStream = null;
		List<StreamInfo> vodEpisodeInfo = null;

		// getting a reference for service url and device name
		String service_url = this._activity.getResources().getString(R.string.islambox_service_url);
		String appDevice = this._activity.getResources().getString(R.string.google_tv_v2);
		
		String deviceId = CommonMethods.getDeviceID(this._activity);
				
		// create the url based on service and parameters
		String uri = service_url + "/GetVODEpisodes?device=" + appDevice
						+ "&deviceid=" + deviceId + "&packageID=" + _packageID + "&categoryID=" + _categoryID + "&programID=" + _programID;
		
		try
		{
			urlStream = CommonMethods.callServiceUrl(uri);
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		if (urlStream != null)
		{
			try
			{
				vodEpisodeInfo = XMLParsers.parseVodEpisodes(urlStream);
			}
			catch (XmlPullParserException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		return vodEpisodeInfo;
	}
}
