package app.feed.goal

import app.device.delay
import kotlinx.coroutines.CoroutineScope

suspend fun removePublish(scope: CoroutineScope, fragment: GoalFeedFragment, position: Int?) {
    // A null or negative position skips removal, but the refresh still runs after 200 ms.
    if (position != null && position >= 0) {
        fragment.publishStore?.publishList?.removeAt(position)
        fragment.adapter?.d(position)
    }
    delay(200L)
    fragment.refresh()
}
