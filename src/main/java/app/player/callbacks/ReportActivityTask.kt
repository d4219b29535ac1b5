/*
 * Rewinds the player to zero and resumes it, only when the activity is prepared with its surface
 * ready and the basic network type is 1 or 2.
 */
package app.player.callbacks

import com.iqiyi.flag.player.SimplePlayerActivity
import app.device.util2.NetworkTypeKt
import flag.app.AppContext

class ReportActivityTask (private val activity: SimplePlayerActivity) {
    fun reportActivity() {
        if (activity.prepared && activity.surfaceReady) {
            val networkType = NetworkTypeKt.getBasicNetworkType(AppContext.instance)
            if (networkType == 1 ||
                networkType == 2) {
                activity.playerController.seekTo(0)
                activity.playerController.resume()
            }
        }
    }
}
