package app.pingback

import app.ui.job.md5

fun playStatsRouteTask(
    item: PlayStatsSource,
    type: String?,
    switch: String,
    state: String,
    duration: Long
) {
    // This is the same derivation as playStatsPingTask, so ping and route events share one session
    // id.
    val sessionId = item.hashCode().toString().md5()
    // the detail pingback is sent only for type "5"
    if (arrayOf("5").contains(type)) {
        with(DetailPingback.obtain()) {
            item.playStats?.feedId?.let {
                this.feedId = it.toString()
            }
            this.sessionId = sessionId
            this.referrerPage = item.playStats?.rpage
            this.clickEvent = sessionId
            // source set
            this.sourceRpage = item.playStats?.sourceSet?.rpage
            this.sourceBlock = item.playStats?.sourceSet?.block
            this.sourceRseat = item.playStats?.sourceSet?.rseat

            // upId starts as switch and is replaced by userId when present. feedId set above is
            // overwritten by state.
            this.upId = switch
            this.feedId = state
            item.playStats?.userId?.let {
                this.upId = it.toString()
            }

            send()
        }

    }

    // Every flag is set explicitly, so a pooled instance does not keep values from an earlier
    // send.
    with(PlayerModePingback.pool.acquire() ?: PlayerModePingback()) {
        this.enabled = true
        this.saveLocal = true
        this.compressed = false
        this.sequence = 0
        this.delay = 0
        this.encrypted = true
        this.cleared = false
        this.eventType = "1"

        item.playStats?.feedId?.let {
            this.feedId = it.toString()
        }
        this.sessionId = sessionId
        this.timestamp = "$duration"
        this.referrerPage = item.playStats?.rpage
        this.clickEvent = sessionId
        // source set
        this.sourceRpage = item.playStats?.sourceSet?.rpage
        this.sourceBlock = item.playStats?.sourceSet?.block
        this.sourceRseat = item.playStats?.sourceSet?.rseat

        this.playMode2 = type
        item.playStats?.userId?.let {
            this.upId = it.toString()
        }
        send()
    }
}
