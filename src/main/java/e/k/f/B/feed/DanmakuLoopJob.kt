/*
 * Suspends forever, sending one comment per second from the holder's list to its danmaku view
 * under the holder's lock. It wraps back to the start of the list and waits five extra seconds
 * after each full pass. It has no exit of its own, so it ends only when its coroutine is cancelled
 * or an exception escapes.
 */
package e.k.f.B.feed

import app.eventbus.ViewIds
import app.device.util2.AppLog
import kotlinx.coroutines.delay
import master.flame.danmaku.ui.widget.DanmakuView

internal suspend fun DanmakuLoopJob(holder: CommentDanmakuHolder) {
    val comments = holder.comments
    val lock = holder.commentsLock
    var index = 0
    // 是否已经播放完一轮弹幕
    var end = false
    delay(1000)
    while (true) {
        synchronized(lock) {
            // 发送弹幕
            if (index < comments.size && holder.itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku).isPrepared()) {
                if (comments[index].content.isNullOrEmpty().not()) {
                    AppLog.debug(CommentDanmakuHolder::class.java, "danmaku index: ${index}, content: ${comments[index].content}")
                    holder.drawComment(comments[index].content!!)
                }
            }
            // This marks the end of a pass before the index advances, so the five-second pause
            // follows the last comment. An empty list also sets it on every tick, which makes each
            // idle cycle last six seconds.
            if (index + 1 >= comments.size) {
                end = true
            }
            // The modulo wraps the index, so with 3 comments it goes 0, 1, 2, 0. An empty list
            // keeps the index at 0.
            index = if (comments.size > 0) ((index + 1) % comments.size) else 0
        }
        if (end) {
            end = false
            // 一轮播放完后等待 5 秒
            delay(5000)
        }
        // 等待 1 秒
        delay(1000)
    }
}
