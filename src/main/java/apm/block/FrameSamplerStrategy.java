/*
 * Makes the same one-time random decision as BlockSamplerStrategy, for frozen-frame statistics:
 * sampling is true only when enabled is set and the draw within the parsed bounds hits, and the
 * bounds stay 1 and 10000 if parsing throws before assigning them.
 */
package apm.block;

import crash.util.ReportUtil;

public final class FrameSamplerStrategy implements SamplingStrategy {

    public final boolean enabled;
    public final boolean sampling;

    public FrameSamplerStrategy(boolean enabled, String sampleRatio){
        this.enabled = enabled;

        int sampleMin = 1;
        int sampleMax = 10000;
        int[] pair = null;
        try {
            pair = ReportUtil.parseSampleRatio(sampleRatio);
            sampleMin = pair[0];
            sampleMax = pair[1];
        }catch (Throwable exp){
            exp.printStackTrace();
        }

        sampling = this.enabled && ReportUtil.randomHit(sampleMin, sampleMax);
    }
}
