/*
 * Tells whether the device has an active network that is connected and available.
 */
package com.ms.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppStatus {

    public static boolean isInternetAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // With no default network the info is null, so the null test must come first.
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable())
        {
             return true;
        }
        return false;
    }
}
