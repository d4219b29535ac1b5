/*
 * Detection event that adds its class name, feature name and result under cl, fe and fr to the
 * base JSON.
 */
package qyar.log;

import org.json.JSONObject;

public class DetectionEventLog extends BaseLogEvent {

    public String className;
    public String featureName;
    public String result;

    @Override
    public JSONObject toJson() {
        JSONObject obj = super.toJson();
        putSafe(obj, "cl", className);
        putSafe(obj, "fe", featureName);
        putSafe(obj, "fr", result);
        return obj;
    }

}
