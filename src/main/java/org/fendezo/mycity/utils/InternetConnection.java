package org.fendezo.mycity.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

/**
 * Common utility class for internet connection
 */
public class InternetConnection {

    /**
     * Check whether internet is available on device or not.
     * If we connected to data connection or wifi connection it will return true otherwise false.
     *
     * @param context Application context
     * @return true if internet available otherwise false
     */
    public static boolean checkConnection(@NonNull Context context) {
        // Reading network state requires the ACCESS_NETWORK_STATE permission.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // This tests that the active network is connected, not that it can actually reach the
        // internet.
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
