/*
 * Runs one request against a web service on a background thread, parses the XML reply and hands
 * the result back to the screen that started it. The action code given to a constructor picks the
 * endpoint and the query parameters, and later picks which parse method handles which start tag
 * and which callback gets the result. Parse methods add to the shared lists UserInfo, StreamInfo
 * and BannerInfo, which run then passes on. A static flag lets only one instance run at a time, so
 * a run that starts while another is active returns at once and calls back nobody.
 */
package com.ms.helpers;

import android.app.Activity;

import com.ms.classes.AppStatus;
import com.ms.classes.Banner;
import com.ms.islambox.ChannelsActivity;
import com.ms.islambox.R;
import com.ms.islambox.RegisterUser;
import com.ms.islambox.VodDetailActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UsercastInfoThread extends Thread {

	private int type;
	/**
	 * Filled by parseValidateFeed, parsePackageFeed and parseRegisterFeed, and passed to
	 * userValidationResult or UserRegistrationCompletedAsynch when run ends.
	 */
	private List<UsercastInfo> UserInfo;
	private List<UsercastInfo> StreamInfo;
	/**
	 * Filled by parseBannerFeed, one entry per Banner element, and passed to UpdateBanner; it
	 * stays empty when the request fails, so the screen then gets an empty list.
	 */
	private List<Banner> BannerInfo;
	private ChannelsActivity activityMain;
	private VodDetailActivity _vodDetail;
	private Activity _currentActivity;
	private String deviceId;
	private String deviceName;
	private String streamurl;
	private String emaillogin;
	private String password;
	private int ListAction;
	/**
	 * Counts connection attempts in run; it is reset to 0 before each request and the loop stops
	 * at 3.
	 */
	private int RetryCount;

	// Registration properties
	private String firstname;
	private String lastname;
	private String country;
	private String mobileno;
	private String Gender;

	/**
	 * Static, so it is shared by every instance: while one run holds it, any other instance's run
	 * skips its whole body, including all callbacks.
	 */
	private static final AtomicBoolean allreadyRunning = new AtomicBoolean(false);

	/**
	 * When set, it takes priority over every other receiver: every outcome, success or failure,
	 * goes to its userValidationResult.
	 */
	private UserOperations _userOperations;

	// Action name fields
	public static final int GET_VALIDATE_USER = 1;
	public static final int GET_REGISTER_RESULT = 2;
	public static final int GET_STREAM_CODE = 3;
	public static final int GET_SUBSCRIPTION = 5;
	public static final int GET_LINKING_CODE=7;
	public static final int GET_ALL_BANNERS=8;


	// Constructor
	public UsercastInfoThread(Activity activity, int action, int ID,
			String deviceID, String devicename) {
		// Each constructor creates the three result lists, so parse methods and callbacks never
		// see null lists.
		UserInfo = new ArrayList<UsercastInfo>();
		StreamInfo = new ArrayList<UsercastInfo>();
		BannerInfo= new ArrayList<Banner>();
		ListAction = action;
		deviceId = deviceID;
		deviceName = devicename;
		_currentActivity = activity;
		// The receiver is chosen by a substring match on the activity's class name before the
		// cast; any other activity sets neither field and only the _currentActivity cast for
		// registration can reach it.
		if (activity.getComponentName().getClassName()
				.contains("ChannelsActivity"))
			activityMain = (ChannelsActivity) activity;
		else if(activity.getComponentName().getClassName().contains("VodDetailActivity"))
			_vodDetail=(VodDetailActivity) activity;

	}

	/**
	 * Takes the stream URL used by GET_STREAM_CODE; only a VodDetailActivity is kept as a typed
	 * receiver.
	 */
	public UsercastInfoThread(Activity activity, int action, int ID,
			String deviceID, String devicename, String Url) {
		UserInfo = new ArrayList<UsercastInfo>();
		StreamInfo = new ArrayList<UsercastInfo>();
		BannerInfo= new ArrayList<Banner>();
		ListAction = action;
		deviceId = deviceID;
		deviceName = devicename;
		streamurl = Url;
		_currentActivity = activity;
		if(activity.getComponentName().getClassName().contains("VideoPlayerNew")){
			
		}else if(activity.getComponentName().getClassName().contains("VodDetailActivity"))
			_vodDetail=(VodDetailActivity) activity;
	}

	public UsercastInfoThread(Activity activity, int action, int ID,
			String deviceID, String devicename, String login, String pwd) {
		UserInfo = new ArrayList<UsercastInfo>();
		StreamInfo = new ArrayList<UsercastInfo>();
		BannerInfo= new ArrayList<Banner>();
		ListAction = action;
		deviceId = deviceID;
		deviceName = devicename;
		emaillogin = login;
		password = pwd;
		_currentActivity = activity;
		if (activity.getComponentName().getClassName()
				.contains("VideoPlayerNew"))
			;
		else if(activity.getComponentName().getClassName().contains("VodDetailActivity"))
			_vodDetail=(VodDetailActivity) activity;
	}

	public UsercastInfoThread(Activity activity, int action, String deviceID,
			String devicename, String login, String pwd, String txtfirstname,
			String txtlastname, String countryID, String txtmobileno,
			String gender) {
		UserInfo = new ArrayList<UsercastInfo>();
		StreamInfo = new ArrayList<UsercastInfo>();
		BannerInfo= new ArrayList<Banner>();
		ListAction = action;
		deviceId = deviceID;
		deviceName = devicename;
		emaillogin = login;
		password = pwd;
		firstname = txtfirstname;
		lastname = txtlastname;
		country = countryID;
		mobileno = txtmobileno;
		Gender = gender;
		_currentActivity = activity;

	}

	/**
	 * Routes results to userOperations instead of an activity; holderActivity is used only for the
	 * network check, resources and the isFinishing test.
	 */
	public UsercastInfoThread(Activity holderActivity,
			UserOperations userOperations, int action, int ID,
			String deviceID, String devicename, String login, String pwd) {
		UserInfo = new ArrayList<UsercastInfo>();
		StreamInfo = new ArrayList<UsercastInfo>();
		BannerInfo= new ArrayList<Banner>();
		ListAction = action;
		deviceId = deviceID;
		deviceName = devicename;
		emaillogin = login;
		password = pwd;
		_userOperations = userOperations;
		_currentActivity = holderActivity;

	}

	// URL-encodes a query parameter value; null is sent as the text "null"
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			// For example "a b&c" becomes "a+b%26c", so spaces and separators in a value cannot
			// split the query string.
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	@Override
	public void run() {

		// compareAndSet claims the flag atomically, so two threads starting together cannot both
		// get past this check.
		if (allreadyRunning.compareAndSet(false, true)) {

			InputStream urlStream = null;
			String FeedUrl = "";

			// With no network, urlStream stays null and run goes straight to the failure callbacks
			// below.
			if (AppStatus.isInternetAvailable(_currentActivity)) {
				String service_url = _currentActivity.getResources().getString(
						R.string.islambox_service_url);

				if (ListAction == GET_VALIDATE_USER)// Validate User
				{
					FeedUrl = service_url + "/ValidateUser?";
					FeedUrl = FeedUrl + "device=" + encodeParam(deviceName) + "&deviceID="
							+ encodeParam(deviceId) + "&email=" + encodeParam(emaillogin) + "&password="
							+ encodeParam(password);
				} else if (ListAction == GET_REGISTER_RESULT)// Register User
				{
					FeedUrl = service_url + "/RegisterUser?";
					FeedUrl = FeedUrl + "device=" + encodeParam(deviceName) + "&deviceID="
							+ encodeParam(deviceId) + "&email=" + encodeParam(emaillogin) + "&password="
							+ encodeParam(password) + "&firstName=" + encodeParam(firstname)
							+ "&lastName=" + encodeParam(lastname) + "&gender=" + encodeParam(Gender)
							+ "&mobileNo=" + encodeParam(mobileno) + "&countryID=" + encodeParam(country);
				} else if (ListAction == GET_STREAM_CODE) {
					FeedUrl = service_url + "/SubmitStreamingRequest?";
					FeedUrl = FeedUrl + "device=" + encodeParam(deviceName) + "&deviceID="
							+ encodeParam(deviceId) + "&url=" + encodeParam(streamurl);
				} else if (ListAction == GET_SUBSCRIPTION) {
					FeedUrl = service_url + "/CheckSubscription?";
					FeedUrl = FeedUrl + "device=" + encodeParam(deviceName) + "&deviceID="
							+ encodeParam(deviceId);
				}
				else if (ListAction == GET_LINKING_CODE) {
					FeedUrl = service_url + "/GetLinkingCode?";
					FeedUrl = FeedUrl + "device=" + encodeParam(deviceName) + "&deviceID="
							+ encodeParam(deviceId);
				}else if (ListAction == GET_ALL_BANNERS) {
					FeedUrl = service_url + "/GetPlayerBanners?";
					FeedUrl = FeedUrl + "device=" + encodeParam(deviceName);
				}
				// Tries up to 3 times. A non-200 status, a timeout or an I/O error each counts as
				// one attempt. An action with no branch above leaves FeedUrl empty; new URL then
				// throws MalformedURLException on every attempt, which leads to the failure path.
				RetryCount = 0;
				while (RetryCount < 3) {
					try {
						URL url = new URL(FeedUrl);

						HttpURLConnection urlc = (HttpURLConnection) url
								.openConnection();
						// Only the connect phase is bounded at 5000 ms here; reading the body has
						// no timeout set.
						urlc.setConnectTimeout(5000);
						urlc.connect();

						if (urlc.getResponseCode() == 200) {
							urlStream = new BufferedInputStream(
									urlc.getInputStream());
							break;
						}
					} catch (MalformedURLException e1) {
					} catch (IOException e1) {
					}
					RetryCount++;
				}
			}
			try {

				// When the screen is closing, no callback is made, but the stream is still closed
				// in finally and the flag released below.
				if (!_currentActivity.isFinishing()) {

					if (urlStream == null) {
						allreadyRunning.set(false);

						// Callbacks run on this thread, not on the main thread, when the thread is
						// started with start(). Stream, subscription and linking-code actions get
						// a callback only through _userOperations.
						if (_userOperations != null)
							_userOperations.userValidationResult(null);
						else if (_vodDetail != null&& ListAction==GET_ALL_BANNERS)
							_vodDetail.UpdateBanner(BannerInfo);
						else if (activityMain != null && ListAction==GET_ALL_BANNERS)
							activityMain.UpdateBanner(BannerInfo);
						else if (ListAction == GET_REGISTER_RESULT)
							((RegisterUser) _currentActivity)
									.UserRegistrationCompletedAsynch(null);
					} else {
						XmlPullParserFactory factory = XmlPullParserFactory
								.newInstance();
						factory.setNamespaceAware(false);

						XmlPullParser xpp = factory.newPullParser();

						// A null encoding lets the parser take the encoding from the XML
						// declaration or fall back to its default.
						xpp.setInput(urlStream, null);

						int eventType = xpp.getEventType();
						while (eventType != XmlPullParser.END_DOCUMENT) {
							if (eventType == XmlPullParser.START_TAG) {
								String CurrName = xpp.getName();

								// Each parse method reads events on this same parser from the
								// matched start tag and returns partway through the document; the
								// loop then carries on from there, so a later matching tag, for
								// example a second Banner, starts another record.
								if (ListAction == GET_VALIDATE_USER
										&& CurrName
												.equals("ValidateUserResponse"))
									parseValidateFeed(xpp);
								else if (ListAction == GET_REGISTER_RESULT
										&& CurrName
												.equals("RegisterUserResponse"))
									parseRegisterFeed(xpp);
								else if (ListAction == GET_STREAM_CODE
										&& CurrName
												.equals("SubmitStreamingRequestResponse"))
									parseStreamFeed(xpp);
								else if (ListAction == GET_SUBSCRIPTION
										&& CurrName
												.equals("CheckSubscriptionResponse"))
									parsePackageFeed(xpp);
								else if (ListAction == GET_LINKING_CODE
										&& CurrName
												.equals("GetLinkingCodeResponse"))
									parsePackageFeed(xpp);
								else if (ListAction == GET_ALL_BANNERS
										&& CurrName
												.equals("Banner"))
									parseBannerFeed(xpp);
							}
							eventType = xpp.next();

						}

						if (_userOperations != null)
							_userOperations.userValidationResult(UserInfo);
						else if (_vodDetail != null && ListAction == GET_ALL_BANNERS)
							_vodDetail.UpdateBanner(BannerInfo);
						else if (activityMain != null && ListAction == GET_ALL_BANNERS)
							activityMain.UpdateBanner(BannerInfo);
						else if (ListAction == GET_REGISTER_RESULT)
							((RegisterUser) _currentActivity)
									.UserRegistrationCompletedAsynch(UserInfo);
					}
				}
			}
			// Catch errors
			catch (XmlPullParserException e) {
				// Only login and registration receivers hear about a parse or read error; banner
				// screens get no callback here.
				resultFailed();
			} // If any other error occurs
			catch (IOException e) {
				resultFailed();
			} finally {
				if (urlStream != null)
					try {
						urlStream.close();

					} catch (IOException e) {
					}
			}
			// Reached on every normal exit of the claimed branch, so the next instance can run; an
			// unchecked exception thrown above would skip this line.
			allreadyRunning.set(false);

		}

	}

	// Tells the screen that waits for a login or registration that no result came
	private void resultFailed() {
		// Uses the same priority as run: _userOperations first, otherwise a registration screen
		// when the action is GET_REGISTER_RESULT.
		if (_userOperations != null)
			_userOperations.userValidationResult(null);
		else if (ListAction == GET_REGISTER_RESULT)
			((RegisterUser) _currentActivity)
					.UserRegistrationCompletedAsynch(null);
	}

	/**
	 * Builds one record from HasError, Code, Message and UserID and adds it at the first end tag
	 * that closes a Message or UserID element. For example HasError True, Code 3, Message "x"
	 * yields one record with all three set, added when Message closes.
	 */
	private void parseValidateFeed(XmlPullParser xpp)
			throws XmlPullParserException, IOException {

		UsercastInfo NewInfo = new UsercastInfo();
		NewInfo.setType(type);
		int eventType = xpp.getEventType();
		// Holds the last start tag seen. It is reset to "none" at any other end tag, so whitespace
		// text between elements is not stored under the previous tag.
		String CurrentTag = "";

		while (eventType != XmlPullParser.END_DOCUMENT) {

			if (eventType == XmlPullParser.START_TAG) {
				CurrentTag = xpp.getName();

			} else if (eventType == XmlPullParser.END_TAG) {

				if (CurrentTag.equals("Message")) {
					UserInfo.add(NewInfo);
					return;
				} else if (CurrentTag.equals("UserID")) {
					UserInfo.add(NewInfo);
					return;
				} else
					CurrentTag = "none";

			} else if (eventType == XmlPullParser.TEXT) {
				String CurrentText = xpp.getText();

				if (CurrentTag.equals("HasError"))
					NewInfo.setHasError(CurrentText);
				else if (CurrentTag.equals("Code"))
					NewInfo.setErrorCode(CurrentText);
				else if (CurrentTag.equals("Message"))
					NewInfo.setErrorMessage(CurrentText);
				else if (CurrentTag.equals("UserID"))
					NewInfo.setUserID(CurrentText);
			}

			eventType = xpp.next();
		}

	}

	/**
	 * Used for both subscription and linking-code replies. When HasError reads "False" it sets
	 * code "0", adds the record and returns straight away, so nothing after HasError goes into
	 * this record. Otherwise it adds at the end of RetryDuration, or at the end tag right after a
	 * Code of 4 or 5 is read.
	 */
	private void parsePackageFeed(XmlPullParser xpp)
			throws XmlPullParserException, IOException {
		String tempCode = "";
		UsercastInfo NewInfo = new UsercastInfo();
		NewInfo.setType(type);
		int eventType = xpp.getEventType();
		String CurrentTag = "";

		while (eventType != XmlPullParser.END_DOCUMENT) {

			if (eventType == XmlPullParser.START_TAG) {
				CurrentTag = xpp.getName();

			} else if (eventType == XmlPullParser.END_TAG) {

				if (CurrentTag.equals("RetryDuration")) {
					UserInfo.add(NewInfo);
					return;
				} else if (tempCode.equals("5") || tempCode.equals("4")) {
					UserInfo.add(NewInfo);
					return;
				} else
					CurrentTag = "none";

			} else if (eventType == XmlPullParser.TEXT) {
				String CurrentText = xpp.getText();

				if (CurrentTag.equals("HasError")) {
					if (CurrentText.equals("False")) {
						NewInfo.setHasError(CurrentText);
						NewInfo.setErrorCode("0");
						UserInfo.add(NewInfo);
						return;
					} else
						NewInfo.setHasError(CurrentText);
				} else if (CurrentTag.equals("Code")) {
					NewInfo.setErrorCode(CurrentText);
					// Kept apart from the record so the end-tag branch can test the code; with
					// Code 5 the Code end tag itself finishes the record.
					tempCode = CurrentText;
				} else if (CurrentTag.equals("Message"))
					NewInfo.setErrorMessage(CurrentText);
				else if (CurrentTag.equals("LinkingCode"))
					NewInfo.setLinkingCode(CurrentText);
			}

			eventType = xpp.next();
		}

	}

	/**
	 * Both Result and Message text go into the error message, and a later one overwrites an
	 * earlier one. The record is added when HasError closes with "False", or when Message closes.
	 */
	private void parseRegisterFeed(XmlPullParser xpp)
			throws XmlPullParserException, IOException {

		UsercastInfo NewInfo = new UsercastInfo();
		String haserr = "";
		NewInfo.setType(type);
		int eventType = xpp.getEventType();
		String CurrentTag = "";

		while (eventType != XmlPullParser.END_DOCUMENT) {

			if (eventType == XmlPullParser.START_TAG) {
				CurrentTag = xpp.getName();

			} else if (eventType == XmlPullParser.END_TAG) {
				// Uses haserr and not the record, because the decision is made at the end tag,
				// after the text event has passed.
				if (CurrentTag.equals("HasError") && haserr.equals("False")) {
					UserInfo.add(NewInfo);
					return;
				} else if (CurrentTag.equals("Message")) {
					UserInfo.add(NewInfo);
					return;
				} else
					CurrentTag = "none";
			} else if (eventType == XmlPullParser.TEXT) {
				String CurrentText = xpp.getText();

				if (CurrentTag.equals("Result"))
					NewInfo.setErrorMessage(CurrentText);

				if (CurrentTag.equals("Message"))
					NewInfo.setErrorMessage(CurrentText);

				if (CurrentTag.equals("HasError")) {
					NewInfo.setHasError(CurrentText);
					haserr = CurrentText;
				}
			}

			eventType = xpp.next();
		}
	}

	/**
	 * Stores the StreamUrl text as the link and adds the record to StreamInfo when StreamUrl
	 * closes; StreamInfo is not passed to any callback in run.
	 */
	private void parseStreamFeed(XmlPullParser xpp)
			throws XmlPullParserException, IOException {

		UsercastInfo NewInfo = new UsercastInfo();
		NewInfo.setType(type);
		int eventType = xpp.getEventType();
		String CurrentTag = "";

		while (eventType != XmlPullParser.END_DOCUMENT) {

			if (eventType == XmlPullParser.START_TAG) {
				CurrentTag = xpp.getName();

			} else if (eventType == XmlPullParser.END_TAG) {

				if (CurrentTag.equals("StreamUrl")) {
					StreamInfo.add(NewInfo);
					return;
				} else
					CurrentTag = "none";

			} else if (eventType == XmlPullParser.TEXT) {
				String CurrentText = xpp.getText();

				if (CurrentTag.equals("StreamUrl"))
					NewInfo.setLink(CurrentText);
			}

			eventType = xpp.next();
		}
		
	}
	
	/**
	 * Called at each Banner start tag. It keeps only ImagePath, and adds the banner when
	 * NavigateUrl closes, so an ImagePath that comes after NavigateUrl in the same Banner is not
	 * stored.
	 */
	private void parseBannerFeed(XmlPullParser xpp)
			throws XmlPullParserException, IOException {


		Banner banner= new Banner();
		
		
		banner.set_type(type);
		int eventType = xpp.getEventType();
		String CurrentTag = "";

		while (eventType != XmlPullParser.END_DOCUMENT) {

			if (eventType == XmlPullParser.START_TAG) {
				CurrentTag = xpp.getName();

			} else if (eventType == XmlPullParser.END_TAG) {

				if (CurrentTag.equals("NavigateUrl")) {
					BannerInfo.add(banner);
					return;
				} else
					CurrentTag = "none";

			} else if (eventType == XmlPullParser.TEXT) {
				String CurrentText = xpp.getText();

				// NavigateUrl text is read only as the end marker and is not copied into the
				// banner.
				if (CurrentTag.equals("ImagePath"))
					banner.set_imagePath(CurrentText);
			}

			eventType = xpp.next();
		}
	}
}
