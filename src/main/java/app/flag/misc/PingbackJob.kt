/*
 * Sends a PingStats request using params built by the repository. Other request types or null
 * params skip sending, and request failures are logged rather than thrown.
 */
package app.flag.misc

import app.device.util2.AppLog
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

class PingbackJob(
        private val scope: CoroutineScope,
        private val repository: QosRepository,
        private val request: StatsBase
) {

    suspend fun pingback() {
        if (request !is PingStats) return
        val params = repository.toParams(request) ?: return
        val ret: ResponseBody? = runCatching { repository.qosRequester.pingbackAsync(params).await() }
                .onFailure { AppLog.warn(Map::class.java, "tryOrNull", it) }
                .getOrNull()
    }
}
