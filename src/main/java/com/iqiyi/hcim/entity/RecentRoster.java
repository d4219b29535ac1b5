/*
 * Pairs a roster kind (group or user) with a value and serialises the pair as a two-key JSON
 * object, writing the kind as the lower-case enum name.
 */
package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentRoster {

    public RecentRosterType type;
    public String value;

    public RecentRoster(RecentRosterType type, String value) {
        this.type = type;
        this.value = value;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null type throws a NullPointerException here, and the JSONException catch does not
            // handle it.
            jsonObject.put("type", type.getValue());
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public enum RecentRosterType {
        GROUP, USER;

        public String getValue() {
            return name().toLowerCase();
        }
    }
}
