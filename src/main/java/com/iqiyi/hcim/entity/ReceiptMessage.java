/*
 * Represents a receipt as a message of type RECEIPT whose body is never stored but rebuilt by
 * toJson on every getBody call. The constructor fixes the receipt type and the ids of the message
 * and store entry it refers to. The group id and the three counters are filled in afterwards
 * through chained setters.
 */
package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptMessage extends BaseMessage {

    public String receiptMessageId;
    public long receiptStoreId;
    public String receiptGroupId;
    public long sendTotal;
    public long readTotal;
    public long total;

    public ReceiptMessage(long receiptType, String receiptMessageId, long receiptStoreId) {
        // The cast selects the String overload of the BaseMessage constructor. The type and
        // receipt fields are assigned after super returns.
        super((String) null);
        this.type = Type.RECEIPT;
        this.receiptType = receiptType;
        this.receiptMessageId = receiptMessageId;
        this.receiptStoreId = receiptStoreId;
    }

    @Override
    public String getBody() {
        return toJson();
    }

    @Override
    public ReceiptMessage setBody(String body) {
        // Returns the object unchanged, because getBody always rebuilds the body from the receipt
        // fields.
        return this;
    }

    public long getReadTotal() {
        return readTotal;
    }

    public ReceiptMessage setReadTotal(long readTotal) {
        this.readTotal = readTotal;
        return this;
    }

    public String getReceiptGroupId() {
        return receiptGroupId;
    }

    public ReceiptMessage setReceiptGroupId(String receiptGroupId) {
        this.receiptGroupId = receiptGroupId;
        return this;
    }

    public String getReceiptMessageId() {
        return receiptMessageId;
    }

    public long getReceiptStoreId() {
        return receiptStoreId;
    }

    public long getSendTotal() {
        return sendTotal;
    }

    public ReceiptMessage setSendTotal(long sendTotal) {
        this.sendTotal = sendTotal;
        return this;
    }

    public long getTotal() {
        return total;
    }

    public ReceiptMessage setTotal(long total) {
        this.total = total;
        return this;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageId", receiptMessageId);
            jsonObject.put("storeId", receiptStoreId);
            // Only these four identifying fields are written, so sendTotal, readTotal and total
            // never appear in the JSON. org.json's put removes a key whose value is null, so an
            // unset message id or group id is simply left out.
            jsonObject.put("messageStatus", receiptType);
            jsonObject.put("gid", receiptGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
