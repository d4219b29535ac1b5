package app.pingback;

import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 播放统计数据源。
 */
public interface PlayStatsSource {
    /**
     * 获取当前播放统计数据。
     */
    @Nullable
    PlayStats getPlayStats();

    /**
     * 开始获取播放统计数据。
     */
    @NotNull
    Job createStats(long albumId, @NotNull String albumName, @Nullable String tvId, @Nullable String businessTestId);
}
