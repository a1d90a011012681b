/*
 * Shares one ConnectivityManager registration, for networks with internet over Wi-Fi or cellular,
 * among several users by counting them. The two-argument newInstance builds the instance on its
 * first call, and the constructor registers at once. Every call adds one to a shared counter.
 * unregisterNetworkCallback subtracts one, and at zero it unregisters and clears the shared
 * instance, so the next newInstance registers again. The no-argument newInstance returns the
 * current instance or null without counting.
 */
package com.gardania.starnews.hin.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class MyNetworkCallbackSingleton private constructor(
    context: Context,
    networkCallback: ConnectivityManager.NetworkCallback
) {

    private var isRegisteredNetworkCallback = false
    private var mContext: Context? = context
    private val networkCallback: ConnectivityManager.NetworkCallback = networkCallback
    private val connectivityManager: ConnectivityManager

    init {
        this.connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        registerNetworkCallBack()
    }

    private fun registerNetworkCallBack() {
        val builder = NetworkRequest.Builder()
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Several transport types are combined as alternatives, so either Wi-Fi or cellular
        // satisfies the request.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        isRegisteredNetworkCallback = true
    }

    fun unregisterNetworkCallback() {
        // Calls made at zero do nothing. For example, two newInstance calls give 2. The first
        // unregister leaves 1 and keeps the callback, and the second reaches 0 and unregisters.
        if (callCounter > 0) {
            callCounter--
            if (callCounter == 0) {
                if (isRegisteredNetworkCallback) {
                    isRegisteredNetworkCallback = false
                    connectivityManager.unregisterNetworkCallback(networkCallback)
                }

                myNetworkCallbackSingleton = null
                mContext = null
            }
        }
    }

    companion object {
        @Volatile
        var myNetworkCallbackSingleton: MyNetworkCallbackSingleton? = null
        private var callCounter: Int = 0

        fun newInstance(
            context: Context,
            networkCallback: ConnectivityManager.NetworkCallback
        ): MyNetworkCallbackSingleton? {
            // While an instance exists, the context and callback passed here are ignored, and only
            // the first caller's callback stays registered.
            if (myNetworkCallbackSingleton == null) {
                myNetworkCallbackSingleton = MyNetworkCallbackSingleton(context, networkCallback)
            }

            callCounter++
            return myNetworkCallbackSingleton
        }

        fun newInstance(): MyNetworkCallbackSingleton? {
            return myNetworkCallbackSingleton
        }
    }

}
