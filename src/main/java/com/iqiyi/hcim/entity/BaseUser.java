/*
 * Holds a user's profile, keyed by uid, and converts it to and from JSON. toJson writes only the
 * fields that are set, and fill builds a user only when the JSON carries a uid.
 */
package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUser {


    public String uid;
    public String avatarUrl;
    public String nickname;
    public String introduction;
    public String other;

    public BaseUser(String uid) {
        this.uid = uid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOther() {
        return other;
    }

    public String getUid() {
        return uid;
    }

    public BaseUser setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public BaseUser setIntroduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    public BaseUser setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public BaseUser setOther(String other) {
        this.other = other;
        return this;
    }

    public BaseUser setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Null fields are left out of the output. A JSONException is printed and the JSON built so far
     * is still returned, so the result is never null.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (uid != null) {
                jsonObject.put("uid", uid);
            }
            if (avatarUrl != null) {
                jsonObject.put("avatarUrl", avatarUrl);
            }
            if (nickname != null) {
                jsonObject.put("nickname", nickname);
            }
            if (introduction != null) {
                jsonObject.put("introduction", introduction);
            }
            if (other != null) {
                jsonObject.put("other", other);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns null when "uid" is missing or JSON null, so callers must check the result. Other
     * fields are set only when present and not null.
     */
    public static BaseUser fill(JSONObject jsonObject) {
        BaseUser baseUsers = null;
        if (!jsonObject.isNull("uid")) {
            baseUsers = new BaseUser(jsonObject.optString("uid"));
            if (!jsonObject.isNull("avatarUrl"))
                baseUsers.setAvatarUrl(jsonObject.optString("avatarUrl"));
            if (!jsonObject.isNull("nickname"))
                baseUsers.setNickname(jsonObject.optString("nickname"));
            if (!jsonObject.isNull("introduction"))
                baseUsers.setIntroduction(jsonObject.optString("introduction"));
            if (!jsonObject.isNull("other"))
                baseUsers.setOther(jsonObject.optString("other"));
        }
        return baseUsers;
    }
}
