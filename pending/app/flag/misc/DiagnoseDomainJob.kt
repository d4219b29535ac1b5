package app.flag.misc

import app.pelvibex.PingbackManager
import app.device.util2.AppLog
import app.device.util2.PingRunner
import app.ui.job.formatDecimal
import kotlinx.coroutines.CoroutineScope

class DiagnoseDomainJob(
        private val scope: CoroutineScope,
        private val domainSource: FlagConfigRepository
) {

    fun diagnoseDomain() {
        // Any failure while pinging or sending ends the whole run with a warning instead of
        // throwing.
        scope.runCatching {
            var totalTime = 0.0
            var totalCount = 0
            domainSource.domains.forEach {
                val stats = PingRunner.ping(domainSource.context, it.host, timeout = 5)
                // Each host counts as four pings, matching iter; with no domains the average below
                // is 0.0 / 0, which is NaN.
                totalCount += 4
                totalTime += stats.totalTime
                val pingStats = PingStats(
                        aid = it.code.toString(),
                        total = stats.totalTime.formatDecimal(),
                        avg = stats.avg.formatDecimal(),
                        iter = 4.toString(),
                        err = 5.toString(),
                        host = stats.host
                )
                PingbackManager.sendPingback(pingStats)
            }
            // Summary across all hosts, reported under aid "0" with an empty host.
            val stats = PingStats(
                    aid = "0",
                    total = totalTime.formatDecimal(),
                    avg = (totalTime / totalCount).formatDecimal(),
                    iter = totalCount.toString(),
                    err = 5.toString(),
                    host = ""
            )
            PingbackManager.sendPingback(stats)
        }.onFailure { AppLog.warn(FlagConfigRepository::class.java, "diagnoseDomain", it) }
    }
}
