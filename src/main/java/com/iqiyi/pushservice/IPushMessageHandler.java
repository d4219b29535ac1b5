package com.iqiyi.pushservice;

/**
 * Takes a message that arrived on the own push channel (NorleVexManager).
 */
public interface IPushMessageHandler {
    void dispatchMessage(long msgId, int appId, String text, long createTime, boolean isInstance, boolean isHighPriority);
}
