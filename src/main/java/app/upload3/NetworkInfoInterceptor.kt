/*
 * Rebuilds each request with extra headers before passing it on. These are "Connection: close",
 * one header per SDK parameter from buildParams, and PZ- headers for network type, signal, link
 * speed and upload id. A code of 1 from NetworkUtils reads RSSI and link speed from WifiManager. A
 * code of 2 reads dBm from the telephony cell list. Any other code sends "Unknown" with empty
 * signal and speed values.
 */
package app.upload3

import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import app.publish.log.NetworkUtils
import app.request.params.RequestParamsBuilder
import app.upload.core.EnvironmentInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为请求添加SDK参数及网络状态头部
 */
class NetworkInfoInterceptor(
    private val appKey: String,
    private val uploadId: String
) : RequestParamsBuilder(), Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val sdkParams = buildParams(appKey, true)

        val originalRequest = chain.request()
        // Asking the server to close the connection after the response keeps each request from
        // reusing a kept-alive socket.
        val requestBuilder = originalRequest.newBuilder()
            .method(originalRequest.method(), originalRequest.body())
            .url(originalRequest.url())
            .addHeader("Connection", "close")
        // Each key becomes a header, and a null value is sent as an empty string.
        sdkParams.keySet().forEach { key ->
            requestBuilder.addHeader(key, sdkParams.get(key)?.toString() ?: "")
        }

        //增加网络状态头部信息
        var networkType = "Unknown"
        // dbm and s stay empty unless the network code is 1 or 2.
        var dbm = ""
        var s = ""
        // 1: WIFI, 2: 移动网络
        val networktype = NetworkUtils.getNetworkType(EnvironmentInfo.getAppContext())
        if (networktype == 1) {
            networkType = "WIFI"
            // The assertion throws if the application context has not been set.
            val wifiM = EnvironmentInfo.getAppContext()!!
                .applicationContext.getSystemService(
                    Context.WIFI_SERVICE
                ) as WifiManager?
            var rssi = 0
            var linkSpeed = 0
            // Without a WifiManager, rssi and linkSpeed stay 0, giving "0Mbps" and "0".
            if (wifiM != null) {
                val info = wifiM.connectionInfo
                rssi = info.rssi
                linkSpeed = info.linkSpeed
            }
            // For example, a link speed of 72 gives "72Mbps".
            s = linkSpeed.toString() + "Mbps"
            dbm = rssi.toString()
        } else if (networktype == 2) {
            // The label is always "4G", even when the matched cell is GSM, CDMA or WCDMA.
            networkType = "4G"

            val tm = EnvironmentInfo.getAppContext()!!
                .applicationContext.getSystemService(
                    Context.TELEPHONY_SERVICE
                ) as TelephonyManager
            var signalDbm = 0
            try {
                val cellInfos = tm.allCellInfo
                if (cellInfos != null) {
                    // Each recognized cell overwrites signalDbm, so the last matching entry in the
                    // list wins. Cell types not listed here are skipped.
                    for (cellInfo in cellInfos) {
                        if (cellInfo is CellInfoGsm) {
                            val gsm = cellInfo
                            val cellSignalStrengthGsm = gsm.cellSignalStrength
                            signalDbm = cellSignalStrengthGsm.dbm
                        } else if (cellInfo is CellInfoCdma) {
                            val cdma =
                                cellInfo
                            val cellSignalStrengthCdma =
                                cdma.cellSignalStrength
                            signalDbm = cellSignalStrengthCdma.dbm
                        } else if (cellInfo is CellInfoWcdma) {
                            val wcdma =
                                cellInfo
                            val cellSignalStrengthWcdma =
                                wcdma.cellSignalStrength
                            signalDbm = cellSignalStrengthWcdma.dbm
                        } else if (cellInfo is CellInfoLte) {
                            val lte =
                                cellInfo
                            val cellSignalStrengthLte =
                                lte.cellSignalStrength
                            signalDbm = cellSignalStrengthLte.dbm
                        }
                    }
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
            dbm = signalDbm.toString()

        }
        requestBuilder.addHeader("PZ-network", networkType)
        requestBuilder.addHeader("PZ-dbm", dbm)
        requestBuilder.addHeader("PZ-link-speed", s)
        // The upload id given at construction tags every request this interceptor handles.
        requestBuilder.addHeader("PZ-upload-id", uploadId)

        val response = chain.proceed(requestBuilder.build())
        return response
    }

}
