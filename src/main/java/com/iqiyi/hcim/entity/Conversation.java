/*
 * Represents one conversation from a sync response: ids, chat type, read position, latest store
 * id, business type, last activity time and a list of history messages. fill copies the present,
 * non-null keys and passes the "message" array to fillList, which builds each entry with
 * HistoryMessage.fill using the given route.
 */
package com.iqiyi.hcim.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Conversation {

    public long chatId;
    public String chatType;
    public long viewedId;
    public long max_store_id;
    public String businessType;
    public long lastSessionTime;
    public List<HistoryMessage> message;


    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public long getLastSessionTime() {
        return lastSessionTime;
    }

    public void setLastSessionTime(long lastSessionTime) {
        this.lastSessionTime = lastSessionTime;
    }

    public long getMax_store_id() {
        return max_store_id;
    }

    public void setMax_store_id(long max_store_id) {
        this.max_store_id = max_store_id;
    }

    public List<HistoryMessage> getMessage() {
        return message;
    }

    public void setMessage(List<HistoryMessage> message) {
        this.message = message;
    }

    public long getViewedId() {
        return viewedId;
    }

    public void setViewedId(long viewedId) {
        this.viewedId = viewedId;
    }

    /**
     * Missing or JSON-null keys leave fields at 0 or null. message stays null when the key is
     * absent, or when the array is empty, because fillList returns null then.
     */
    public static Conversation fill(JSONObject jsonObject, String route) {
        Conversation domainConversation = new Conversation();
        if (!jsonObject.isNull("chatId"))
            domainConversation.setChatId(jsonObject.optLong("chatId"));
        if (!jsonObject.isNull("chatType"))
            domainConversation.setChatType(jsonObject.optString("chatType"));
        if (!jsonObject.isNull("viewedId"))
            domainConversation.setViewedId(jsonObject.optLong("viewedId"));
        if (!jsonObject.isNull("max_store_id"))
            domainConversation.setMax_store_id(jsonObject.optLong("max_store_id"));
        if (!jsonObject.isNull("businessType"))
            domainConversation.setBusinessType(jsonObject.optString("businessType"));
        if (!jsonObject.isNull("lastSessionTime"))
            domainConversation.setLastSessionTime(jsonObject.optLong("lastSessionTime"));
        if (!jsonObject.isNull("message")) {
            JSONArray msg = jsonObject.optJSONArray("message");
            domainConversation.setMessage(fillList(msg, route));
        }

        return domainConversation;
    }


    /**
     * Returns null rather than an empty list for a null or zero-length array, so callers must
     * null-check. An empty or null route becomes "xmpp" before any element is parsed.
     */
    public static List<HistoryMessage> fillList(JSONArray jsonArray, String route) {
        List<HistoryMessage> convers;
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        convers = new ArrayList<>();
        if (TextUtils.isEmpty(route)) route = "xmpp";
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject yields null for an element that is not an object, and that null is
            // passed on to HistoryMessage.fill as it is.
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // Every entry receives the same route and a null third argument.
            HistoryMessage message = HistoryMessage.fill(jsonObject, route, null);
            convers.add(message);
        }
        return convers;
    }

}
