/*
 * Carries one chat message: sender, receiver, body, ids, timestamps, send and store status, and
 * encryption, receipt and mention data. It can be serialized or parcelled. The Parcel constructor
 * and writeToParcel must walk the fields in exactly the same order, and enum fields travel as
 * ordinals with -1 for null. The nested Type enum keeps a mutable custom string on shared
 * constants, so a change made through one message is seen by every message of that type. Derived
 * checks (group, command, read receipt) are computed from the raw fields on each call.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Shadow;

import app.mimerix.parcel.BaseMessageCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseMessage implements Serializable, Shadow,Parcelable {
    /**
     * isCommand compares the sender id against this value.
     */
    public static final String UID_COMMANDER = "1296604560";
    public static final String PUSH_SWITCH_ON = "on";
    public static final String PUSH_SWITCH_OFF = "off";

    /**
     * Values for receiptType and requestType; isRequestReadReceipt tests requestType against the
     * read value.
     */
    public static final long RECEIPT_TYPE_SEND = 1;
    public static final long RECEIPT_TYPE_READ = 2;

    /**
     * Values for sendStatus. Nothing here sets them, so a new message's sendStatus is 0, which is
     * none of these.
     */
    public static final int STATUS_UNKNOW = 100;
    public static final int STATUS_SENDING = 101; // message is sending to server
    public static final int STATUS_SENT = 102; // message is sent to server
    public static final int STATUS_TIMEOUT = 103;
    public static final int STATUS_FAILED = 104;
    public static final int STATUS_HTTP_SENT = 105; // http send succeeded

    /**
     * Values for storeStatus; 0 is also the field's default.
     */
    public static final int STORE_STATUS_NORMAL = 0;
    public static final int STORE_STATUS_REVOKED = 1; //revoked message
    public static final int STORE_STATUS_DELETED = 2; //delete message

    public long storeId;
    public int storeStatus;
    public long date = 0L;
    public String body;
    public String hint;
    public String from;
    public String to;
    public String messageId;
    public String pushSwitch;

    public String groupId;
    public Type type;

    public SessionType sessionType;
    public long queueDate;
    public int sendStatus;

    public int encryptType;
    public boolean isFromCloudStore;
    public long receiptType;
    public long requestType;
    public List<String> atList;
    public String business;
    public int category;

    /**
     * The read order must match writeToParcel step for step, or every later field is misread.
     * Enums come back from ordinals, so reordering or inserting enum constants changes the meaning
     * of parcels written earlier.
     */
    public BaseMessage(Parcel in) {
        this.date = in.readLong();
        this.body = in.readString();
        this.hint = in.readString();
        this.from = in.readString();
        this.to = in.readString();
        this.messageId = in.readString();
        this.groupId = in.readString();
        int tmpType = in.readInt();
        // -1 marks a null type; any other value indexes Type.values().
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        int tmpSessionType = in.readInt();
        this.sessionType = tmpSessionType == -1 ? null : SessionType.values()[tmpSessionType];
        int tmpPrivacyType = in.readInt();
        this.privacyType = tmpPrivacyType == -1 ? null : PrivacyType.values()[tmpPrivacyType];
        this.pushSwitch = in.readString();
        this.queueDate = in.readLong();
        this.storeId = in.readLong();
        this.storeStatus = in.readInt();
        // Restores the mention list that writeStringList wrote, or null if a null list was
        // written.
        this.atList = in.createStringArrayList();
        this.sendStatus = in.readInt();
        this.encryptType = in.readInt();
        // The boolean travels as one byte; any non-zero value reads as true.
        this.isFromCloudStore = in.readByte() != 0;
        this.receiptType = in.readLong();
        this.requestType = in.readLong();
        this.business = in.readString();
        this.category = in.readInt();
    }

    public PrivacyType getPrivacyType() {
        return privacyType;
    }

    public BaseMessage setPrivacyType(PrivacyType privacyType) {
        this.privacyType = privacyType;
        return this;
    }

    /**
     * Declared after the constructors but parcelled between sessionType and pushSwitch.
     */
    public PrivacyType privacyType;

    /**
     * New messages default to push enabled; date, statuses and ids stay at 0 or null until set.
     */
    public BaseMessage(String body) {
        this.body = body;
        pushSwitch = PUSH_SWITCH_ON;
    }

    public long getStoreId() {
        return storeId;
    }

    public BaseMessage setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public BaseMessage setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
        return this;
    }

    public long getDate() {
        return date;
    }

    public BaseMessage setDate(long date) {
        this.date = date;
        return this;
    }

    public long getQueueDate() {
        return queueDate;
    }

    public BaseMessage setQueueDate(long queueDate) {
        this.queueDate = queueDate;
        return this;
    }

    public boolean isFromCloudStore() {
        return isFromCloudStore;
    }

    public BaseMessage setFromCloudStore(boolean fromCloudStore) {
        isFromCloudStore = fromCloudStore;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public BaseMessage setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public BaseMessage setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getTo() {
        return to;
    }

    public BaseMessage setTo(String to) {
        this.to = to;
        return this;
    }

    public String getMessageId() {
        return messageId;
    }

    public BaseMessage setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public BaseMessage setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getBody() {
        return body;
    }

    public BaseMessage setBody(String body) {
        this.body = body;
        return this;
    }

    public Type getType() {
        return type;
    }

    public BaseMessage setType(Type type) {
        this.type = type;
        return this;
    }

    public String getPushSwitch() {
        return pushSwitch;
    }

    public BaseMessage setPushSwitch(String pushSwitch) {
        this.pushSwitch = pushSwitch;
        return this;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public BaseMessage setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
        return this;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public BaseMessage setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
        return this;
    }

    /**
     * Only TEXT and IMAGE carry a preset custom string; the others fall back to their lower-cased
     * name.
     */
    public enum Type {
        UNKNOWN, CUSTOM, TEXT("txt"), IMAGE("img"), AUDIO, SIGHT, VIDEO, GIF, ALERT, VCARD, FILE ,WEBCAM,MIX, RECEIPT, REDBAG;

        public String customType;

        Type() {

        }

        Type(String customType) {
            this.customType = customType;
        }

        /**
         * Example: AUDIO gives "audio", TEXT gives "txt". A value set through setCustomType takes
         * precedence.
         */
        public String getCustomType() {
            if (TextUtils.isEmpty(customType)) {
                return this.name().toLowerCase();
            }
            return customType;
        }

        /**
         * Enum constants are single shared instances, so this changes the custom string for every
         * message that uses this constant.
         */
        public Type setCustomType(String customType) {
            this.customType = customType;
            return this;
        }

        /**
         * Unknown names print a stack trace and map to CUSTOM. A null name still throws, because
         * Enum.valueOf raises NullPointerException, which is not caught.
         */
        public static Type value(String name) {
            try {
                return valueOf(name);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return CUSTOM;
        }
    }

    public enum SessionType {
        chat, groupchat, sync
    }

    public enum PrivacyType {
        PUBLIC,//公开消息
        PRIVATE //私密消息
    }

    /**
     * Maps the integer stored in encryptType to a named scheme and back.
     */
    public enum EncryptType {
        NO_ENCRYPT(0),
        AES256(1),
        @Deprecated
        AES128(2),
        QIM_ENCRYPT(3);

        EncryptType(int encryptValue) {
            this.encryptValue = encryptValue;
        }

        public int encryptValue = 0;

        public int getValue() {
            return encryptValue;
        }

        /**
         * Any value outside 0 to 3, including negatives, maps to NO_ENCRYPT.
         */
        public static EncryptType newInstance(int index) {
            switch (index) {
                case 0:
                default:
                    return NO_ENCRYPT;
                case 1:
                    return AES256;
                case 2:
                    return AES128;
                case 3:
                    return QIM_ENCRYPT;
            }
        }
    }

    /**
     * Creates the list on first access, so addAtUid works on a fresh message. toString reads the
     * raw field and shows null until this has run.
     */
    public List<String> getAtList() {
        if (atList == null) {
            atList = new ArrayList<>();
        }
        return atList;
    }

    public BaseMessage setAtList(List<String> atList) {
        this.atList = atList;
        return this;
    }

    public BaseMessage addAtUid(String uid) {
        getAtList().add(uid);
        return this;
    }


    @Override
    public String toString() {
        return "BaseMessage{" +
                "atList=" + atList +
                ", date=" + date +
                ", body='" + getBody() + '\'' +
                ", hint='" + hint + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", messageId='" + messageId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", type='" + type + '\'' +
                ", sessionType='" + sessionType + '\'' +
                ", pushSwitch='" + pushSwitch + '\'' +
                ", queueDate=" + queueDate +
                ", storeId=" + storeId +
                ", storeStatus=" + storeStatus +
                ", sendStatus=" + sendStatus +
                ", encryptType=" + encryptType +
                ", isFromCloudStore=" + isFromCloudStore +
                ", receiptType=" + receiptType +
                ", category=" + category +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must stay in step with the Parcel constructor; adding a field means adding it at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.date);
        dest.writeString(this.body);
        dest.writeString(this.hint);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.messageId);
        dest.writeString(this.groupId);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.sessionType == null ? -1 : this.sessionType.ordinal());
        dest.writeInt(this.privacyType == null ? -1 : this.privacyType.ordinal());
        dest.writeString(this.pushSwitch);
        dest.writeLong(this.queueDate);
        dest.writeLong(this.storeId);
        dest.writeInt(this.storeStatus);
        dest.writeStringList(this.atList);
        dest.writeInt(this.sendStatus);
        dest.writeInt(this.encryptType);
        dest.writeByte(this.isFromCloudStore ? (byte) 1 : (byte) 0);
        dest.writeLong(this.receiptType);
        dest.writeLong(this.requestType);
        dest.writeString(this.business);
        dest.writeInt(this.category);
    }

    public String getBusiness() {
        return business;
    }

    public BaseMessage setBusiness(String business) {
        this.business = business;
        return this;
    }

    public int getCategory() {
        return category;
    }

    public BaseMessage setCategory(int category) {
        this.category = category;
        return this;
    }

    /**
     * True only when groupId is non-null and non-empty.
     */
    public boolean isFromGroup() {
        return !TextUtils.isEmpty(groupId);
    }

    /**
     * Calls equals on the constant, so a null sender gives false rather than an exception.
     */
    public boolean isCommand() {
        boolean isCommand = UID_COMMANDER.equals(getFrom());
        return isCommand;
    }

    public static final Parcelable.Creator<BaseMessage> CREATOR = new BaseMessageCreator();

    public int getEncryptType() {
        return encryptType;
    }

    public BaseMessage setEncryptType(int encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public long getReceiptType() {
        return receiptType;
    }

    public BaseMessage setReceiptType(long receiptType) {
        this.receiptType = receiptType;
        return this;
    }

    public long getRequestType() {
        return requestType;
    }

    public BaseMessage setRequestType(long requestType) {
        this.requestType = requestType;
        return this;
    }

    /**
     * True only when requestType equals RECEIPT_TYPE_READ (2); a request of RECEIPT_TYPE_SEND (1)
     * or 0 gives false.
     */
    public boolean isRequestReadReceipt() {
        if (getRequestType() == BaseMessage.RECEIPT_TYPE_READ) {
            return true;
        } else {
            return false;
        }
    }

}
