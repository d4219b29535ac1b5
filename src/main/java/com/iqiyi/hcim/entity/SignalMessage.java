/*
 * Plain mutable holder for a signal message: an id, a bid, a user and domain, text content, a
 * creation time and a ttl. These are exposed both as public fields and through getters and setters
 * that contain no logic of their own.
 */
package com.iqiyi.hcim.entity;

public class SignalMessage {

    public String messageId;
    public String bid;
    public String user;
    public String domain;
    public String content;
    public long createTime;
    public long ttl;

    public String getBid() {
        return bid;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDomain() {
        return domain;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTtl() {
        return ttl;
    }

    public String getUser() {
        return user;
    }

    /**
     * Unlike the other entities, these setters return void, so calls cannot be chained.
     */
    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
