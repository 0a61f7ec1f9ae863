/*
 * Static helpers shared by screens and service threads: platform checks, app version and store
 * link, device identity, an HTTP fetch with retries, parsing of a generic status reply, email
 * checking and a message dialog. callServiceUrl and parseServiceResponse form the request path:
 * the first returns the response body stream, and the second reads status fields from it.
 * getDeviceID stores the first identifier it derives in shared preferences, so later calls return
 * that same value.
 */
package com.ms.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ms.classes.ServiceResponse;
import com.ms.islambox.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CommonMethods {
	
	public static  boolean isGoogleTV(Context context)
	{
		android.content.pm.PackageManager manager = context.getPackageManager();
		return manager.hasSystemFeature("com.google.android.tv");
	}
	
	public static boolean isRunningOnTablet(Context context)
	{
		// Exact negation of isGoogleTV, so any device lacking that system feature, phones
		// included, counts as a tablet here.
		return !context.getPackageManager().hasSystemFeature("com.google.android.tv");
	}
	
	public static String getApplicationVersionName(Context context)
	{
		// Returned as is when the package lookup throws NameNotFoundException.
		String appVersionName="1.1";
		try {
			appVersionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersionName;
	}
	
	public static Uri getMarketUri(Context context)
	{
		
		// Picks one of two store entries, depending on isRunningOnTablet.
		Uri marketUri=Uri.parse("market://details?id=com.ms.islambox.googletv");
		
		if(CommonMethods.isRunningOnTablet(context))
		{
			marketUri = Uri.parse("market://details?id=com.ms.islambox");
		}
		return   marketUri;
	}
	
	public static String getDeviceName(Context context)
	{

		String deviceName = context.getResources().getString(R.string.google_tv_v2);

		return deviceName;
	}
	
	public static void hideSoftKeyboard(Context context,EditText curEditText)
	{
		InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(curEditText.getWindowToken(), 0);
	}
	
	public static boolean isFlashInstalled(Context context)
	{
		// Starts false and becomes true only through a lookup that returns. A
		// NameNotFoundException from either lookup is logged and leaves the value as it was.
		boolean isInstalledTemp = false;
	    try {
	    	PackageManager pm = context.getPackageManager();
	        if (pm.getApplicationInfo("com.adobe.flashplayer", 0) != null)
	            isInstalledTemp = true;
	        
	        if(!isInstalledTemp)
	        {
	        	if ( pm.getApplicationInfo("com.htc.flash", 0) != null)
		            isInstalledTemp = true;
	        }
	    }
	    catch (PackageManager.NameNotFoundException error)
	    {
	    	Log.e("CommonMethods", "Error while determining flash presence!");
	    	error.printStackTrace();
	    }
	    
	    return isInstalledTemp;
	}
	
	public static String getServiceURL(Context context)
	{
		// Stays empty when developmentMode is "1" in any letter case.
		String serviceUrl = "";
		
		String developmentMode = context.getResources().getString(R.string.developmentMode);
		
		// Outside development mode the configured service URL is used
		if(!developmentMode.equalsIgnoreCase("1"))
		{
			serviceUrl = context.getResources().getString(R.string.islambox_service_url);
		}
		
		return serviceUrl;
	}
	
	/**
	 * The caller must pass an Activity, or the cast throws. On the first call an id is derived by
	 * API level and committed under "deviceId" in "device_info". Later calls read the stored value
	 * and skip the lookup.
	 */
	public static String getDeviceID(Context context)
	{
		Activity activity =(Activity)context;
		
		SharedPreferences  preferences = context.getSharedPreferences("device_info",0);
		SharedPreferences.Editor edit = preferences.edit();
		
		
		String device_id = preferences.getString("deviceId", null);
		
		if(device_id == null)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				device_id = CommonMethods.getMacAddress(context);
			} else {
				device_id =  getMacAddr23();
			}
			
			edit.putString("deviceId", device_id);
			edit.commit();
		}

		return device_id;
	}

	/**
	 * Makes up to three attempts, each on a new connection. The first 200 reply returns its body
	 * buffered, and the caller must close it. Three non-200 replies return null. An exception from
	 * URL parsing or connecting ends the loop at once and reaches the caller.
	 */
	public static InputStream callServiceUrl(String  serviceUrl) throws MalformedURLException, IOException
	{
		InputStream urlStream = null;

		// Service calling, up to three attempts
		boolean flag = false;
		for(int i = 1 ; i <=3 ; i++) {
			URL url = new URL (serviceUrl);
			android.util.Log.d("tag", "callServiceUrl: Url Calling " + serviceUrl);
			HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
			// Limits only the connection setup, to 5000 ms per attempt.
			urlc.setConnectTimeout(5000);
			urlc.connect();
			if (urlc.getResponseCode() == 200)             //if response code = 200 ok
			{
				urlStream = new BufferedInputStream( urlc.getInputStream());
				flag = true;
			}
			if (flag)
				break;
		}
		return urlStream;
	}
	
	/**
	 * Reads the stream with a pull parser, keeps the name of the latest start tag, and stores text
	 * found under known tag names, matched ignoring case. For example, <HasError>true</HasError>
	 * calls setHasError("true"). Tags it does not know are skipped. The caller keeps ownership of
	 * the stream.
	 */
	public static ServiceResponse parseServiceResponse(InputStream stream) throws XmlPullParserException, IOException
	{
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		
		factory.setNamespaceAware(false);
		
		XmlPullParser  xpp = factory.newPullParser();
		xpp.setInput(stream,null);
		ServiceResponse response = new ServiceResponse();
				
			int eventType = xpp.getEventType();
			
			String currentTag="";
		    while (eventType != XmlPullParser.END_DOCUMENT) 
		    {
			    switch(eventType)
			    {
				    case XmlPullParser.START_DOCUMENT:// Ignore this case 
				    
					break;
				    case XmlPullParser.START_TAG:
					
						currentTag = xpp.getName();
					
					break;
					
				    case XmlPullParser.END_TAG:
				    	
				    		// A name no field matches, so whitespace text after a closing tag is
				    		// not assigned to the element just closed.
				    		currentTag="DontUseThisValue";
					
					break;
					
				    case XmlPullParser.TEXT:
				    	String val = xpp.getText();
				    	
				    	if(currentTag.equalsIgnoreCase("HasError"))
				    	{
				    		response.setHasError(val);
				    	}
				    	else if(currentTag.equalsIgnoreCase("Code"))
				    	{
				    		response.setErrorCode(val);
				    	}
				    	else if(currentTag.equalsIgnoreCase("Message"))
				    	{
				    		response.setMessage(val);
				    	}
				    	else if(currentTag.equalsIgnoreCase("SubId"))
				    	{
				    		response.setSubscriptionId(val);
				    	}
				    	else if(currentTag.equalsIgnoreCase("Submitted"))
				    	{
				    		response.setSubmitted(val);
				    	}
				    	else if(currentTag.equalsIgnoreCase("StreamUrl"))
				    	{
				    		response.setStreamUrl(val);
				    	}
					break;
			    }
			    
			    xpp.next();
			    eventType = xpp.getEventType();
	    	}
		
		 
		
		return response;
		
	}


	public static String getMacAddress(Context context) {
		// Used before API 23. A null address is replaced by a readable message string.
		WifiManager wimanager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		String macAddress = wimanager.getConnectionInfo().getMacAddress();
		if (macAddress == null) {
			macAddress = "Device don't have mac address or wi-fi is disabled";
		}
		return macAddress;
	}

	/**
	 * Scans the interfaces for one named wlan0 and returns its hardware address as colon-joined
	 * hex. With no such interface, or on any exception, it returns a fixed fallback string.
	 */
	public static String getMacAddr23() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				if (!nif.getName().equalsIgnoreCase("wlan0")){
					continue;
				}

				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					return "";
				}

				StringBuilder res1 = new StringBuilder();
				for (byte b : macBytes) {
					// The & 0xFF step turns the signed byte into 0..255; for example, (byte)0xF3
					// is -13, which becomes 243 and prints "f3". toHexString does not pad, so 0x0A
					// prints "a", not "0a".
					res1.append(Integer.toHexString(b & 0xFF) + ":");
				}

				if (res1.length() > 0) {
					// Removes the trailing colon left by the loop.
					res1.deleteCharAt(res1.length() - 1);
				}
				return res1.toString();
			}

		} catch (Exception ex) {
		}
		return "02:00:00:00:00:00";
	}

	public static boolean isEmailValid(String email)
	{
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}

		return isValid;
	}

	/**
	 * Uses the same API-level choice as getDeviceID but does not cache the result, so each call
	 * looks it up again.
	 */
	public static String getDeviceMac(Context context) {
		String deviceId = "";

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			deviceId = CommonMethods.getMacAddress(context);
		} else {
			deviceId = getMacAddr23();
		}

		return deviceId;

	}

	/**
	 * The dialog cannot be cancelled by touch or back, so only OK closes it. It is shown only
	 * while the activity is not finishing, and mContext must be an Activity for that check.
	 */
	public static void showDialog(String msg, Context mContext)
	{
		AlertDialog alertDialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
		builder.setMessage(msg);
		builder.setPositiveButton(mContext.getString(R.string.text_ok), (dialogInterface, i) -> dialogInterface.cancel());
		alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
		if ( mContext != null && !((Activity)mContext).isFinishing() && alertDialog != null && alertDialog.isShowing() == false) {
			alertDialog.show();
		}
	}

}
