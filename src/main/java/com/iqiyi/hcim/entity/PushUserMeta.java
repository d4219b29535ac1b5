/*
 * Holds a user's push settings and mute lists, which fill reads from JSON and toJson writes back.
 * Mute ids are kept without their domain suffix: parseMuteId cuts each entry at its first @ on the
 * way in, and toJson appends @appId to users and @muc.appId to groups on the way out. Integer
 * fields use -1 and other fields use null to mean unset, and toJson omits unset fields.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushUserMeta {
    public int mDetail = -1;
    public Collection<String> mMuteGroups;
    public String mMuteTime;
    public Collection<String> mMuteUsers;
    public int mPushable = -1;
    public String mUserName;

    public static PushUserMeta fill(JSONObject data) {
        PushUserMeta meta = new PushUserMeta();

        if (!data.isNull("userName")) {
            meta.setUserName(data.optString("userName"));
        }

        if (!data.isNull("pushable")) {
            meta.setPushable(data.optInt("pushable"));
        }

        if (!data.isNull("detail")) {
            meta.setDetail(data.optInt("detail"));
        }

        if (!data.isNull("muteTime")) {
            meta.setMuteTime(data.optString("muteTime"));
        }

        if (!data.isNull("muteUsers")) {
            // The value must be a JSON array here, since parseMuteId reads its length directly.
            meta.setMuteUsers(parseMuteId(data.optJSONArray("muteUsers")));
        }

        if (!data.isNull("muteGroups")) {
            meta.setMuteGroups(parseMuteId(data.optJSONArray("muteGroups")));
        }

        return meta;
    }

    public static Collection<String> parseMuteId(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String cur = array.optString(i);
            int at = cur.indexOf("@");
            list.add(at >= 0 ? cur.substring(0, at) : cur);
        }
        return list;
    }

    public int getDetail() {
        return this.mDetail;
    }

    public Collection<String> getMuteGroups() {
        return this.mMuteGroups;
    }

    public String getMuteTime() {
        return this.mMuteTime;
    }

    public Collection<String> getMuteUsers() {
        return this.mMuteUsers;
    }

    public int getPushable() {
        return this.mPushable;
    }

    public String getUserName() {
        return this.mUserName;
    }

    public void setDetail(int detail) {
        this.mDetail = detail;
    }

    public void setMuteGroups(Collection<String> muteGroups) {
        this.mMuteGroups = muteGroups;
    }

    public void setMuteTime(String muteTime) {
        this.mMuteTime = muteTime;
    }

    public void setMuteUsers(Collection<String> muteUsers) {
        this.mMuteUsers = muteUsers;
    }

    public void setPushable(int pushable) {
        this.mPushable = pushable;
    }

    public PushUserMeta setUserName(String userName) {
        this.mUserName = userName;
        return this;
    }

    public String toJson(String appId) {
        try {
            JSONObject object = new JSONObject();
            if (this.mUserName != null) {
                object.put("userName", this.mUserName);
            }
            // A stored value of -1 cannot be told apart from unset, so it is not written.
            if (this.mPushable != -1) {
                object.put("pushable", this.mPushable);
            }
            if (this.mDetail != -1) {
                object.put("detail", this.mDetail);
            }
            if (this.mMuteTime != null) {
                object.put("muteTime", this.mMuteTime);
            }
            if (this.mMuteUsers != null) {
                List<String> users = new ArrayList<>();
                // Each entry is cast to String as it is iterated, so the collection must hold only
                // strings.
                Iterator it = this.mMuteUsers.iterator();
                while (it.hasNext()) {
                    users.add(((String) it.next()) + "@" + appId);
                }
                object.put("muteUsers", new JSONArray(users));
            }
            if (this.mMuteGroups != null) {
                List<String> groups = new ArrayList<>();
                Iterator it2 = this.mMuteGroups.iterator();
                while (it2.hasNext()) {
                    groups.add(((String) it2.next()) + "@muc." + appId);
                }
                object.put("muteGroups", new JSONArray(groups));
            }
            return object.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
