/*
 * Writes the provider's current frame counters to the frame_count file as one comma-separated
 * line: blocked frames, total frames, and frame time sum divided by blocked frames (divisor at
 * least 1); for example 4, 200 and 1000 are written as 4,200,250.
 */
package apm.block;

import app.util.StringUtils;
import crash.util.FileUtil;

public class FrameStatsLogTask implements Runnable {

    public final FrozenFrameProvider provider;

    public FrameStatsLogTask(FrozenFrameProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        FileUtil.writeFile(provider.frameCountFilePath(),
                StringUtils.builder("").append(provider.blockFrameCount).append(",")
                .append(provider.totalFrameCount).append(",")
                .append(provider.frameTimeSum / Math.max(1L, provider.blockFrameCount)).toString());
    }
}
