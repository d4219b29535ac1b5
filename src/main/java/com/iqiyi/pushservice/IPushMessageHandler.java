package com.iqiyi.pushservice;

/**
 * Takes a push message that arrived on the app's own channel.
 */
public interface IPushMessageHandler {
    void dispatchMessage(long msgId, int appId, String text, long createTime, boolean isInstance, boolean isHighPriority);
}
