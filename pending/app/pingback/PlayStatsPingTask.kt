package app.pingback

import app.ui.job.md5

fun playStatsPingTask(item: PlayStatsSource, duration: Long, pos: String?) {
    val pb = PlayerClickPingback.obtain()
    item.playStats?.feedId?.let {
        pb.feedId = it.toString()
    }
    // Hashing the item's hashCode gives a repeatable session id. playStatsRouteTask derives it the
    // same way.
    item.hashCode().toString().md5().apply {
        pb.sessionId = this
    }
    // The duration goes into both timestamp and extraOne.
    pb.timestamp = "$duration"
    pb.extraOne = "$duration"
    pb.rpage2 = item.playStats?.rpage
    pb.extra = pb.sessionId
    pb.sourceRpage = item.playStats?.sourceSet?.rpage
    pb.sourceBlock = item.playStats?.sourceSet?.block
    pb.sourceRseat = item.playStats?.sourceSet?.rseat
    pb.extraTwo = pos
    pb.send()
}
