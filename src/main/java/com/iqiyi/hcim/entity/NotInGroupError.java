/*
 * Parses a JSON error payload with a message id and a group id into a NotInGroupError. It mirrors
 * NoGroupError but returns the concrete type.
 */
package com.iqiyi.hcim.entity;

import com.iqiyi.hcim.utils.L;

import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotInGroupError extends BaseError {

    public String messageId;
    public String gid;

    /**
     * Reads the lowercase keys messageid and gid, and missing keys give empty strings through
     * optString. Text that is not valid JSON is logged and leaves both fields null instead of
     * throwing.
     */
    public static NotInGroupError parse(String json) {
        NotInGroupError notInGroupError = new NotInGroupError();
        try {
            JSONObject jsonObject = new JSONObject(json);
            notInGroupError.setMessageId(jsonObject.optString("messageid"));
            notInGroupError.setGroupId(jsonObject.optString("gid"));
        } catch (JSONException e) {
            L.e("NotInGroupError parse", e);
        }
        return notInGroupError;
    }

    public String getGroupId() {
        return gid;
    }

    public String getMessageId() {
        return messageId;
    }

    public NotInGroupError setGroupId(String gid) {
        this.gid = gid;
        return this;
    }

    public NotInGroupError setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = StringUtils.startBuilder("NotInGroupError{messageId='");
        StringUtils.appendField(sb, messageId, '\'', ", gid='");
        return sb.append(gid).append('\'').append('}').toString();
    }
}
