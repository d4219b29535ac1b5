/*
 * Loads the messages the sender's listener still reports as sending, in sorted order, and sends
 * them again. If there are none, it runs the queue handler instead.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.manager.QuillHelper;

import java.util.List;

/**
 * message sending future task
 *
 */
public class InitMessageQueueTask implements Runnable {
    public final HCSender sender;

    public InitMessageQueueTask(HCSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        // With no listener, nothing runs at all: no resend and no queue handling.
        if (this.sender.listener != null) {
            List<BaseMessage> sending = this.sender.listener.getSortedSendingMessages();
            // A null list and an empty list are handled the same way and fall through to
            // handleMessageQueue.
            if (sending != null && !sending.isEmpty()) {
                QuillHelper.write("Sender initMessageQueue, size: " + sending.size());
                this.sender.sendMessages(sending);
            } else {
                QuillHelper.write("Sender initMessageQueue, sendingMessages is null or empty.");
                this.sender.handleMessageQueue();
            }
        }
    }
}
