/*
 * Reports a play mode event for an item. When type is "5" it first sends a detail pingback, then
 * in every case it sends a player mode pingback. Both are filled from the item's play stats and
 * source set, and both carry one session id, the MD5 of the item's hash code. A null playStats
 * leaves the stats fields null.
 */
package app.pingback

import app.ui.job.FileUtilsKt.md5

fun playStatsRouteTask(
    item: PlayStatsSource,
    type: String?,
    switch: String,
    state: String,
    duration: Long
) {
    val sessionId = md5(item.hashCode().toString())
    // the detail pingback is sent only for type "5"
    if (arrayOf("5").contains(type)) {
        with(DetailPingback.obtain()) {
            item.playStats?.feedId?.let {
                this.rpage = it.toString()
            }
            this.referrerPage = item.playStats?.rpage
            this.clickEvent = sessionId
            // source set
            this.position = item.playStats?.sourceSet?.rpage
            this.network = item.playStats?.sourceSet?.block
            this.albumId = item.playStats?.sourceSet?.rseat

            // upId starts as switch and is replaced only when the stats carry a user id.
            this.upId = switch
            this.rpage = state
            item.playStats?.userId?.let {
                this.upId = it.toString()
            }

            send()
        }

    }

    // Takes an instance from the pool, or builds a new one when acquire returns null; every flag
    // below is set on each call.
    with(PlayerModePingback.pool.acquire() ?: PlayerModePingback()) {
        this.enabled = true
        this.saveLocal = true
        this.compressed = false
        this.sequence = 0
        this.timestamp = 0
        this.encrypted = true
        this.cleared = false
        this.eventType = "1"

        item.playStats?.feedId?.let {
            this.rpage = it.toString()
        }
        this.duration = "$duration"
        this.referrerPage = item.playStats?.rpage
        this.clickEvent = sessionId
        // source set
        this.position = item.playStats?.sourceSet?.rpage
        this.network = item.playStats?.sourceSet?.block
        this.albumId = item.playStats?.sourceSet?.rseat

        // type is passed through unchanged, null included.
        this.playMode2 = type
        item.playStats?.userId?.let {
            this.upId = it.toString()
        }
        send()
    }
}
