/*
 * Runs one service request off the UI thread. run joins the base service URL to call(), opens it
 * with CommonMethods.callServiceUrl, turns the reply into PodcastInfo rows with parse, and posts
 * callBack to the screen's thread. The action set at construction drives call, parse and callBack,
 * so a new action needs a case in each. Any exception while fetching or parsing is logged and
 * leaves the list null.
 */
package com.ms.islambox;

import android.util.Log;

import com.ms.classes.StreamInfo;
import com.ms.classes.VOD;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.XMLParsers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Fetches one list, login or registration for the IslamBox screen from the service and hands
 * it back on the screen's thread: UpdateArray for the lists, UpdateValidUser, UpdateRegisterUser.
 * Actions: 1 packages, 0 a package's categories, 2 a category's programs, 6 a program's episodes,
 * 4 a package's channels, 9 ValidateUser, 10 RegisterUser.
 */
public class PodcastInfoThread extends Thread {

	private static final String TAG = "PodcastInfoThread";

	private IslamBox _islamBox;
	private int _action;
	/**
	 * The package id that actions 0, 2, 6 and 4 send; actions 1, 9 and 10 do not send it.
	 */
	private int _id;
	/**
	 * The category id for action 2 and the program id for action 6; it stays 0 unless the extraId
	 * constructor is used.
	 */
	private int _extraId;
	private String _deviceId;
	private String _deviceName;
	private String _email;
	private String _password;
	private String _firstName;
	private String _lastName;
	private String _countryId;
	private String _mobile;
	private String _gender;

	/**
	 * Every other constructor chains here, so each instance has its screen, action, id and device
	 * set.
	 */
	public PodcastInfoThread(IslamBox islamBox, int action, int id, String deviceId, String deviceName) {
		_islamBox = islamBox;
		_action = action;
		_id = id;
		_deviceId = deviceId;
		_deviceName = deviceName;
	}

	/**
	 * Used for actions 2 and 6, which need a second id.
	 */
	public PodcastInfoThread(IslamBox islamBox, int action, int id, String deviceId, String deviceName, int extraId) {
		this(islamBox, action, id, deviceId, deviceName);
		_extraId = extraId;
	}

	/**
	 * Used for action 9; the email and password go into the ValidateUser query.
	 */
	public PodcastInfoThread(IslamBox islamBox, int action, int id, String deviceId, String deviceName,
			String email, String password) {
		this(islamBox, action, id, deviceId, deviceName);
		_email = email;
		_password = password;
	}

	/**
	 * Used for action 10, which sends every field in the RegisterUser query.
	 */
	public PodcastInfoThread(IslamBox islamBox, int action, int id, String deviceId, String deviceName,
			String email, String password, String firstName, String lastName, String countryId, String mobile,
			String gender) {
		this(islamBox, action, id, deviceId, deviceName, email, password);
		_firstName = firstName;
		_lastName = lastName;
		_countryId = countryId;
		_mobile = mobile;
		_gender = gender;
	}

	@Override
	public void run() {
		// Starts as null, so a null stream or any failure reaches callBack as null rather than as
		// an empty list.
		List<PodcastInfo> list = null;
		try {
			InputStream stream = CommonMethods.callServiceUrl(_islamBox.getString(R.string.islambox_service_url) + call());
			if (stream != null) {
				list = parse(stream);
				stream.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "Action " + _action + " failed: " + e.getMessage());
		}
		// Copied into a final local because the anonymous Runnable can capture only final values.
		final List<PodcastInfo> result = list;
		// Posted so the IslamBox Update methods run on the UI thread, never on this worker.
		_islamBox.runOnUiThread(new Runnable() {
			public void run() {
				callBack(result);
			}
		});
	}

	// The path and query of the action's call
	private String call() throws IOException {
		// The list actions spell it deviceid; ValidateUser and RegisterUser build their own query
		// with deviceID.
		String device = "device=" + encode(_deviceName) + "&deviceid=" + encode(_deviceId);
		switch (_action) {
		case 1:
			return "/GetPackages?" + device;
		case 0:
			return "/GetCategories?" + device + "&packageID=" + _id;
		case 2:
			// Example: id 5 and extraId 12 give
			// /GetVODs?device=...&deviceid=...&packageID=5&categoryID=12.
			return "/GetVODs?" + device + "&packageID=" + _id + "&categoryID=" + _extraId;
		case 6:
			return "/GetVODEpisodes?" + device + "&packageID=" + _id + "&programID=" + _extraId;
		case 4:
			return "/GetChannels?" + device + "&packageID=" + _id;
		case 9:
			return "/ValidateUser?device=" + encode(_deviceName) + "&deviceID=" + encode(_deviceId) + "&email="
					+ encode(_email) + "&password=" + encode(_password);
		// Any action not matched above, 10 included, builds a RegisterUser call.
		default:
			return "/RegisterUser?device=" + encode(_deviceName) + "&deviceID=" + encode(_deviceId) + "&email="
					+ encode(_email) + "&password=" + encode(_password) + "&firstName=" + encode(_firstName)
					+ "&lastName=" + encode(_lastName) + "&gender=" + encode(_gender) + "&mobileNo="
					+ encode(_mobile) + "&countryID=" + encode(_countryId);
		}
	}

	private static String encode(String value) throws IOException {
		// String.valueOf turns a null field into the text "null", which is then sent; UTF-8 form
		// encoding turns a space into + and & into %26.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	private List<PodcastInfo> parse(InputStream stream) throws XmlPullParserException, IOException {
		// An empty reply yields an empty list, not null, so callBack can tell no items from a
		// failed call.
		List<PodcastInfo> list = new ArrayList<PodcastInfo>();
		switch (_action) {
		case 1:
			for (com.ms.classes.Package p : XMLParsers.parsePackages(stream)) {
				PodcastInfo info = new PodcastInfo();
				info.setID(p.get_packageID());
				info.setTitle(p.get_title());
				info.setDescription(p.get_description());
				info.setImageUrl(p.get_imageUrl());
				// Compared with Boolean.TRUE, so a null there counts as not free and becomes
				// "False".
				info.setisFree(Boolean.TRUE.equals(p.get_isFree()) ? "True" : "False");
				list.add(info);
			}
			break;
		case 0:
			// Categories come back as VOD objects; a row takes the category id and SD image, and
			// its link is left unset.
			for (VOD category : XMLParsers.parseVods(stream)) {
				PodcastInfo info = new PodcastInfo();
				info.setID(category.getCategoryId());
				info.setTitle(category.getTitle());
				info.setDescription(category.getDescription());
				info.setImageUrl(category.getSdImage());
				list.add(info);
			}
			break;
		case 2:
			// Programs, episodes and channels are all StreamInfo subtypes, so one helper fills
			// their rows.
			addStreams(list, XMLParsers.parseVodsPrograms(stream));
			break;
		case 6:
			addStreams(list, XMLParsers.parseVodEpisodes(stream));
			break;
		case 4:
			addStreams(list, XMLParsers.parseChannels(stream));
			break;
		default:
			// Actions 9, 10 and any other value end here and produce a one-item list.
			list.add(parseAccount(stream));
		}
		return list;
	}

	private static void addStreams(List<PodcastInfo> list, List<? extends StreamInfo> streams) {
		for (StreamInfo s : streams) {
			PodcastInfo info = new PodcastInfo();
			info.setID(s.get_id());
			info.setTitle(s.get_title());
			info.setDescription(s.get_description());
			info.setImageUrl(s.get_sdImage());
			// Stream rows are the only rows here that carry a link: the stream URL.
			info.setLink(s.get_streamUrl());
			list.add(info);
		}
	}

	// ValidateUser and RegisterUser replies: HasError, Message and UserID at any depth
	private static PodcastInfo parseAccount(InputStream stream) throws XmlPullParserException, IOException {
		PodcastInfo info = new PodcastInfo();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// Namespaces are off, so getName returns the tag as written, prefix included; a prefixed
		// tag such as x:HasError would not match.
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(stream, null);
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
			if (eventType != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getName().equals("HasError")) {
				// nextText moves to the matching END_TAG, so the loop resumes after this element;
				// a later tag with the same name overwrites the value.
				info.setHasError(parser.nextText());
			} else if (parser.getName().equals("Message")) {
				info.setErrorMessage(parser.nextText());
			} else if (parser.getName().equals("UserID")) {
				info.setUserID(parser.nextText());
			}
		}
		return info;
	}

	// A failed registration hands back null; a failed login, a record of the failure
	private void callBack(List<PodcastInfo> list) {
		// A failed login becomes a one-item list with HasError "True" and the connection-failure
		// text, so UpdateValidUser never receives null.
		if (_action == 9) {
			if (list == null) {
				PodcastInfo failure = new PodcastInfo();
				failure.setHasError("True");
				failure.setErrorMessage(_islamBox.getString(R.string.connection_failed_mesage));
				list = new ArrayList<PodcastInfo>();
				list.add(failure);
			}
			_islamBox.UpdateValidUser(list);
		} else if (_action == 10) {
			_islamBox.UpdateRegisterUser(list);
		} else {
			// For action 1 the package list goes in both arguments; other list actions pass null
			// second, and after a failure the first argument is null as well.
			_islamBox.UpdateArray(list, _action == 1 ? list : null);
		}
	}
}
