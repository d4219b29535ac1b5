/*
 * Turns a JSON payload of offline data into one object holding sessions, commands and revoke
 * messages, each grouped by kind. fill reads the scalar protocol and receiver first and passes
 * both to HistorySession.fillList and HistoryMessage.fillList for every list it parses, so each
 * parsed item is built with them. fillList applies fill to each element of an array. A key that is
 * absent or JSON null leaves its field null.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineMessage {

    public String dateTag;

    public List<HistorySession> groupCommands;

    public List<HistorySession> groupSessions;

    /**
     * Filled from the messages key, not from a key with this field's name.
     */
    public List<HistoryMessage> historyRevokes;

    public List<HistorySession> privateCommands;

    public List<HistorySession> privateSessions;

    public String protocol;

    public String receiver;

    public static OfflineMessage fill(JSONObject data) {
        OfflineMessage message = new OfflineMessage();
        if (!data.isNull("protocol")) {
            message.setProtocol(data.optString("protocol"));
        }

        if (!data.isNull("dateTag")) {
            message.setDateTag(data.optString("dateTag"));
        }

        if (!data.isNull("receiver")) {
            message.setReceiver(data.optString("receiver"));
        }

        // Protocol and receiver must already be set here because every list below is built with
        // them; moving these blocks above the scalar reads would pass null to each fillList.
        if (!data.isNull("groupMessages")) {
            // The JSON key is groupMessages but the result is stored as group sessions;
            // privateMessages below follows the same pattern.
            List<HistorySession> list = HistorySession.fillList(data.optJSONArray("groupMessages"), message.getProtocol(), message.getReceiver());
            message.setGroupSessions(list);
        }

        if (!data.isNull("privateMessages")) {
            List<HistorySession> list = HistorySession.fillList(data.optJSONArray("privateMessages"), message.getProtocol(), message.getReceiver());
            message.setPrivateSessions(list);
        }

        if (!data.isNull("groupCommands")) {
            List<HistorySession> list = HistorySession.fillList(data.optJSONArray("groupCommands"), message.getProtocol(), message.getReceiver());
            message.setGroupCommands(list);
        }

        if (!data.isNull("privateCommands")) {
            List<HistorySession> list = HistorySession.fillList(data.optJSONArray("privateCommands"), message.getProtocol(), message.getReceiver());
            message.setPrivateCommands(list);
        }

        // The generic messages array becomes historyRevokes and is parsed into HistoryMessage
        // items rather than sessions.
        if (!data.isNull("messages")) {
            List<HistoryMessage> list = HistoryMessage.fillList(data.optJSONArray("messages"), message.getProtocol(), message.getReceiver());
            message.setHistoryRevokes(list);
        }
        return message;
    }

    /**
     * Returns null, not an empty list, when the array is null or has no elements, so callers must
     * check for null. Every element is passed to fill, which expects a JSON object.
     */
    public static List<OfflineMessage> fillList(JSONArray data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        List<OfflineMessage> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            OfflineMessage message = fill(data.optJSONObject(i));
            list.add(message);
        }
        return list;
    }

    public String getDateTag() {
        return dateTag;
    }

    public List<HistorySession> getGroupCommands() {
        return groupCommands;
    }

    public List<HistorySession> getGroupSessions() {
        return groupSessions;
    }

    public List<HistoryMessage> getHistoryRevokes() {
        return historyRevokes;
    }

    public List<HistorySession> getPrivateCommands() {
        return privateCommands;
    }

    public List<HistorySession> getPrivateSessions() {
        return privateSessions;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getReceiver() {
        return receiver;
    }

    /**
     * The setters return this so calls can be chained.
     */
    public OfflineMessage setDateTag(String dateTag) {
        this.dateTag = dateTag;
        return this;
    }

    public OfflineMessage setGroupCommands(List<HistorySession> groupCommands) {
        this.groupCommands = groupCommands;
        return this;
    }

    public OfflineMessage setGroupSessions(List<HistorySession> groupSessions) {
        this.groupSessions = groupSessions;
        return this;
    }

    public OfflineMessage setHistoryRevokes(List<HistoryMessage> historyRevokes) {
        this.historyRevokes = historyRevokes;
        return this;
    }

    public OfflineMessage setPrivateCommands(List<HistorySession> privateCommands) {
        this.privateCommands = privateCommands;
        return this;
    }

    public OfflineMessage setPrivateSessions(List<HistorySession> privateSessions) {
        this.privateSessions = privateSessions;
        return this;
    }

    public OfflineMessage setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public OfflineMessage setReceiver(String receiver) {
        this.receiver = receiver;
        return this;
    }
}
