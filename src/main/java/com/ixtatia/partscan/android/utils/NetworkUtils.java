/*
 * Answers whether the device has a usable network connection and rewrites Volley errors into a
 * JSON-formatted message. parseNetworkError calls isNetworkAvailable to tell a gateway failure
 * from a timeout when no HTTP response arrived.
 */
package com.ixtatia.partscan.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

public class NetworkUtils {

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        boolean isNetworkAvailable = false;
        // A null context is treated as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // On API 29 and later the active network's capabilities are checked; older releases
            // use the deprecated NetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities != null) {
                    // Only cellular, Wi-Fi or Ethernet transports count as connected; any other
                    // transport, or no active network, falls through to the false result.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                        return true;
                    else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                        return true;
                    else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        return true;
                }
            } else {
                //For android below version 29
                try {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) { // connected to the internet
                        if (activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
                            isNetworkAvailable = true;
                            Log.i("update_status", "Network is available : true");
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the connectivity service is logged and the device is
                    // treated as offline.
                    Log.i("update_status", "" + e.getMessage());
                }
            }
        }

        Log.i("update_status", "Network is available : FALSE ");
        // Reached only when no check returned true, so this is always false.
        return isNetworkAvailable;
    }

    public static VolleyError parseNetworkError(VolleyError volleyError, Context context) {

        String errorData = "";
        // A response body means the server answered: its bytes become the message, decoded with
        // the charset from the response headers, or UTF-8 when none is given.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                try {
                    errorData = new String(volleyError.networkResponse.data,
                                           HttpHeaderParser.parseCharset(volleyError.networkResponse.headers,
                                                                         "UTF-8"));
                } catch (Exception e) {
                    // If decoding throws, a 502 failure body carrying the exception message is
                    // used instead.
                    String error = "{\n" +
                            "    \"responseStatus\": \"Failure\",\n" +
                            "    \"responseCode\": 502,\n" +
                            "    \"errorCode\": \"502\",\n" +
                            "    \"errorMessage\": \"" + e.getMessage() + "\"\n" +
                            "}";
                    errorData = error;
                }
            // The returned VolleyError holds only this message; the original networkResponse and
            // status code are not carried over.
            return new VolleyError(errorData);
        } else {
            // With no response at all, a live connection is read as a 502 Bad gateway and no
            // connection as a 408 timeout.
            String error = "";
            //Network timeout
            if (NetworkUtils.isNetworkAvailable(context)){

                error = "{\n" +
                        "    \"responseStatus\": \"Failure\",\n" +
                        "    \"responseCode\": 502,\n" +
                        "    \"errorCode\": \"502\",\n" +
                        "    \"errorMessage\": \"Bad gateway\"\n" +
                        "}";
            }else {
                error = "{\n" +
                        "    \"responseStatus\": \"Failure\",\n" +
                        "    \"responseCode\": 408,\n" +
                        "    \"errorCode\": \"408\",\n" +
                        "    \"errorMessage\": \"Request timeout , please check network\"\n" +
                        "}";
            }
            errorData = error;
            return new VolleyError(errorData);
        }
    }

}
