/*
 * Maps the device's active network to an integer code through ConnectivityManager: 0 when the
 * context is null or nothing is connected, 1 for Wi-Fi, 2 for mobile data, 3 for Ethernet and -1
 * for any other connected type.
 */
package app.publish.log

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import kotlin.jvm.JvmStatic

/**
 * 获取网络类型
 */
object NetworkUtils {
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getNetworkType(context: Context?): Int {
        if (context == null) {
            return 0
        }
        // Stays 0 unless a connected active network is found, so 0 means offline as well as no
        // context.
        var netType = 0
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        if (networkInfo != null && networkInfo.isConnected) {
            if (networkInfo.isConnected) {
                netType = when {
                    networkInfo.type == ConnectivityManager.TYPE_WIFI -> {
                        1
                    }
                    networkInfo.type == ConnectivityManager.TYPE_MOBILE -> {
                        2
                    }
                    networkInfo.type == ConnectivityManager.TYPE_ETHERNET -> {
                        3
                    }
                    else -> {
                        -1
                    }
                }
            }
        }
        return netType
    }
}
