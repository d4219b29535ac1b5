/*
 * Sends a foreground pingback when the app comes back to the foreground. It records the start
 * time, works out the time since launch, pops the current page, fills a pooled
 * AppToForegroundPingback and sends it. Finally it sets the version to "2", so later calls report
 * "NULL" for the elapsed time.
 */
package app.pelvibex

import android.os.Build
import android.os.SystemClock
import app.pingback.AppToForegroundPingback
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.pingbackAppToForeground(){
    PingbackManager.appStartTime = SystemClock.elapsedRealtime()
    // elapsed time since launch is only reported while the pingback version is "1"
    val launchTime = PingbackManager.launchTime.takeIf { "1" == PingbackManager.pingbackVersion }?.toLong()
    // With launchTime 1000 and elapsedRealtime 4000, exitReason becomes "3000". When there is no
    // launch time, it is the literal "NULL".
    val startupElapse = if (launchTime != null) (SystemClock.elapsedRealtime() - launchTime) else "NULL"
    PingbackManager.popPage()
    // Reuses a pooled instance if there is one and creates a new one only when the pool is empty.
    var pingback = AppToForegroundPingback.pool.acquire()
    if (pingback == null) {
        pingback = AppToForegroundPingback()
    }
    pingback.saveLocal = true
    pingback.enabled = true
    pingback.compressed = false
    pingback.sequence = 0
    pingback.timestamp = 0L
    pingback.sent = true
    pingback.cleared = false
    pingback.eventType = "3"
    pingback.subType = PingbackManager.pingbackVersion
    pingback.exitType = PingbackManager.resolution
    pingback.pushOn = PingbackManager.getNotificationStatus()
    pingback.brand = Build.BRAND
    pingback.puType = PingbackManager.getCurrentPage()
    pingback.exitReason = startupElapse.toString()
    pingback.send()
    PingbackManager.pingbackVersion = "2"
}
