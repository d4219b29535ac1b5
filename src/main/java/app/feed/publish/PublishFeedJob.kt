/*
 * Uploads a post's cover file and suspends until the upload delivers its outcome, then either
 * reports the feed as failed or launches the step that attaches the uploaded data.
 */
package app.feed.publish

import app.core.flag.feed.publish.PublishManager
import app.upload3.UploadResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.passport.helper.launchDefault

internal suspend fun publishFeedJob(coverLocalPath: String, feedId: Long) {
    // The continuation goes to sendFlag, and the (success, upload result) pair delivered through
    // it becomes result.
    val result = suspendCoroutineUninterceptedOrReturn<Pair<Boolean, UploadResult?>> { PublishManager.INSTANCE.sendFlag(coverLocalPath, ProgressUpdater.INSTANCE as (Long, Long) -> Unit, it) }
    if (!result.first) {
        PublishManager.INSTANCE.onPublishFail(feedId)
    } else if (result.second != null) {
        PublishManager.currentParam?.let {
            launchDefault { attachFeedData(it, coverLocalPath, feedId, result) }
        }
    }
}
