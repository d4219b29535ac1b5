/*
 * Sends a QoS pingback as one blocking HTTP GET. The URL carries fixed platform and version values
 * plus the device id, channel key, SDK level, brand, device and network type. The request runs on
 * a newly built OkHttp client with body logging, and the code then logs either the response code
 * or the failure. Nothing is sent if the base URL fails to parse.
 */
package app.pelvibex

import android.os.Build
import app.device.ids.QiyiIdUtils as QyIdUtils
import app.device.util2.AppLog
import app.device.util2.NetworkTypeKt.getNetworkType
import flag.app.AppContext
import com.iqiyi.flag.data.local.ChannelProperties
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.velreren.context.EltaRio

suspend inline fun CoroutineScope.qosPingbackRequest() {
    var httpUrlBuilder = HttpUrl.parse("http://msg.pingback.example/qos")?.newBuilder() ?: return
    httpUrlBuilder = httpUrlBuilder.addEncodedQueryParameter("pf","2")
    httpUrlBuilder = httpUrlBuilder.addEncodedQueryParameter("p", "22")
    httpUrlBuilder = httpUrlBuilder.addEncodedQueryParameter("p1", "661")
    // The same id is sent again under "qyid".
    httpUrlBuilder = httpUrlBuilder.addEncodedQueryParameter("u", QyIdUtils.getQiyiId(AppContext.instance))
    httpUrlBuilder = httpUrlBuilder.addEncodedQueryParameter(
        "mkey",
        ChannelProperties.getChannelKey()
    )
    httpUrlBuilder = httpUrlBuilder.addEncodedQueryParameter("v", "1.2.5")
    httpUrlBuilder = httpUrlBuilder.addEncodedQueryParameter(
        "os",
        Build.VERSION.SDK_INT.toString()
    )
    httpUrlBuilder = httpUrlBuilder.addEncodedQueryParameter("brand", Build.BRAND)
    httpUrlBuilder = httpUrlBuilder.addEncodedQueryParameter("ua", Build.DEVICE)
    httpUrlBuilder = httpUrlBuilder.addEncodedQueryParameter(
        "net",
        getNetworkType(AppContext.instance).toString()
    )
    httpUrlBuilder = httpUrlBuilder.addEncodedQueryParameter("t", "50318_1")
    httpUrlBuilder = httpUrlBuilder.addEncodedQueryParameter("qyid",QyIdUtils.getQiyiId(AppContext.instance))
    val httpUrl = httpUrlBuilder.build()
    if (httpUrl != null) {
        try {
            val request = Request.Builder().url(httpUrl).build()
            // Each call builds its own client and interceptor. Nothing is kept between pingbacks.
            val okHttpClientBuilder = OkHttpClient().newBuilder()
            val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            okHttpClientBuilder.addInterceptor(loggingInterceptor)
            val okHttpClient = okHttpClientBuilder.build()
            val call = okHttpClient.newCall(request)
            // execute() blocks the current thread until the response arrives. It does not suspend
            // the coroutine.
            val response = call.execute()
            val code = response.code()
            // Only the status code is read. Closing the response releases its connection.
            response.close()
            AppLog.info(PingbackManager::class.java,"pingbackXCrashStartupInfo respond: $code")
        } catch (e: Exception) {
            AppLog.error(PingbackManager::class.java,"pingbackXCrashStartupInfo failed.",e)
        }
    }
}
