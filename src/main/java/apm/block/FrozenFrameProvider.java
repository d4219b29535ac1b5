/*
 * Holds the frozen-frame counters for the current session, along with the context and config that
 * the report tasks read. Construction resolves the Application context, creates the frame_count
 * file under the block directory if it is absent, and builds the FrameSamplerStrategy whose
 * decision isSampling returns. AppForegroundMonitor reads and resets the counters when a session
 * changes. FrameStatsLogTask saves them to the file, and reportFrozenFrames hands them to
 * FrozenFrameReportTask on the TaskExecutor.
 */
package apm.block;

import android.app.Application;
import android.content.Context;

import app.device.DeliverUtils;
import app.util.StringUtils;
import crash.config.CrashConfig;
import crash.util.FileUtil;
import crash.util.LogUtil;
import crash.util.TaskExecutor;

import java.io.File;

public final class FrozenFrameProvider {

    /** 记录本次卡顿统计的采样开关 */
    public FrameSamplerStrategy samplerStrategy;

    public volatile long blockFrameCount = 0;    // 记录上报的卡顿帧数

    /**
     * Whether this is above zero decides whether AppForegroundMonitor reports directly or posts
     * PendingFrameReportTask.
     */
    public volatile long totalFrameCount = 0;
    /**
     * Summed frame time, divided by blockFrameCount (at least 1) to get the average that is logged
     * and reported.
     */
    public volatile long frameTimeSum = 0;

    /** 帧计数文件是否已创建 */
    public volatile boolean initialized = false;
    public CrashConfig config;
    public Context context;

    public FrozenFrameProvider(Context context, String libraryPath, CrashConfig config) {
        logInfo("init FrozenFrameProvider");

        this.config = config;

        // this.context holds the Application, either as passed or taken from the given context.
        if (context instanceof Application){
            this.context = context;
        }else{
            this.context = context.getApplicationContext();
        }

        logInfo("init frame report");
        // Resolved only after this.context is set, because the path comes from that context's
        // block directory.
        String frameFilePath = frameCountFilePath();
        if (!initialized && !FileUtil.isExistingFile(frameFilePath)) {
            FileUtil.createFileIfAbsent(frameFilePath);
            initialized = true;
        }

        int percentEnable = config.frameSamplePercent;
        boolean crashSampling = (percentEnable != 0);
        // The ratio string is taken from config.fileFilter; a zero frameSamplePercent disables
        // sampling whatever that string holds.
        samplerStrategy = new FrameSamplerStrategy(crashSampling, config.fileFilter);
    }

    public final String frameCountFilePath() {
        return StringUtils.joinPath(new StringBuilder().append(DeliverUtils.getBlockDirectory(context)), File.separator, "frame_count");
    }

    /**
     * 是否命中采样
     */
    public boolean isSampling() {
        return samplerStrategy.sampling;
    }

    /**
     * 上报卡顿帧数
     */
    public final void reportFrozenFrames(long frozenCount, long totalCount, long averageTime) {
        TaskExecutor.INSTANCE.post(new FrozenFrameReportTask(this, frozenCount, totalCount, averageTime));
    }

    public final void logInfo(String msg) {
        LogUtil.logInfo("FrozenFrameProvider", StringUtils.concat("FrozenFrameProvider:", msg));
    }
}
