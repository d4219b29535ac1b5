/*
 * Holds one upload's key, timeout and id together with a lazily built OkHttp client. It resolves
 * the media host through that client's DNS and stores the first address in a companion field
 * shared by all instances.
 */
package app.upload3

import android.util.Log
import oven.client.DebugFlags
import java.util.UUID

class DnsPrefetcher private constructor(
    @JvmField val appKey: String,
    val timeoutSeconds: Long,
    val uploadId: String
) {

    companion object {
        var resolvedIp: String? = null

        @JvmOverloads
        fun create(
            appKey: String,
            timeoutSeconds: Long = 30,
            uploadId: String = UUID.randomUUID().toString()
        ): DnsPrefetcher {
            return DnsPrefetcher(appKey, timeoutSeconds, uploadId)
        }
    }

    /**
     * The client is created only on first access to okHttpClient, using a factory that receives
     * this instance.
     */
    private val okHttpClientLazy = lazy(OkHttpClientFactory(this))
    @get:JvmName("getOkHttpClient3")
    val okHttpClient by okHttpClientLazy



    fun resolveHost() {

        // Failures are logged instead of thrown, so resolvedIp keeps its previous value.
        runCatching {
            val dnsTest = okHttpClient.dns()
            val url = "http://media-test.example".takeIf { DebugFlags.enabled }
                ?: "http://media.example"
            // Stripping the scheme leaves the bare host, for example "media.example", which is
            // what lookup expects.
            val hostName = url.removePrefix("http://")
            val ipList = dnsTest.lookup(hostName)
            // An empty result leaves the earlier resolvedIp untouched.
            if(ipList.size > 0){
                resolvedIp = ipList[0].hostAddress
            }
        }.onFailure {
            Log.w("runSafe", it.localizedMessage ?: "");
        }

    }
}
