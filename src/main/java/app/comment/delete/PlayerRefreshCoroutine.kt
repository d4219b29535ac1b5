/*
 * After a 300 ms delay, pauses the detail player, with end type "3" when ActivityTracker reports
 * the app in the foreground and "1" otherwise.
 */
package app.comment.delete

import app.eventbus.ViewIds
import flag.app.ActivityTracker
import com.iqiyi.flag.feed.FeedInfoActivity
import com.iqiyi.flag.player.DetailPlayerView
import kotlinx.coroutines.delay

suspend fun playerRefreshCoroutine(owner: FeedInfoActivity) {
    delay(300L)
    val runState = if (ActivityTracker.INSTANCE.isForeground()) "3" else "1"
    (owner.findViewById(ViewIds.txv_feed_player) as DetailPlayerView).pausePlay(endType = runState)
}
