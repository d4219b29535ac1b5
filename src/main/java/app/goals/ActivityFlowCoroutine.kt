package app.goals

import app.pelvibex.FeedRepository
import com.iqiyi.flag.main.MainActivity

suspend fun MainActivity.activityFlow() {
    // publishFailToast is a MainActivity extension, so the callback needs this activity as
    // receiver.
    FeedRepository.syncPublishQueue { publishFailToast() }
}
