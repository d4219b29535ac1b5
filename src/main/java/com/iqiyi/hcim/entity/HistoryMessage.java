/*
 * Turns a JSON history record, or an array of them, into HistoryMessage objects whose public
 * fields also have getters and setters. fill copies each present, non-null key onto a new
 * instance. The business argument decides whether content is decoded into a BaseMessage through
 * CloudProtoMessageParser or kept as raw text. fillList maps every array element through fill with
 * the same business and serviceName.
 */
package com.iqiyi.hcim.entity;

import com.iqiyi.hcim.connector.CloudProtoMessageParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryMessage {

    /**
     * Only a business equal to this value makes fill decode content. Any other business, including
     * null, keeps the raw string.
     */
    public static final String PROTOCOL_QIM = "qim";

    /**
     * Never assigned by fill; only setProtocol changes it.
     */
    public String protocol;
    public String messageId;
    public long storeId;
    public String content;
    public String type;
    public long date;
    public long total;
    public long sendTotal;
    public long readTotal;
    public long userId;
    public long status;

    public BaseMessage baseMessage;

    /**
     * isNull is true for both a missing key and a JSON null, so absent fields keep their defaults
     * of 0 or null instead of failing.
     */
    public static HistoryMessage fill(JSONObject object, String business, String serviceName) {
        HistoryMessage historyMessage = new HistoryMessage();
        if (!object.isNull("content")) {
            String content = object.optString("content");
            // With business "qim" the decoded message goes to baseMessage and content stays null;
            // otherwise baseMessage stays null. Example: fill(obj, "xmpp", s) leaves obj's content
            // text in content.
            if (PROTOCOL_QIM.equals(business)) {
                historyMessage.setBaseMessage(CloudProtoMessageParser.parse(content, serviceName));
            } else {
                historyMessage.setContent(content);
            }
        }
        if (!object.isNull("uid")) {
            historyMessage.setUserId(object.optLong("uid"));
        }
        if (!object.isNull("type")) {
            historyMessage.setType(object.optString("type"));
        }
        if (!object.isNull("date")) {
            historyMessage.setDate(object.optLong("date"));
        }
        if (!object.isNull("storeId")) {
            historyMessage.setStoreId(object.optLong("storeId"));
        }
        if (!object.isNull("status")) {
            historyMessage.setStatus(object.optLong("status"));
        }
        if (!object.isNull("messageId")) {
            historyMessage.setMessageId(object.optString("messageId"));
        }
        if (!object.isNull("total")) {
            historyMessage.setTotal(object.optLong("total"));
        }
        if (!object.isNull("sendTotal")) {
            historyMessage.setSendTotal(object.optLong("sendTotal"));
        }
        if (!object.isNull("readTotal")) {
            historyMessage.setReadTotal(object.optLong("readTotal"));
        }
        return historyMessage;
    }

    /**
     * Defaults business to "xmpp", which is not PROTOCOL_QIM, so messages parsed here keep their
     * content as raw text.
     */
    public static List<HistoryMessage> fillList(JSONArray array, String serviceName) {
        return fillList(array, "xmpp", serviceName);
    }

    /**
     * Returns null for a null array but an empty list for an empty one. List order follows the
     * array indices.
     */
    public static List<HistoryMessage> fillList(JSONArray array, String business, String serviceName) {
        if (array == null) {
            return null;
        }
        List<HistoryMessage> historyMessageList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            historyMessageList.add(fill(object, business, serviceName));
        }
        return historyMessageList;
    }

    public BaseMessage getBaseMessage() {
        return baseMessage;
    }

    public String getContent() {
        return content;
    }

    public long getDate() {
        return date;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getProtocol() {
        return protocol;
    }

    public long getReadTotal() {
        return readTotal;
    }

    public long getSendTotal() {
        return sendTotal;
    }

    public long getStatus() {
        return status;
    }

    public long getStoreId() {
        return storeId;
    }

    public long getTotal() {
        return total;
    }

    @Deprecated
    public String getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * setBaseMessage and setProtocol return void, unlike the other setters, so neither can
     * continue a setter chain.
     */
    public void setBaseMessage(BaseMessage baseMessage) {
        this.baseMessage = baseMessage;
    }

    public HistoryMessage setContent(String content) {
        this.content = content;
        return this;
    }

    public HistoryMessage setDate(long date) {
        this.date = date;
        return this;
    }

    public HistoryMessage setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public HistoryMessage setReadTotal(long readTotal) {
        this.readTotal = readTotal;
        return this;
    }

    public HistoryMessage setSendTotal(long sendTotal) {
        this.sendTotal = sendTotal;
        return this;
    }

    public HistoryMessage setStatus(long status) {
        this.status = status;
        return this;
    }

    public HistoryMessage setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public HistoryMessage setTotal(long total) {
        this.total = total;
        return this;
    }

    public HistoryMessage setType(String type) {
        this.type = type;
        return this;
    }

    public HistoryMessage setUserId(long userId) {
        this.userId = userId;
        return this;
    }
}
