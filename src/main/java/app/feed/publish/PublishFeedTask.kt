/*
 * Sends one feed publish request through FeedRepository.publishFeedV2 and reports the result to
 * PublishManager.INSTANCE. Success is reported with the returned data, while either failure type
 * reports the given publishId and logs the reason.
 */
package app.feed.publish

import app.core.flag.feed.publish.PublishManager
import app.pelvibex.FeedRepository
import app.device.util2.AppLog
import com.iqiyi.flag.data.model.FeedPublishParam
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess

suspend fun publishFeedTask(param: FeedPublishParam,publishId: Long) {
    val feedPublishResult = FeedRepository.publishFeedV2(param)
    when (feedPublishResult) {
        is JSuccess -> {
            // Progress is set to 100 before onPublishSuccess runs.
            PublishManager.INSTANCE.updateProgress(100)
            PublishManager.INSTANCE.onPublishSuccess(feedPublishResult.successData)
        }
        is JFailure -> {
            PublishManager.INSTANCE.onPublishFail(publishId)
            AppLog.info(
                PublishManager::class.java,
                "publishFeed onError, ${feedPublishResult.failureCode}, ${feedPublishResult.failureMessage}"
            )
        }
        is JError -> {
            // JError carries code and msg instead of failureCode and failureMessage, but it is
            // handled the same way as JFailure.
            PublishManager.INSTANCE.onPublishFail(publishId)
            AppLog.info(
                PublishManager::class.java,
                "publishFeed onError, ${feedPublishResult.code}, ${feedPublishResult.msg}"
            )
        }
    }
}
