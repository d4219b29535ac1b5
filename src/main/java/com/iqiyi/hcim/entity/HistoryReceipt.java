/*
 * Maps a JSON receipt entry for a user or group into a HistoryReceipt holding ids, a list of
 * receipt counts and receipt member data. The nested objects go to ReceiptCount.fillList and
 * ReceiptMember.fill. fillList applies fill to each array element in order.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryReceipt {

    public long userId;
    public long groupId;
    public List<ReceiptCount> receiptCountList;
    public ReceiptMember receiptMember;

    public static HistoryReceipt fill(JSONObject object) {
        HistoryReceipt historyReceipt = new HistoryReceipt();
        // Missing or null keys are skipped, leaving the ids at 0 and the nested fields null.
        if (!object.isNull("gid")) {
            historyReceipt.setGroupId(object.optLong("gid"));
        }
        if (!object.isNull("uid")) {
            historyReceipt.setUserId(object.optLong("uid"));
        }
        // groupReceipt and privateReceipt both feed receiptCountList. When an entry has both, the
        // private one is parsed second and replaces the group list.
        if (!object.isNull("groupReceipt")) {
            historyReceipt.setReceiptCountList(ReceiptCount.fillList(object.optJSONObject("groupReceipt")));
        }
        if (!object.isNull("privateReceipt")) {
            historyReceipt.setReceiptCountList(ReceiptCount.fillList(object.optJSONObject("privateReceipt")));
        }
        if (!object.isNull("groupReceiptMembers")) {
            historyReceipt.setReceiptMember(ReceiptMember.fill(object.optJSONObject("groupReceiptMembers")));
        }
        return historyReceipt;
    }

    /**
     * Returns null, not an empty list, for a null or empty array.
     */
    public static List<HistoryReceipt> fillList(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<HistoryReceipt> dialogHistoryCommandList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            dialogHistoryCommandList.add(fill(object));
        }
        return dialogHistoryCommandList;
    }

    public long getGroupId() {
        return groupId;
    }

    public List<ReceiptCount> getReceiptCountList() {
        return receiptCountList;
    }

    public ReceiptMember getReceiptMember() {
        return receiptMember;
    }

    public long getUserId() {
        return userId;
    }

    public HistoryReceipt setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public HistoryReceipt setReceiptCountList(List<ReceiptCount> receiptCountList) {
        this.receiptCountList = receiptCountList;
        return this;
    }

    public HistoryReceipt setReceiptMember(ReceiptMember receiptMember) {
        this.receiptMember = receiptMember;
        return this;
    }

    public HistoryReceipt setUserId(long userId) {
        this.userId = userId;
        return this;
    }
}
