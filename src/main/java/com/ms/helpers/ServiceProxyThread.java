/*
 * Runs one service request off the main thread and hands the parsed result to UserOperations. Each
 * constructor fills only the fields its operation needs. run checks connectivity, picks a tablet
 * or TV device label, and builds the URL. UnLinkUserPlayer, GetDeviceMaxIdleTimes and
 * ValidateDevice get their own paths, and any other operation gets the link path. It then calls
 * the service and parses the reply into a ServiceResponse, except for GetDeviceMaxIdleTimes.
 * Unless the activity is finishing, it calls the matching async method. Only ValidateDevice,
 * UnLinkUserPlayer and LinkPlayerWithSubscription get a callback, and only when a UserOperations
 * was given.
 */
package com.ms.helpers;

import android.app.Activity;
import android.os.Build;

import com.ms.classes.AppStatus;
import com.ms.classes.ServiceResponse;
import com.ms.islambox.ChannelsActivity;
import com.ms.islambox.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

/*
 * Handle operations "calls these service methods"
 */
public class ServiceProxyThread extends Thread {

	private String _tag = ServiceProxyThread.class.getSimpleName();
	private Activity _activity;
	private UserOperations _userOperations;
	private String _deviceId;
	private String _email;
	
	private String _packageId;
	private String _password;
	private String _subscriptionId;
	private String _videoUrl;
	private String _submitRequest;
	private ServiceOperation _serviceOperation;

	public ServiceProxyThread(Activity context,
							  UserOperations userOperations,
							  ServiceOperation serviceOperation) {

		this._userOperations = userOperations;
		this._serviceOperation = serviceOperation;
		this._activity = context;
	}

	public ServiceProxyThread(Activity context, 
							  UserOperations userOperations, 
							  String email,
							  String password,
							  String packageId, 
							  String videoUrl, 
							  String submitRequest,
							  ServiceOperation serviceOperation) {

		this._activity = context;
		this._userOperations = userOperations;
		// run reads the device ID again, so the value read here is replaced.
		this._deviceId = CommonMethods.getDeviceID(context);
		// Both go into the query: an & + # or space of theirs must not split or change it.
		this._email = URLEncoder.encode(String.valueOf(email));
		this._packageId = packageId;
		// A null password becomes the text "null" through String.valueOf before encoding.
		this._password = URLEncoder.encode(String.valueOf(password));
		this._submitRequest = submitRequest;
		this._videoUrl = videoUrl;
		this._serviceOperation = serviceOperation;
	}

	public ServiceProxyThread(Activity context, 
							  UserOperations userOperations, 
							  String email,
							  String password, 
							  String subscriptionId,
							  ServiceOperation serviceOperation) {

		this._activity = context;
		this._userOperations = userOperations;
		this._deviceId = CommonMethods.getDeviceID(context);
		this._email = URLEncoder.encode(String.valueOf(email));
		this._subscriptionId = subscriptionId;
		this._password = URLEncoder.encode(String.valueOf(password));
		this._serviceOperation = serviceOperation;
	}

	/**
	 * With no UserOperations, this thread never delivers a callback. Its email, password and ids
	 * stay null.
	 */
	public ServiceProxyThread(ChannelsActivity context,
			                  ServiceOperation serviceOperation) {

		this._serviceOperation = serviceOperation;
		this._activity = context;
	}
	
	public void run() {

		InputStream urlStream = null;

		// When offline, urlStream stays null, and a default ServiceResponse still goes to the
		// callback.
		if (AppStatus.isInternetAvailable(_activity)) {

			String service_url = _activity.getResources().getText(R.string.islambox_service_url)
					.toString();
			String device = "";
			
			if (CommonMethods.isRunningOnTablet(_activity)){
				device = _activity.getResources().getString(R.string.android_tablet_v2);
			}
			else{
				device = _activity.getResources().getString(R.string.google_tv_v2);
			}
			
			_deviceId = CommonMethods.getDeviceID(_activity);
			
			if (_serviceOperation == ServiceOperation.UnLinkUserPlayer) {
				
				service_url = service_url + ServiceMethods.UnLinkUserPlayer
						+ "deviceID=" + _deviceId;
			} else if (_serviceOperation == ServiceOperation.GetDeviceMaxIdleTimes) {

				service_url = service_url
						+ ServiceMethods.GetDeviceMaxIdleTimes + "device="
						+ device;
			} else if (_serviceOperation == ServiceOperation.ValidateDevice) {

                String deviceValidationMethod;

                if(CommonMethods.isRunningOnTablet(_activity) || Build.VERSION.SDK_INT > 12){
                    deviceValidationMethod = ServiceMethods.ValidateTabletDevice;
                }
                else{
                    deviceValidationMethod = ServiceMethods.ValidateGoogleDevice;
                }

				// _packageId, _videoUrl and _submitRequest are appended unencoded. With the
				// six-argument constructor they are null and sent as "null".
				service_url = service_url + deviceValidationMethod
						+ "device=" + device
						+ "&deviceID=" + _deviceId
						+ "&email=" + _email 
						+ "&password=" + _password
						+ "&packageId=" + _packageId
						+ "&url=" + _videoUrl 
						+ "&submitRequest="	+ _submitRequest;
			} else {

				// Every operation not matched above lands here. If it came through the
				// three-argument constructor, the email, password and subscriptionId are sent as
				// "null".
				service_url = service_url + ServiceMethods.LinkPlayerWithSubscription
						+ "device=" + device
						+ "&deviceID=" + _deviceId
						+ "&email=" + _email 
						+ "&password=" + _password
						+ "&subscriptionId=" + _subscriptionId;
			}

			// Keep the password out of the log
			Log.d(_tag, service_url.replace("&password=" + _password, "&password=***"));
			
			try {
				urlStream = CommonMethods.callServiceUrl(service_url);
			} catch (MalformedURLException e) {
				
				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			} catch (Exception e){
				Log.d(_tag, "callServiceUrl() error");
				e.printStackTrace();
			}
		}

		// Created before parsing so each callback receives an object even after an offline check,
		// a failed call or a parse error.
		ServiceResponse serviceResponse = new ServiceResponse();

		if (urlStream != null) {

			try {
				// For GetDeviceMaxIdleTimes the stream is opened and closed but its body is never
				// read.
				if (_serviceOperation != ServiceOperation.GetDeviceMaxIdleTimes) {

					serviceResponse = CommonMethods.parseServiceResponse(urlStream);
				}
			} catch (XmlPullParserException e) {

				Log.d(_tag, "Invalid XML response");
				e.printStackTrace();
			} catch (IOException e) {

				Log.d(_tag, "Server Error");
				e.printStackTrace();
			}
			catch (Exception e){
				Log.d(_tag, "Parsing error");
				e.printStackTrace();
			}
			
			finally {

				try {
					urlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// A finishing activity gets no callback. GetDeviceMaxIdleTimes never gets one.
		if (!_activity.isFinishing()
				&& _serviceOperation != ServiceOperation.GetDeviceMaxIdleTimes) {

			if (_userOperations != null
					&& _serviceOperation == ServiceOperation.ValidateDevice) {

				_userOperations.deviceValidatedAsync(serviceResponse);

				Log.d("Responce", serviceResponse.toString());

			}

			else if (_userOperations != null
					&& _serviceOperation == ServiceOperation.UnLinkUserPlayer) {

				_userOperations.deviceUnlinkingCompletedAsync(serviceResponse);
			}
			else if (_userOperations != null
					&& _serviceOperation == ServiceOperation.LinkPlayerWithSubscription) {

				_userOperations.deviceLinkingCompletedAsync(serviceResponse);
			}
		}
	}
}
