package com.iqiyi.hcim.core.im;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.utils.L;

import hcim.task.InitMessageQueueTask;
import hcim.task.MessageQueueTask;
import hcim.task.SenderMqThreadFactory;
import hcim.task.SenderSingleThreadFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeoutException;

/**
 * Sends the messages waiting in its queue over the connector, one at a time, skipping those the
 * listener already knows as sent, and keeps the ids of the last acknowledged messages.
 */
public enum HCSender {
    INSTANCE;

    public interface OnSendListener {
        List<BaseMessage> getSortedSendingMessages();

        boolean isMessageSent(String msgId);

        void onMessageSent(BaseMessage message);
    }

    public OnSendListener listener;
    public final LinkedBlockingQueue<BaseMessage> messageQueue = new LinkedBlockingQueue<>();
    public final Set<String> ackIdCache = Collections.newSetFromMap(new LinkedHashMap<String, Boolean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            return size() > 100;
        }
    });
    public ExecutorService singleExecutor;
    public ExecutorService mqExecutor;

    public HCSender build(OnSendListener listener) {
        this.listener = listener;
        return this;
    }

    /** After a login: queues the listener's unsent messages and sends them. */
    public void initMessageQueue() {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor(new SenderSingleThreadFactory(this));
        }
        singleExecutor.execute(new InitMessageQueueTask(this));
    }

    public synchronized void sendMessages(List<BaseMessage> messages) {
        messageQueue.addAll(messages);
        if (mqExecutor == null) {
            mqExecutor = Executors.newSingleThreadExecutor(new SenderMqThreadFactory(this));
        }
        mqExecutor.execute(new MessageQueueTask(this));
    }

    public void handleMessageQueue() {
        BaseMessage message;
        while ((message = messageQueue.peek()) != null) {
            String id = message.getMessageId();
            if (listener != null && listener.isMessageSent(id) || isAcked(id)) {
                messageQueue.poll();
                continue;
            }
            try {
                Connector.INSTANCE.sendBaseMessage(message);
                messageQueue.poll();
                updateCacheAckId(id);
                if (listener != null) {
                    listener.onMessageSent(message);
                }
            } catch (TimeoutException e) {
                // Left at the head of the queue for the next run.
                QuillHelper.writeLog("HCSender handleMessageQueue, timeout: " + id);
                return;
            } catch (Exception e) {
                L.e("HCSender handleMessageQueue", e);
                messageQueue.poll();
            }
        }
    }

    public synchronized void updateCacheAckId(String messageId) {
        if (messageId != null) {
            ackIdCache.add(messageId);
        }
    }

    public synchronized boolean isAcked(String messageId) {
        return messageId != null && ackIdCache.contains(messageId);
    }
}
