/*
 * Parses history command entries from JSON. When the source protocol is "qim", the content string
 * is parsed into a BaseCommand; otherwise, or when parsing gives something else, the raw string is
 * kept. The setters for these two are private, so only fill sets them.
 */
package com.iqiyi.hcim.entity;

import com.iqiyi.hcim.connector.CloudProtoMessageParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryCommand {

    public static final String PROTOCOL_QIM = "qim";

    public String mContent;
    public String mBusiness;

    public BaseCommand mBaseCommand;

    /**
     * If content is present, exactly one of mBaseCommand and mContent ends up set. Example: from
     * "qim" and content that parses to a BaseCommand sets only mBaseCommand. From anything else,
     * the raw content goes into mContent.
     */
    public static HistoryCommand fill(JSONObject jsonObject, String from, String to) {
        HistoryCommand historyCommand = new HistoryCommand();
        if (!jsonObject.isNull("content")) {
            String cmd = jsonObject.optString("content");
            if (PROTOCOL_QIM.equals(from)) {
                BaseMessage message = CloudProtoMessageParser.parse(cmd, to);
                // A parsed result that is not a BaseCommand is dropped, and the raw content is
                // kept instead.
                if (message instanceof BaseCommand) {
                    historyCommand.setBaseCommand((BaseCommand) message);
                }
            }
            if (historyCommand.getBaseCommand() == null) {
                historyCommand.setContent(cmd);
            }
        }

        if (!jsonObject.isNull("business")) {
            historyCommand.setBusiness(jsonObject.optString("business"));
        }

        return historyCommand;
    }

    /**
     * Unlike the conversation parsers, this returns an empty list for an empty array and null only
     * for a null array.
     */
    public static List<HistoryCommand> fillList(JSONArray jsonArray, String from, String to) {
        if (jsonArray == null) {
            return null;
        }
        List<HistoryCommand> convers = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            HistoryCommand command = HistoryCommand.fill(jsonObject, from, to);
            convers.add(command);
        }
        return convers;
    }

    public String getContent() {
        return mContent;
    }

    private void setContent(String content) {
        this.mContent = content;
    }

    public String getBusiness() {
        return mBusiness;
    }

    public HistoryCommand setBusiness(String business) {
        this.mBusiness = business;
        return this;
    }

    public BaseCommand getBaseCommand() {
        return mBaseCommand;
    }

    private void setBaseCommand(BaseCommand baseCommand) {
        this.mBaseCommand = baseCommand;
    }
}
