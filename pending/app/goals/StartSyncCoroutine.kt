package app.goals

import app.pelvibex.ClearCachesTask
import com.iqiyi.passport.helper.launchAsync

suspend fun startSync() {
    // Awaiting means startSync returns only after the clear-caches task completes.
    launchAsync(task = ClearCachesTask(null)).await()
}
