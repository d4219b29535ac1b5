/*
 * Parses a sync response into a count and a list of conversations, delegating each array element
 * to Conversation.fill. The route string is passed through unchanged; any defaulting of an empty
 * route happens later, when each conversation parses its messages.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConversationSync {
    public int count;
    public List<Conversation> conversations;

    public List<Conversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * count is copied as given and is not checked against the list size; conversations stays null
     * if the key is absent or the array is empty.
     */
    public static ConversationSync fill(JSONObject jsonObject, String route) {
        ConversationSync conversationSync = new ConversationSync();
        if (!jsonObject.isNull("count"))
            conversationSync.setCount(jsonObject.optInt("count"));
        if (!jsonObject.isNull("conversations")) {
            JSONArray convers = jsonObject.optJSONArray("conversations");
            conversationSync.setConversations(fillList(convers, route));
        }
        return conversationSync;
    }


    /**
     * As in Conversation.fillList, a null or empty array yields null, not an empty list.
     */
    public static List<Conversation> fillList(JSONArray jsonArray, String route) {
        List<Conversation> convers;
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        convers = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            Conversation message = Conversation.fill(jsonObject, route);
            convers.add(message);
        }
        return convers;
    }
}
