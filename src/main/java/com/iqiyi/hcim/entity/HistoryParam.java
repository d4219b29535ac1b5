/*
 * Builds a history query from JSON and writes it back as JSON: a user or group id, a start and a
 * count, where toString sends either uid or gid but not both.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryParam {
    public long gid;
    public long num;
    public long start;
    public long uid;

    /**
     * Keys are read uid first, then gid, and the order matters because setUid clears gid. For
     * {uid:5, gid:7}, setUid(5) zeroes gid and setGid(7) then restores 7.
     */
    public static HistoryParam fill(JSONObject object) {
        HistoryParam historyParam = new HistoryParam();
        if (!object.isNull("uid")) {
            historyParam.setUid(object.optLong("uid"));
        }
        if (!object.isNull("gid")) {
            historyParam.setGid(object.optLong("gid"));
        }
        if (!object.isNull("start")) {
            historyParam.setStart(object.optLong("start"));
        }
        if (!object.isNull("num")) {
            historyParam.setNum(object.optLong("num"));
        }
        return historyParam;
    }

    /**
     * Returns null, not an empty list, for a null or empty array.
     */
    public static List<HistoryParam> fillList(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<HistoryParam> dialogHistoryCommandList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            dialogHistoryCommandList.add(fill(object));
        }
        return dialogHistoryCommandList;
    }

    public long getGid() {
        return gid;
    }

    public long getNum() {
        return num;
    }

    public long getStart() {
        return start;
    }

    public long getUid() {
        return uid;
    }

    public HistoryParam setGid(long gid) {
        this.gid = gid;
        return this;
    }

    public HistoryParam setNum(long num) {
        this.num = num;
        return this;
    }

    public HistoryParam setStart(long start) {
        this.start = start;
        return this;
    }

    /**
     * Setting a user id clears any group id, so both are non-zero only when setGid is called after
     * setUid.
     */
    public HistoryParam setUid(long uid) {
        this.uid = uid;
        this.gid = 0;
        return this;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            // A zero uid means a group query. For example, uid 0, gid 9, start 100, num 20 gives
            // gid, start and num keys. Any non-zero uid sends uid and omits gid.
            if (uid == 0) {
                object.put("gid", gid);
            } else {
                object.put("uid", uid);
            }
            object.put("start", start);
            object.put("num", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
