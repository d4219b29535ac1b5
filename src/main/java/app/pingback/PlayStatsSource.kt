package app.pingback

import kotlinx.coroutines.Job

/**
 * 播放统计数据源。
 */
interface PlayStatsSource {
    /**
     * 当前播放统计数据。
     */
    var playStats: PlayStats?

    /**
     * 开始获取播放统计数据。
     */
    fun createStats(albumId: Long, albumName: String, tvId: String?, businessTestId: String?): Job
}
