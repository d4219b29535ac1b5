/*
 * Decides once, at construction, whether block sampling is active for this process: the min and
 * max parsed from the ratio string feed a random draw, and needSampling is true only when enabled
 * is set and the draw hits.
 */
package apm.block;

import app.util.StringUtils;
import crash.util.LogUtil;
import crash.util.ReportUtil;

public class BlockSamplerStrategy implements SamplingStrategy {

    public final boolean enabled;
    public final boolean needSampling;

    public int sampleMin = 1;
    public int sampleMax = 10000;

    public BlockSamplerStrategy(boolean enabled, String sampleRatio){
        this.enabled = enabled;

        int[] pair = null;
        try {
            pair = ReportUtil.parseSampleRatio(sampleRatio);
            sampleMin = pair[0];
            sampleMax = pair[1];
        }catch (Throwable exp){
            exp.printStackTrace();
        }

        needSampling = this.enabled && ReportUtil.randomHit(sampleMin, sampleMax);

        LogUtil.logDebug("BlockSamplerStrategy", new Object[]{StringUtils.builder("IsNeedSampler = ").append(needSampling).toString()});
    }
}
