/*
 * Parses receipt counters keyed by store id. fillList walks every key of a JSON object, parses the
 * key as the storeId, and turns each value into one ReceiptCount. An object value supplies total,
 * sendTotal and readTotal through fill, while a bare number becomes the receiptType.
 */
package com.iqiyi.hcim.entity;

import com.iqiyi.hcim.utils.NumUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ReceiptCount {

    public long readTotal;

    public long receiptType;

    public long sendTotal;

    public long storeId;

    public long total;

    /**
     * Sets only the three totals; storeId and receiptType stay 0 until fillList or the caller sets
     * them.
     */
    public static ReceiptCount fill(JSONObject data) {
        ReceiptCount count = new ReceiptCount();

        if (!data.isNull("total")) {
            count.setTotal(data.optLong("total"));
        }

        if (!data.isNull("sendTotal")) {
            count.setSendTotal(data.optLong("sendTotal"));
        }

        if (!data.isNull("readTotal")) {
            count.setReadTotal(data.optLong("readTotal"));
        }
        return count;
    }

    /**
     * Returns null for a null or empty object, but an empty list when every value is null or of
     * another type. Example: {"42":{"total":3,"readTotal":1},"43":5} gives two entries. One comes
     * from the object under 42 with total 3 and readTotal 1, and one from the number under 43,
     * whose text is parsed as the receiptType. Each entry takes its parsed key text as its
     * storeId.
     */
    public static List<ReceiptCount> fillList(JSONObject data) {
        if (data == null || data.length() == 0) {
            return null;
        }

        List<ReceiptCount> list = new ArrayList<>();

        Iterator<String> it = data.keys();

        while (it.hasNext()) {
            String key = it.next();

            if (data.isNull(key)) {
                continue;
            }

            Object obj = data.opt(key);
            ReceiptCount count;
            if (obj instanceof JSONObject) {
                count = ReceiptCount.fill((JSONObject) obj);
            } else if (obj instanceof Number) {
                long type = NumUtils.parseLong(obj.toString());
                count = new ReceiptCount().setReceiptType(type);
            } else {
                count = null;
            }
            if (count != null) {
                count.setStoreId(NumUtils.parseLong(key));
                list.add(count);
            }
        }
        return list;
    }

    public long getReadTotal() {
        return readTotal;
    }

    public long getReceiptType() {
        return receiptType;
    }

    public long getSendTotal() {
        return sendTotal;
    }

    public long getStoreId() {
        return storeId;
    }

    public long getTotal() {
        return total;
    }

    public ReceiptCount setReadTotal(long readTotal) {
        this.readTotal = readTotal;
        return this;
    }

    public ReceiptCount setReceiptType(long receiptType) {
        this.receiptType = receiptType;
        return this;
    }

    public ReceiptCount setSendTotal(long sendTotal) {
        this.sendTotal = sendTotal;
        return this;
    }

    public ReceiptCount setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public ReceiptCount setTotal(long total) {
        this.total = total;
        return this;
    }
}
