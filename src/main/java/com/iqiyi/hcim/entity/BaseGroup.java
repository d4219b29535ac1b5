/*
 * Holds a group's profile fields and converts them to and from JSON. toJson builds an outgoing
 * object from the set fields, and fill reads a server object back into a new instance. The two do
 * not mirror each other: fill also accepts an "introduce" key and reads memberCount, which toJson
 * never writes.
 */
package com.iqiyi.hcim.entity;

import org.json.JSONObject;

public class BaseGroup {

    public String gid;
    public String nickname;
    public String avatarUrl;
    public String description;
    public int memberCapability;
    public int memberCount;
    public String master;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getGid() {
        return gid;
    }

    public String getMaster() {
        return master;
    }

    public int getMemberCapability() {
        return memberCapability;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getNickname() {
        return nickname;
    }

    public BaseGroup setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public BaseGroup setDescription(String description) {
        this.description = description;
        return this;
    }

    public BaseGroup setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public BaseGroup setMaster(String master) {
        this.master = master;
        return this;
    }

    public BaseGroup setMemberCapability(int memberCapability) {
        this.memberCapability = memberCapability;
        return this;
    }

    public BaseGroup setMemberCount(int memberCount) {
        this.memberCount = memberCount;
        return this;
    }

    public BaseGroup setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    /**
     * Always puts gid; the other text fields are added only when non-null, and memberCapability
     * only when non-zero, so a capability of 0 cannot be told apart from an unset one. memberCount
     * is never written. Any exception makes the method return null instead of partial JSON.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", gid);
            if (nickname != null) {
                jsonObject.put("nickname", nickname);
            }
            if (avatarUrl != null) {
                jsonObject.put("avatarUrl", avatarUrl);
            }
            if (description != null) {
                jsonObject.put("description", description);
            }
            if (memberCapability != 0) {
                jsonObject.put("memberCapability", memberCapability);
            }
            if (master != null) {
                jsonObject.put("master", master);
            }
            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * isNull is true for both missing keys and JSON null, so such fields keep their defaults (null
     * or 0). "introduce" and "description" both feed the description field, and "description" is
     * applied second, so it wins: {"introduce":"a","description":"b"} yields description "b".
     */
    public static BaseGroup fill(JSONObject jsonObject) {
        BaseGroup baseGroup = new BaseGroup();
        if (!jsonObject.isNull("gid"))
            baseGroup.setGid(jsonObject.optString("gid"));
        if (!jsonObject.isNull("avatarUrl"))
            baseGroup.setAvatarUrl(jsonObject.optString("avatarUrl"));
        if (!jsonObject.isNull("nickname"))
            baseGroup.setNickname(jsonObject.optString("nickname"));
        if (!jsonObject.isNull("introduce"))
            baseGroup.setDescription(jsonObject.optString("introduce"));
        if (!jsonObject.isNull("memberCapability"))
            baseGroup.setMemberCapability(jsonObject.optInt("memberCapability"));
        if (!jsonObject.isNull("memberCount"))
            baseGroup.setMemberCount(jsonObject.optInt("memberCount"));
        if (!jsonObject.isNull("master"))
            baseGroup.setMaster(jsonObject.optString("master"));
        if (!jsonObject.isNull("description"))
            baseGroup.setDescription(jsonObject.optString("description"));
        return baseGroup;
    }
}
