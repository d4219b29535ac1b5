package com.iqiyi.hcim.entity;

import com.iqiyi.hcim.proto.nano.ProtoPackets;

/** A signal pushed by the IM server (QSignal); the SDK acks it and tells the app of DEFAULT ones. */
public class BaseSignal {
    public String messageId;
    public String bid;
    public String content;
    public long createTime;
    public String domain;
    public long ttl;
    public long storeId;
    public String user;
    public String[] devices;
    public int type;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String[] getDevices() {
        return devices;
    }

    public void setDevices(String[] devices) {
        this.devices = devices;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Only plain signals go to the app; MESSAGE and COMMAND signals are the SDK's own. */
    public boolean isNeedCallback() {
        return type == ProtoPackets.QSignal.QSignalType.DEFAULT;
    }

    @Override
    public String toString() {
        return "BaseSignal{" + messageId + ", bid=" + bid + ", type=" + type + "}";
    }
}
