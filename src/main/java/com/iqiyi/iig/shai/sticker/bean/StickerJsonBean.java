/*
 * Turns a sticker description in JSON into a plain bean holding size, frame count, layer order,
 * positioning modes, trigger settings, and point lists for position, scale and rotation center.
 * getKeysFromJson lists the names under the "parts" object. getBeanFromJson reads either one of
 * those parts or, when the key is empty, the root object itself. Every point list is filled by
 * pointEntity, which appends parsed points to a list the caller has already created. Parse
 * failures are caught, so both readers return a value instead of throwing.
 */
package com.iqiyi.iig.shai.sticker.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerJsonBean {

    public int height;
    public int width;
    public int frameCount;
    public int zPosition;

    public int positionType;
    public int positionRelationType;

    public PositionEntity position;
    public ScaleEntity scale;
    public List<PointEntity> rotateCenter;

    public String key;

    //triggers
    public boolean triggerStop;
    public int triggerDelay;
    public int triggerLoop;
    public int triggerType;

    /**
     * One entry of a point list. Its index comes from the JSON "index" field, not from the entry's
     * place in the array, and any missing field reads as 0.
     */
    public static class PointEntity {
        public int index;
        public double x;
        public double y;
    }

    public static class PositionEntity {
        public List<PointEntity> positionX;
        public List<PointEntity> positionY;
    }

    public static class ScaleEntity {
        public ScaleBeanEntity scaleX;
        public ScaleBeanEntity scaleY;

        public static class ScaleBeanEntity {
            public List<PointEntity> pointA;
            public List<PointEntity> pointB;
        }
    }

    /**
     * Always returns a bean. Any exception, such as malformed JSON or a key absent from "parts",
     * is printed and swallowed. Fields not reached before the failure keep their Java defaults, so
     * position, scale or rotateCenter may then be null.
     */
    public static StickerJsonBean getBeanFromJson(String json, String key) {
        StickerJsonBean bean = new StickerJsonBean();
        JSONObject jsonObject = null;
        try {
            JSONObject object = new JSONObject(json);
            // A null or empty key reads the root object. Otherwise "parts" and the named child
            // must both be JSON objects, or getJSONObject throws and the rest of the parse is
            // skipped.
            if (!TextUtils.isEmpty(key)) {
                jsonObject = object.getJSONObject("parts").getJSONObject(key);
            } else {
                jsonObject = object;
            }
            bean.frameCount = jsonObject.optInt("frameCount", 0);
            bean.height = jsonObject.optInt("height", 0);
            bean.width = jsonObject.optInt("width", 0);
            bean.zPosition = jsonObject.optInt("zPosition", 0);
            // The two positioning modes default to 1 when absent, while every other number
            // defaults to 0.
            bean.positionRelationType = jsonObject.optInt("positionRelationType", 1);
            bean.positionType = jsonObject.optInt("positionType", 1);
            bean.triggerDelay = jsonObject.optInt("triggerDelay", 0);
            bean.triggerLoop = jsonObject.optInt("triggerLoop", 0);
            bean.triggerType = jsonObject.optInt("triggerType", 0);
            bean.triggerStop = jsonObject.optBoolean("triggerStop", false);

            // The lists are created before the JSON is inspected, so an absent "position" leaves
            // them empty rather than null.
            bean.position = new PositionEntity();
            bean.position.positionX = new ArrayList<>();
            bean.position.positionY = new ArrayList<>();
            JSONObject position = jsonObject.optJSONObject("position");
            if (position != null) {
                pointEntity(position.optJSONArray("positionX"), bean.position.positionX);
                pointEntity(position.optJSONArray("positionY"), bean.position.positionY);
            }
            // All four scale lists are likewise non-null even when "scale", "scaleX" or "scaleY"
            // is missing.
            bean.scale = new ScaleEntity();
            bean.scale.scaleX = new ScaleEntity.ScaleBeanEntity();
            bean.scale.scaleY = new ScaleEntity.ScaleBeanEntity();
            bean.scale.scaleX.pointA = new ArrayList<>();
            bean.scale.scaleY.pointA = new ArrayList<>();
            bean.scale.scaleX.pointB = new ArrayList<>();
            bean.scale.scaleY.pointB = new ArrayList<>();

            JSONObject scale = jsonObject.optJSONObject("scale");
            if (scale != null) {
                JSONObject scaleX = scale.optJSONObject("scaleX");
                if (scaleX != null) {
                    pointEntity(scaleX.optJSONArray("pointA"), bean.scale.scaleX.pointA);
                    pointEntity(scaleX.optJSONArray("pointB"), bean.scale.scaleX.pointB);
                }

                JSONObject scaleY = scale.optJSONObject("scaleY");
                if (scaleY != null) {
                    pointEntity(scaleY.optJSONArray("pointA"), bean.scale.scaleY.pointA);
                    pointEntity(scaleY.optJSONArray("pointB"), bean.scale.scaleY.pointB);
                }
            }
            bean.rotateCenter = new ArrayList<>();
            pointEntity(jsonObject.optJSONArray("rotateCenter"), bean.rotateCenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Returns the part names in the order the keys iterator yields them. It returns an empty array
     * when the JSON cannot be parsed, has no "parts" object, or that object has no keys.
     */
    public static String[] getKeysFromJson(String json) {
        List<String> keys = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject parts = jsonObject.getJSONObject("parts");
            Iterator keysIterator = parts.keys();
            while (keysIterator.hasNext()) {
                keys.add((String) keysIterator.next());
            }
        } catch (Exception e) {
            return new String[0];
        }
        if (keys.size() == 0) {
            return new String[0];
        } else {
            return keys.toArray(new String[keys.size()]);
        }
    }

    /**
     * Appends to entities rather than replacing them. A null array leaves the list unchanged, and
     * elements that are not objects are skipped. Example: [{"index":2,"x":0.5}, 7] adds one point
     * with index 2, x 0.5 and y 0.
     */
    public static void pointEntity(JSONArray array, List<PointEntity> entities) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                PointEntity entity = new PointEntity();
                entity.index = object.optInt("index", 0);
                entity.x = object.optDouble("x", 0);
                entity.y = object.optDouble("y", 0);
                entities.add(entity);
            }
        }
    }
}
