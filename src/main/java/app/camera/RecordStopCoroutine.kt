/*
 * Stops an in-progress video recording only if more than three seconds have passed since the
 * activity's lastTimestamp; otherwise it shows a minimum-length toast and sets the activity's
 * pending flag.
 */
package app.camera

import android.view.View
import app.passport.helper.showToast
import com.iqiyi.flag.R
import com.iqiyi.flag.media.capture.CameraActivity
import kotlinx.coroutines.CoroutineScope

class RecordStopCoroutine(
    private val activity: CameraActivity
) {
    suspend fun CoroutineScope.execute(view: View) {
        if (activity.viewController.outputType == CaptureOutput.OutputType.OUTPUT_VIDEO && activity.isRecording) {
            //最短不能短于3s
            val dis = System.currentTimeMillis() - activity.lastTimestamp
            // A gap of exactly 3000 ms is not enough and still takes the toast branch.
            if (dis > 3000) {
                activity.stopVideoRecord()
            } else {
                activity.showToast(R.string.camera_min_length)
                activity.pending = true
            }
        }
    }
}
