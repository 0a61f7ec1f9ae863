/*
 * Fetches the VOD programs of one category in a package from the GetVODs service in the background
 * and parses them into VODProgram objects. The package and category ids are fixed at construction.
 * Failures print a stack trace and leave the result null.
 */
package com.ms.dataloaders;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ms.classes.VODProgram;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.XMLParsers;
import com.ms.islambox.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class VodsProgramsLoader extends AsyncTaskLoader<List<VODProgram>>
{
	private Activity _activity;
	private String
	_categoryID,
	_packageID;
	
	public VodsProgramsLoader(Context context, String packageID, String categoryID)
	{
		super(context);
		// Requires an Activity context, since any other context makes this cast throw.
		_activity = (Activity) context;
		_categoryID = categoryID;
		_packageID = packageID;
	}
	
	@Override
	public List<VODProgram> loadInBackground()
	{
		InputStream urlStream = null;
		List<VODProgram> vodscastInfo = null;
	
		// getting a reference for service url and device name
		String service_url = this._activity.getResources().getString(R.string.islambox_service_url);
		String appDevice = this._activity.getResources().getString(R.string.google_tv_v2);
		
		// The same device id that the other loaders send.
		String deviceId = CommonMethods.getDeviceID(this._activity);
		
		// create the url based on service and parameters
		String uri = service_url + "/GetVODs?device=" + appDevice
						+ "&deviceid=" + deviceId + "&packageID=" + _packageID + "&categoryID=" + _categoryID;
		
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
		
		// Parsing is skipped when the call threw, so the loader then returns null.
		if (urlStream != null)
		{
			try
			{
				vodscastInfo = XMLParsers.parseVodsPrograms(urlStream);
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
		
		return vodscastInfo;
	}

}
