/*
 * Pings every domain host through the repository's lock and sends one pingback per domain, then a
 * summary pingback. All of this runs synchronously inside runCatching, so a failure is logged and
 * skips the remaining domains and the summary.
 */
package app.flag.misc

import app.pelvibex.PingbackManager
import app.device.util2.AppLog
import app.device.util2.PingRunner
import app.ui.job.FormatUtilsKt
import kotlinx.coroutines.CoroutineScope

class DiagnoseDomainJob(
        private val scope: CoroutineScope,
        private val domainSource: FlagConfigRepository
) {

    fun diagnoseDomain() {
        scope.runCatching {
            var totalTime = 0.0
            var totalCount = 0
            domainSource.domains.forEach {
                val stats = domainSource.lock.ping(it.host, 4, 0.2f, 5)
                // The 4 added here matches the 4 passed to ping, so totalCount equals the pings
                // issued.
                totalCount += 4
                totalTime += stats.totalTime
                val pingStats = PingStats(
                        it.code.toString(),
                        FormatUtilsKt.`formatDecimal$default`(stats.totalTime, 2, 0),
                        FormatUtilsKt.`formatDecimal$default`(stats.avg, 2, 0),
                        4.toString(),
                        5.toString(),
                        stats.host
                )
                PingbackManager.sendPingback(pingStats)
            }
            // The summary uses code "0" and a blank host, and its average is per ping. For
            // example, domains totalling 100 and 60 give 160 / 8 = 20. With no domains this is 0.0
            // / 0, which is NaN.
            val stats = PingStats(
                    "0",
                    FormatUtilsKt.`formatDecimal$default`(totalTime, 2, 0),
                    FormatUtilsKt.`formatDecimal$default`(totalTime / totalCount, 2, 0),
                    totalCount.toString(),
                    5.toString(),
                    ""
            )
            PingbackManager.sendPingback(stats)
        }.onFailure { AppLog.warn(FlagConfigRepository::class.java, "diagnoseDomain", it) }
    }
}
