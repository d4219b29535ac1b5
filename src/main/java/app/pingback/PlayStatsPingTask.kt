/*
 * Sends one player click pingback for an item, copying the feed id, page and source set out of its
 * play stats; when stats or source set are null, those fields are set to null and setR is skipped.
 */
package app.pingback

import app.ui.job.FileUtilsKt.md5

fun playStatsPingTask(item: PlayStatsSource, duration: Long, pos: String?) {
    val pb = PlayerClickPingback.obtain()
    item.playStats?.feedId?.let {
        pb.setR(it.toString())
    }
    // The extra field gets the MD5 of the item's hash code, the same value PlayStatsRouteTask
    // sends as its session id.
    md5(item.hashCode().toString()).apply {
        pb.extra = this
    }
    // The duration goes into both duration and extraOne.
    pb.duration = "$duration"
    pb.extraOne = "$duration"
    pb.rpage2 = item.playStats?.rpage
    pb.position = item.playStats?.sourceSet?.rpage
    pb.network = item.playStats?.sourceSet?.block
    pb.albumId = item.playStats?.sourceSet?.rseat
    pb.extraTwo = pos
    pb.send()
}
