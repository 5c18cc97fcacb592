/*
 * Reports connectivity as a string: "404" when there is no active, connected network, otherwise
 * the ConnectivityManager type number as text, for example "1" for Wi-Fi.
 */
package com.belbeto.creditcardoffer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    // "404" when there is no active connection, else the connection type.
    public static String getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return "404";
        }
        return String.valueOf(activeNetwork.getType());
    }
}
