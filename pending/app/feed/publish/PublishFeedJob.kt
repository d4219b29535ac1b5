package app.feed.publish

import app.passport.helper.launchDefault

internal suspend fun publishFeedJob(coverLocalPath: String, feedId: Long) {
    val result = PublishManager.uploadImage(coverLocalPath, ProgressUpdater)
    if (!result.first) {
        // A failed cover upload ends here without publishing.
        PublishManager.onPublishFail(feedId)
    } else if (result.second != null) {
        PublishManager.currentParam?.let {
            // Attaching runs as its own task, so this returns before publishing starts.
            launchDefault { attachFeedData(it, coverLocalPath, feedId, result) }
        }
    }
}
