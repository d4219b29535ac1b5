/*
 * Refreshes the strategies in a loop, sleeping for the stored interval, until the given scope
 * stops.
 */
package app.pelvibex

import com.iqiyi.flag.data.local.PrefSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.TimeUnit

class PelviBexPollCoroutine(private val scope:CoroutineScope){
    suspend fun run(){
        // Refresh the strategies while active, at least 10 seconds apart.
        while (scope.isActive) {
            PelviBexManager.fetchStrategyAsync()
            // The interval is read again on each pass, so a value saved by fetchAppConfig applies
            // from the next delay.
            val nextFetchInSeconds = PrefSettings.CLOUD_CONTROL_INTERVAL.coerceAtLeast(10)
            delay(TimeUnit.SECONDS.toMillis(nextFetchInSeconds))
        }
    }
}
