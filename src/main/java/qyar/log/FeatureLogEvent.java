/*
 * Feature event whose JSON adds the feature name, elapsed time and total memory to the base
 * fields. Writing "tm" replaces the base subType that toJson stored under the same key.
 */
package qyar.log;

import com.iqiyi.iig.shai.detect.DetectionFeature;

import org.json.JSONObject;

public class FeatureLogEvent extends BaseLogEvent {

    public int priority;
    public int sampleRate = -1;
    public DetectionFeature feature;
    public int elapsedTime;
    public int totalMemory;

    @Override
    public JSONObject toJson() {
        JSONObject result = super.toJson();
        try {
            result.put("fe", feature.getName());
            result.put("tm", elapsedTime);
            result.put("totalm", totalMemory);
        } catch (Exception e) {

        }
        return result;
    }
}
