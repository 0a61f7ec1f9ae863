/*
 * Fetches the signed-in user's favorites from the service on a background thread. For each
 * returned item it stores a true preference in the "favorites" store, keyed by email plus item id.
 * run prepares a Looper before creating UserOperations, builds the GetFavorite query from email
 * and device name, then opens the stream. It then parses the stream with the channel parser when
 * the type is "channel", and with the VOD parser otherwise. Only GetFavorite builds a query and
 * parses. Any other operation just opens the bare base URL.
 */
package com.ms.helpers;

import android.app.Activity;
import android.os.Looper;

import com.ms.classes.StreamInfo;
import com.ms.islambox.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class RefreshFavoritesThread extends Thread {

    private Activity _activity;
    private String _emailID;
    private ServiceOperation _serviceOperation;
    private UserOperations _userOperations;
    private String _type;
    private float _rate;

    public RefreshFavoritesThread(Activity activity,
                                  ServiceOperation serviceOperation,
                                  String emailId, String type) {

        this._activity = activity;
        this._serviceOperation = serviceOperation;
        this._emailID = emailId;
        this._type = type;
    }

    @Override
    public void run() {
        super.run();

        // UserOperations holds a Handler, which needs a Looper on this thread.
        Looper.prepare();
        _userOperations = new UserOperations(_activity, true);
        InputStream urlStream = null;

        String service_url = _activity.getResources().getString(R.string.islambox_service_url);

        String device = CommonMethods.getDeviceName(_activity);

        if (_serviceOperation == ServiceOperation.GetFavorite) {

            String param = URLEncoder.encode("email" + ";" + _emailID + "&device" + ";"
                    + device);
            service_url = service_url + "/GetFavorite?param=" + param;
        }

        try {
            urlStream = CommonMethods.callServiceUrl(service_url);
        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        if (_serviceOperation == ServiceOperation.GetFavorite) {
            try {

                // _type must be non-null. Any value other than "channel", in any case, such as
                // "vod", takes the VOD parser.
                if (_type.equalsIgnoreCase("channel")) {
                    List<StreamInfo> favos = XMLParsers.parseFavorites(urlStream, "");

                    for (StreamInfo favo : favos) {
                        _userOperations.setPreferenceValue("favorites", _emailID
                                .concat(favo.get_id()), true);
                    }
                } else {

                    List<StreamInfo> favos = XMLParsers.parseFavoritesVod(urlStream, "");

                    for (StreamInfo favo : favos) {
                        _userOperations.setPreferenceValue("favorites", _emailID
                                .concat(favo.get_id()), true);
                    }
                }

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                // The stream is closed even when parsing throws. An error while closing is
                // ignored.
                if (urlStream != null) {
                    try {
                        urlStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
