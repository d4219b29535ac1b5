package app.upload3

import android.util.Log
import oven.client.DebugFlags
import java.util.UUID

class DnsPrefetcher private constructor(
    private val appKey: String,
    private val timeoutSeconds: Long,
    private val uploadId: String
) {

    companion object {
        var resolvedIp: String? = null

        fun create(
            appKey: String,
            timeoutSeconds: Long = 30,
            uploadId: String = UUID.randomUUID().toString()
        ): DnsPrefetcher {
            return DnsPrefetcher(appKey, timeoutSeconds, uploadId)
        }
    }

    private val okHttpClientLazy = lazy { OkHttpClientFactory.create(this) }
    private val okHttpClient by okHttpClientLazy



    fun resolveHost() {

        runCatching {
            val dnsTest = okHttpClient.dns()
            val url = "http://media-test.example".takeIf { DebugFlags.isTestEnv }
                ?: "http://media.example"
            val hostName = url.removePrefix("http://")
            val ipList = dnsTest.lookup(hostName)
            if(ipList.size > 0){
                resolvedIp = ipList[0].hostAddress
            }
        }.onFailure {
            Log.w("runSafe", it.localizedMessage ?: "");
        }

    }
}
