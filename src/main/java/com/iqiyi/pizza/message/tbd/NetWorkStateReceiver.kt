/*
 * Handles a broadcast by checking for a connected network and, when one is found, calling
 * BsmsClient.instance.refreshRegistration. Below API 23 only the wifi and mobile network types are
 * checked; from 23 on, every network is scanned.
 */
package com.iqiyi.pizza.message.tbd

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import app.bsms.client.BsmsClient

class NetWorkStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT < 23) {
            val mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

            // On this path a connected wifi or mobile network triggers a refresh.
            if ((mWifi != null && mWifi.isConnected()) || (mMobile != null && mMobile.isConnected())) {
                BsmsClient.instance.refreshRegistration(context)
            }

        } else {
            val networks = connectivityManager.getAllNetworks()
            // Breaks at the first connected network, so one broadcast triggers at most one refresh
            // even when several networks are up.
            for (netWork in networks) {
                val networkInfo = connectivityManager.getNetworkInfo(netWork)
                if (networkInfo != null && networkInfo.isConnected) {
                    BsmsClient.instance.refreshRegistration(context)
                    break
                }
            }
        }
    }
}
