package apm.block;

import crash.util.FileUtil;

/**
 * Reports the frame counts that FrameStatsLogTask saved as "block,total,average" when the app
 * went to background, then empties the file so they are sent once.
 */
public class PendingFrameReportTask implements Runnable {

    public final FrozenFrameProvider provider;

    public PendingFrameReportTask(FrozenFrameProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        String path = provider.frameCountFilePath();
        String saved = FileUtil.readFile(path, "UTF-8").toString().trim();
        String[] parts = saved.split(",");
        if (parts.length < 3) {
            return;
        }
        try {
            long blockCount = Long.parseLong(parts[0].trim());
            long totalCount = Long.parseLong(parts[1].trim());
            long averageTime = Long.parseLong(parts[2].trim());
            if (totalCount > 0) {
                provider.reportFrozenFrames(blockCount, totalCount, averageTime);
            }
        } catch (NumberFormatException e) {
            provider.logInfo("bad frame_count content: " + saved);
        }
        FileUtil.writeFile(path, "");
    }
}
