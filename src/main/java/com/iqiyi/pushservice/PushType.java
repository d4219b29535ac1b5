package com.iqiyi.pushservice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push channel. value() is the channel's push_app number (1 own, 4 Xiaomi, 5 Huawei, 6 OPPO,
 * 8 vivo); id, key and secret are the vendor registration values set from the push config.
 */
public enum PushType {
    TIGASE_PUSH(1),
    PEC(2),
    MI_PUSH(4),
    HW_PUSH(5),
    OP_PUSH(6),
    FLYME_PUSH(7),
    VIVO_PUSH(8);

    private final int value;
    private String id;
    private String key;
    private String secret;

    PushType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("value", value);
        json.put("id", id);
        json.put("key", key);
        json.put("secret", secret);
        return json;
    }

    public static PushType valueOf(int value) {
        for (PushType type : values()) {
            if (type.value == value) return type;
        }
        return TIGASE_PUSH;
    }

    public static PushType valueOfJson(JSONObject json) {
        PushType type = valueOf(json.optInt("value", 1));
        if (json.has("id")) type.id = json.optString("id");
        if (json.has("key")) type.key = json.optString("key");
        if (json.has("secret")) type.secret = json.optString("secret");
        return type;
    }
}
