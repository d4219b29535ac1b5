package com.iqiyi.iig.shai.detect;

import android.graphics.Point;
import android.graphics.RectF;

import com.iqiyi.iig.shai.detect.bean.Face106Bean;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the engine's detection JSON ({"faces":[{"id", "score", "pitch", "yaw", "roll",
 * "rect":{"l","t","r","b"}, "points":[{"x","y"}...]}]}) into a HumanDetectResult. Text that does not
 * parse gives an empty result.
 */
public final class ParseDetectResult {

    private ParseDetectResult() {
    }

    public static HumanDetectResult getHuamDetectResult(String json) {
        HumanDetectResult result = new HumanDetectResult();
        try {
            JSONArray faces = new JSONObject(json).optJSONArray("faces");
            if (faces == null) {
                return result;
            }
            for (int i = 0; i < faces.length(); i++) {
                JSONObject face = faces.getJSONObject(i);
                Face106Bean bean = new Face106Bean();
                bean.faceId = face.optInt("id", i);
                bean.score = (float) face.optDouble("score", 0);
                bean.pitch = (float) face.optDouble("pitch", 0);
                bean.yaw = (float) face.optDouble("yaw", 0);
                bean.roll = (float) face.optDouble("roll", 0);
                JSONObject rect = face.optJSONObject("rect");
                if (rect != null) {
                    bean.rect = new RectF(rect.optInt("l"), rect.optInt("t"), rect.optInt("r"), rect.optInt("b"));
                }
                JSONArray points = face.optJSONArray("points");
                if (points != null) {
                    for (int p = 0; p < points.length() && p < bean.landmark.length; p++) {
                        JSONObject point = points.getJSONObject(p);
                        bean.landmark[p] = new Point(point.optInt("x"), point.optInt("y"));
                        bean.visibility[p] = true;
                    }
                }
                result.faces.add(bean);
            }
        } catch (Exception e) {
            // unreadable JSON: no faces
        }
        return result;
    }
}
