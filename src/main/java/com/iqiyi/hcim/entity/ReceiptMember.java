/*
 * Splits receipt members by status from a JSON object whose keys 0, 1 and 2 hold arrays of ids,
 * feeding them to the init, send and read lists in that order. The add methods create each list on
 * first use, so a list stays null until at least one id is added.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptMember {

    public List<Long> initStatusMember;

    public List<Long> readStatusMember;

    public List<Long> sendStatusMember;

    public static ReceiptMember fill(JSONObject data) {
        ReceiptMember member = new ReceiptMember();

        // One variable is reused for all three arrays, and each block reassigns it before reading.
        JSONArray array0 = null;
        if (!data.isNull("0")) {
            // The value must be a JSON array here, since its length is read without a null check.
            // Elements that cannot be read as numbers become 0 through optLong.
            array0 = data.optJSONArray("0");

            for (int i = 0; i < array0.length(); i++) {
                member.addInitStatusMember(array0.optLong(i));
            }
        }


        if (!data.isNull("1")) {
            array0 = data.optJSONArray("1");

            for (int i = 0; i < array0.length(); i++) {
                member.addSendStatusMember(array0.optLong(i));
            }
        }


        if (!data.isNull("2")) {
            array0 = data.optJSONArray("2");

            for (int i = 0; i < array0.length(); i++) {
                member.addReadStatusMember(array0.optLong(i));
            }
        }

        return member;
    }

    /**
     * A present but empty array never reaches this method, so its list stays null rather than
     * empty.
     */
    public ReceiptMember addInitStatusMember(long initStatusMemberItem) {
        if (this.initStatusMember == null) {
            this.initStatusMember = new ArrayList<>();
        }
        this.initStatusMember.add(initStatusMemberItem);
        return this;
    }

    public ReceiptMember addReadStatusMember(long readStatusMemberItem) {
        if (this.readStatusMember == null) {
            this.readStatusMember = new ArrayList<>();
        }
        this.readStatusMember.add(readStatusMemberItem);
        return this;
    }

    public ReceiptMember addSendStatusMember(long sendStatusMemberItem) {
        if (this.sendStatusMember == null) {
            this.sendStatusMember = new ArrayList<>();
        }
        this.sendStatusMember.add(sendStatusMemberItem);
        return this;
    }


    public List<Long> getInitStatusMember() {
        return initStatusMember;
    }

    public List<Long> getReadStatusMember() {
        return readStatusMember;
    }

    public List<Long> getSendStatusMember() {
        return sendStatusMember;
    }

    /**
     * The list passed in is kept as given, so later add calls append to that same list.
     */
    public ReceiptMember setInitStatusMember(List<Long> initStatusMember) {
        this.initStatusMember = initStatusMember;
        return this;
    }

    public ReceiptMember setReadStatusMember(List<Long> readStatusMember) {
        this.readStatusMember = readStatusMember;
        return this;
    }

    public ReceiptMember setSendStatusMember(List<Long> sendStatusMember) {
        this.sendStatusMember = sendStatusMember;
        return this;
    }
}
