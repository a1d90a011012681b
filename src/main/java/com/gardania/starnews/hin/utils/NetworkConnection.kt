/*
 * Reports whether the device currently has a usable network. On Android 10 and above it reads the
 * capabilities of the active network and accepts cellular, Wi-Fi or Ethernet transports. On older
 * versions it relies on the connected flag of the legacy active network info.
 */
package com.gardania.starnews.hin.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

class NetworkConnection {
    companion object {
        fun isNetworkConnected(context: Context): Boolean {
            val cm: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Q and later use NetworkCapabilities; earlier releases fall through to NetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val nc = cm.getNetworkCapabilities(cm.activeNetwork)
                if (nc != null) {
                    //It will check for cellular, wifi and ethernet networks
                    return (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                }
                // No active network means no capabilities, which is treated as offline.
                return false
            } else {
                val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                // A null active network info fails the comparison with true and yields false.
                return activeNetwork?.isConnected == true
            }
        }
    }
}
