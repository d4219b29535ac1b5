/*
 * Has the sender process its message queue on whatever thread runs this task.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCSender;

/**
 * message sending runnable
 *
 */
public class MessageQueueTask implements Runnable {
    public final HCSender sender;

    public MessageQueueTask(HCSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        // All the queue handling happens inside HCSender.
        this.sender.handleMessageQueue();
    }
}
