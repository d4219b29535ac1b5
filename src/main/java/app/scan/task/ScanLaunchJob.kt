/*
 * Passes scanned text straight to the activity's joinGoalFromUrl, with no checks.
 */
package app.scan.task

import com.iqiyi.flag.home.scan.ScanActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.scanLaunchJob(context: ScanActivity, data: String) {
    context.joinGoalFromUrl(data)
}
