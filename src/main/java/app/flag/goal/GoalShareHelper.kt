/*
 * Builds a horizontal share dialog for a goal and, during construction, starts two background jobs
 * on the IO dispatcher. One job fetches the goal's share URL and the other makes a QR bitmap by
 * passing this helper to QrCodeGenerator. Each dialog item click goes to ShowResultAction, which
 * gets this helper so later code can await both deferred results instead of refetching.
 */
package app.flag.goal

import android.app.Activity
import android.graphics.Bitmap
import app.pelvibex.GoalRepository
import app.passport.helper.launchAsync
import app.ui.dialog.HorizontalShareDialog
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.data.remote.VideoStreamRequester
import com.iqiyi.flag.data.remote.utils.awaitOrError
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers

class GoalShareHelper(
    activity: Activity,
    rPage: String,
    goal: Goal2,
    onDismiss: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null) {

    /**
     * Set only by the URL job when a non-blank URL comes back, so it stays null until then and
     * after a failure.
     */
    internal var shareUrl: String? = null

    val shareUrlDeferred: Deferred<String?>

    @JvmField
    internal val shareDialog: HorizontalShareDialog

    private var onShareItemClick: ((Int) -> Unit)? = null

    val qrBitmapDeferred : Deferred<Bitmap?>

    init {
        // The lambda must exist before the dialog is built, because the dialog takes it as its
        // click callback; each click creates a fresh ShowResultAction.
        onShareItemClick = { ShowResultAction(this, goal, activity, rPage).invoke(it) }

        shareDialog = HorizontalShareDialog(activity, activity.getString(R.string.share_dialog_title),
            ShareItems.items, onDismiss, onCancel, onShareItemClick)

        shareUrlDeferred = launchAsync(Dispatchers.IO) {
            val awaitOrError = GoalRepository.requester.getGoalShareUrlAsync(goal.goalSeId).awaitOrError()
            val result = if (awaitOrError.isSuccessful()) awaitOrError.data else null
            // A failed request and a blank URL both resolve to null, which ShareClickHandler shows
            // as a network-retry toast.
            if (result.isNullOrBlank()) {
                return@launchAsync null
            } else {
                shareUrl = result
                result
            }
        }

        qrBitmapDeferred = launchAsync(Dispatchers.IO) {
            QrCodeGenerator(this@GoalShareHelper).invoke()
        }
    }

    suspend fun resolveVideoLocation(videoUrl: String) : String? {
        // Adds a fixed query before asking for the redirect location, so "a.jpg" becomes
        // "a.jpg?pv=0.1".
        val playUrl = videoUrl + "?pv=0.1"
        return VideoStreamRequester.create().getLocationUrlAsync(playUrl).await().location
    }
}
