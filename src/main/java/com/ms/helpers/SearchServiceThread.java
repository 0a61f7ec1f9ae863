/*
 * Fills the local database with every package's channels and VOD categories. run reads the base
 * URL, device name and device ID into fields first, then loads the package list. It opens the
 * database once and, for each package, fetches and saves channels and then categories. The two
 * parsing helpers build their URLs from those fields and share the urlStream field, so they must
 * run only after run has set them. An IOException from any package ends the loop, leaving later
 * packages unsaved. The database is still closed.
 */
package com.ms.helpers;

import android.app.Activity;

import com.ms.classes.StreamInfo;
import com.ms.classes.VOD;
import com.ms.database.DatabaseHelper;
import com.ms.dataloaders.PackagesLoader;
import com.ms.islambox.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class SearchServiceThread extends Thread {

    private Activity _activity;
    private InputStream urlStream = null;
    private String service_url, device, deviceid;
    private static final String TAG = SearchServiceThread.class.getSimpleName();

    public SearchServiceThread(Activity activity) {

        this._activity = activity;
    }

    public void run() {

        super.run();

        Log.d(TAG, "Service Started");

        // These three fields must be set before channelsParsing or vodsParsing, which append them
        // to every request URL.
        service_url = _activity.getResources().getString(R.string.islambox_service_url);
        device = CommonMethods.getDeviceName(_activity);
        deviceid = CommonMethods.getDeviceID(_activity);

        PackagesLoader loader = new PackagesLoader(_activity);

        List<com.ms.classes.Package> pckg = loader.loadInBackground();

        // No packages when the service is not reached: nothing to fill the search table with.
        if (pckg == null) {
            return;
        }

        DatabaseHelper db = new DatabaseHelper(_activity);

        try {
            db.openDataBase();

            for (com.ms.classes.Package packg : pckg) {

                String packageId = packg.get_packageID();

                // channels is null when no stream came back or the XML failed to parse. It is
                // passed to saveChannels as is.
                List<StreamInfo> channels = channelsParsing(packageId);

                db.saveChannels(packg.get_packageID(), channels);

                List<VOD> vods = vodsParsing(packageId);

                db.saveVods(packg.get_packageID(), vods);
            }

        } catch (IOException e) {

            e.printStackTrace();
        } finally {

            // Closed in finally so the database is released after both success and an IOException.
            db.close();
        }

        Log.d("Tag", "Service ended");
    }

    private List<StreamInfo> channelsParsing(String id) throws MalformedURLException, IOException {

        // The values are appended without encoding. For example, base +
        // "/GetChannels?device=D&deviceid=I&packageID=7".
        String channels_url = service_url + "/GetChannels?device=" + device + "&deviceid="
                + deviceid + "&packageID=" + id;

        urlStream = CommonMethods.callServiceUrl(channels_url);

        List<StreamInfo> channels = null;

        if (urlStream != null) {

            try {
                channels = XMLParsers.parseChannels(urlStream);

            } catch (XmlPullParserException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            } finally {

                // An IOException from close here leaves the method and reaches run's catch, which
                // stops the package loop.
                urlStream.close();
            }
        }

        return channels;
    }

    private List<VOD> vodsParsing(String id) throws MalformedURLException, IOException {

        // VOD data for a package is read from the GetCategories endpoint, not GetVODs.
        String vod_url = service_url + "/GetCategories?device=" + device + "&deviceid="
                + deviceid + "&packageID=" + id;

        urlStream = CommonMethods.callServiceUrl(vod_url);

        List<VOD> vods = null;

        if (urlStream != null) {
            try {
                vods = XMLParsers.parseVods(urlStream);

            } catch (XmlPullParserException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            } finally {

                urlStream.close();
            }
        }

        return vods;
    }
}
