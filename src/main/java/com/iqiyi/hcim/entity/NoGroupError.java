/*
 * Parses a JSON error payload carrying a message id and a group id into a NoGroupError.
 */
package com.iqiyi.hcim.entity;

import com.iqiyi.hcim.utils.L;

import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoGroupError extends BaseError {
    public String messageId;
    public String gid;

    /**
     * Reads the lowercase key messageid. Missing keys become empty strings through optString, and
     * malformed JSON is logged and yields an error with both fields null. Declared to return
     * BaseError, so callers must cast to reach the getters.
     */
    public static BaseError parse(String json) {
        NoGroupError noGroupError = new NoGroupError();
        try {
            JSONObject jsonObject = new JSONObject(json);
            noGroupError.setMessageId(jsonObject.optString("messageid"));
            noGroupError.setGroupId(jsonObject.optString("gid"));
        } catch (JSONException e) {
            L.e("NoGroupError parse", e);
        }
        return noGroupError;
    }

    public String getGroupId() {
        return gid;
    }

    public String getMessageId() {
        return messageId;
    }

    public NoGroupError setGroupId(String gid) {
        this.gid = gid;
        return this;
    }

    public NoGroupError setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = StringUtils.startBuilder("NoGroupError{messageId='");
        StringUtils.appendField(sb, messageId, '\'', ", gid='");
        return sb.append(gid).append('\'').append('}').toString();
    }
}
