/*
 * Matches, per message id, the arrival of a pushed message with the sending of its ack, using one
 * shared enum singleton. onReceiveMsg and onAckSend each record an id, or remove it when the other
 * event already recorded it. Ids still in the map are therefore unmatched, and printSendFailed
 * logs them. init clears the map, resets the counters and stores the handler.
 */
package com.iqiyi.hcim.manager;

import android.util.Log;

import app.core.nexus.model.MessageBase;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public enum AckCheckManager {
    INSTANCE;

    public interface AckMsgHandle {
        void onAckPacketResolve(String cbapi, byte[] payload);
    }

    // 维护消息ack发送的任务，并发数为20
    public ExecutorService executor = Executors.newFixedThreadPool(20, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable);
        }
    });
    public AckMsgHandle msgHandle;

    /**
     * Maps a message id to true when only its ack has been seen, and to false when only its
     * receipt has been seen.
     */
    public ConcurrentHashMap<String, Boolean> receivePushMsgMap = new ConcurrentHashMap<>();
    public AtomicInteger receiveCount = new AtomicInteger(0);
    public AtomicInteger ackCount = new AtomicInteger(0);

    public void init(AckMsgHandle msgHandle) {
        receivePushMsgMap.clear();
        receiveCount = new AtomicInteger(0);
        ackCount = new AtomicInteger(0);
        this.msgHandle = msgHandle;
    }

    public void sendAckCheck(MessageBase pushData) {
    }

    /**
     * An ack for any id already in the map removes it, whatever its value; otherwise the id is
     * stored as true. As a result, two acks for the same unreceived id cancel each other out.
     */
    public synchronized void onAckSend(String msgId) {
        Log.e("AckCheckManger", "send ack: " + msgId + " -- " + ackCount.getAndIncrement());
        if (receivePushMsgMap.containsKey(msgId)) {
            receivePushMsgMap.remove(msgId);
        } else {
            receivePushMsgMap.put(msgId, true);
        }
    }

    /**
     * If the value is true, the ack came first and the pair is complete, so the id is dropped. If
     * it is false, this is a repeat receive and it is ignored. Only first receives are counted.
     */
    public synchronized void onReceiveMsg(String msgId) {
        if (receivePushMsgMap.containsKey(msgId)) {
            boolean isSend = receivePushMsgMap.get(msgId);
            if (isSend) {
                receivePushMsgMap.remove(msgId);
            }
        } else {
            receivePushMsgMap.put(msgId, false);
            Log.e("AckCheckManger", "receive: " + msgId + " -- " + receiveCount.getAndIncrement());
        }
    }

    public void printSendFailed() {
        StringBuffer sb = new StringBuffer();
        for (String key : receivePushMsgMap.keySet()) {
            sb.append(key+ "\n");
        }
        Log.e("AckCheckManger", "Didn't send ack: \n"+sb.toString());
    }

}
