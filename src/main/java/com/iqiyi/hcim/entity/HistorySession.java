/*
 * Parses a JSON history session into a HistorySession, and arrays of them through fillList: ids,
 * counts, store markers, plus nested messages and commands. Message arrays go through
 * HistoryMessage.fillList with the caller's business and serviceName, so that choice reaches each
 * message's content decoding. Command arrays go through HistoryCommand.fillList. addHistoryMessage
 * lets callers append messages after parsing.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistorySession {
    public long userId;
    public long groupId;
    public long number;
    public long maxStoreId;
    public long viewedId;
    public String businessType;
    public List<HistoryMessage> historyMessageList;
    public List<HistoryCommand> historyCommandList;

    public static HistorySession fill(JSONObject object, String business, String serviceName) {
        HistorySession historySession = new HistorySession();
        // Keys mix snake_case (max_store_id) and camelCase (viewedId, businessType). Each is read
        // only when present and non-null, so absent values stay 0 or null.
        if (!object.isNull("num")) {
            historySession.setNumber(object.optLong("num"));
        }
        if (!object.isNull("max_store_id")) {
            historySession.setMaxStoreId(object.optLong("max_store_id"));
        }
        if (!object.isNull("viewedId")) {
            historySession.setViewedId(object.optLong("viewedId"));
        }
        if (!object.isNull("gid")) {
            historySession.setGroupId(object.optLong("gid"));
        }
        if (!object.isNull("uid")) {
            historySession.setUserId(object.optLong("uid"));
        }
        if (!object.isNull("businessType")) {
            historySession.setBusinessType(object.optString("businessType"));
        }
        // If the message key is missing or null the list stays null rather than empty. A present
        // empty array yields an empty list.
        if (!object.isNull("message")) {
            historySession.setHistoryMessageList(HistoryMessage.fillList(object.optJSONArray("message"), business, serviceName));
        }
        if (!object.isNull("command")) {
            // Commands are always parsed with business "qim", whatever business the caller passed,
            // unlike the messages above.
            historySession.setHistoryCommandList(HistoryCommand.fillList(object.optJSONArray("command"), "qim", serviceName));
        }
        return historySession;
    }

    /**
     * Returns null for a null or empty array; otherwise one session per element, in array order.
     */
    public static List<HistorySession> fillList(JSONArray array, String business, String serviceName) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<HistorySession> dialogHistorySessionList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            dialogHistorySessionList.add(fill(object, business, serviceName));
        }
        return dialogHistorySessionList;
    }

    /**
     * Creates the list on first use, so this works on sessions parsed without a message key as
     * well as on ones built by hand. Returns this for chaining.
     */
    public HistorySession addHistoryMessage(HistoryMessage message) {
        if (historyMessageList == null) {
            historyMessageList = new ArrayList<>();
        }
        historyMessageList.add(message);
        return this;
    }

    public String getBusinessType() {
        return businessType;
    }

    public long getGroupId() {
        return groupId;
    }

    public List<HistoryCommand> getHistoryCommandList() {
        return historyCommandList;
    }

    public List<HistoryMessage> getHistoryMessageList() {
        return historyMessageList;
    }

    public long getMaxStoreId() {
        return maxStoreId;
    }

    public long getNumber() {
        return number;
    }

    public long getUserId() {
        return userId;
    }

    public long getViewedId() {
        return viewedId;
    }

    public HistorySession setBusinessType(String businessType) {
        this.businessType = businessType;
        return this;
    }

    public HistorySession setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public HistorySession setHistoryCommandList(List<HistoryCommand> historyCommandList) {
        this.historyCommandList = historyCommandList;
        return this;
    }

    public HistorySession setHistoryMessageList(List<HistoryMessage> historyMessageList) {
        this.historyMessageList = historyMessageList;
        return this;
    }

    public HistorySession setMaxStoreId(long maxStoreId) {
        this.maxStoreId = maxStoreId;
        return this;
    }

    public HistorySession setNumber(long number) {
        this.number = number;
        return this;
    }

    public HistorySession setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public HistorySession setViewedId(long viewedId) {
        this.viewedId = viewedId;
        return this;
    }
}
