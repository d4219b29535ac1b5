package app.ui.job

import android.util.Log

/**
 * Checks every 10 ms until job.cancelled becomes true, then logs its name.
 */
suspend fun waitJob(job: WaitJob) {
    while (!job.cancelled) {
        kotlinx.coroutines.delay(10)
    }
    Log.i("WaitJob", "${job.name} done")
}
