/*
 * Reports the state of the device's active network. Both public methods read it through
 * getActiveInfo, which needs the ACCESS_NETWORK_STATE permission.
 */
package com.garremex.edgelessorder.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the device's active network connection.
 */
public class NetWorkUtil {

    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Only an established connection counts, not one that is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE", another type name of the active connection, or "" when there is none.
     */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Wi-Fi and mobile map to fixed strings. Any other type, such as Ethernet, returns the
        // system's type name.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                return info.getTypeName() == null ? "" : info.getTypeName();
        }
    }

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
