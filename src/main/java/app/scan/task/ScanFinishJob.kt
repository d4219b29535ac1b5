/*
 * Reports a failed scan by showing the activity's failure hint.
 */
package app.scan.task

import com.iqiyi.flag.home.scan.ScanActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.scanFinishJob(context: ScanActivity) {
    context.showScanFailedHint()
}
