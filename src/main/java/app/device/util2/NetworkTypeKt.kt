/*
 * Maps the device's active connection, read through ConnectivityManager's NetworkInfo, to small
 * integer codes. Both functions are stateless and return 0 when nothing is connected and 1 for
 * Wi-Fi. getNetworkType gives a detailed code, 3 to 20 for mobile radio technologies or -1 for an
 * unknown one. getBasicNetworkType instead reports mobile as 2, ethernet as 3 and any other
 * connected type as -1.
 */
package app.device.util2

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object NetworkTypeKt {

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getNetworkType(context: Context): Int {
        // A null system service is treated like having no connection and yields 0.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return 0
        
        val networkInfo = manager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnected)
            return 0
        
        // Wi-Fi is checked before the mobile branch, so a Wi-Fi connection always yields 1
        // whatever its subtype.
        if (networkInfo.type == ConnectivityManager.TYPE_WIFI)
            return 1
        
        // Only TYPE_MOBILE gets a detailed code; ethernet and every other connected type fall to 0
        // here, the same code used for "not connected".
        return when (networkInfo.type) {
            ConnectivityManager.TYPE_MOBILE -> {
                // Known subtypes map to fixed codes, for example NETWORK_TYPE_LTE to 17. Code 2 is
                // never produced by this function.
                when (networkInfo.subtype) {
                    TelephonyManager.NETWORK_TYPE_GPRS -> 3
                    TelephonyManager.NETWORK_TYPE_EDGE -> 4
                    TelephonyManager.NETWORK_TYPE_CDMA -> 5
                    TelephonyManager.NETWORK_TYPE_1xRTT -> 6
                    TelephonyManager.NETWORK_TYPE_IDEN -> 7
                    TelephonyManager.NETWORK_TYPE_UMTS -> 8
                    TelephonyManager.NETWORK_TYPE_EVDO_0 -> 9
                    TelephonyManager.NETWORK_TYPE_EVDO_A -> 10
                    TelephonyManager.NETWORK_TYPE_HSDPA -> 11
                    TelephonyManager.NETWORK_TYPE_HSUPA -> 12
                    TelephonyManager.NETWORK_TYPE_HSPA -> 13
                    TelephonyManager.NETWORK_TYPE_EVDO_B -> 14
                    TelephonyManager.NETWORK_TYPE_EHRPD -> 15
                    TelephonyManager.NETWORK_TYPE_HSPAP -> 16
                    TelephonyManager.NETWORK_TYPE_LTE -> 17
                    else ->
                        if (networkInfo.subtypeName.equals("TD-SCDMA", true))
                            // Unknown subtypes are matched by name, ignoring case, so "wcdma"
                            // yields 19; a name that matches none of the three gives -1.
                            18
                        else if (networkInfo.subtypeName.equals("WCDMA", true))
                            19
                        else if (networkInfo.subtypeName.equals("CDMA2000", true))
                            20
                        else
                            -1
                }
            }
            else -> 0
        }
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getBasicNetworkType(context: Context?): Int {
        if (context == null)
            return 0
        
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = manager.activeNetworkInfo
        
        if (networkInfo == null || !networkInfo.isConnected || !networkInfo.isConnected)
            return 0
        
        if (networkInfo.type == ConnectivityManager.TYPE_WIFI)
            return 1
        
        if (networkInfo.type == ConnectivityManager.TYPE_MOBILE)
            return 2
        
        if (networkInfo.type == ConnectivityManager.TYPE_ETHERNET)
            return 3
        
        // Reached only for a connected network that is not Wi-Fi, mobile or ethernet.
        return -1
    }
}
