/*
 * A Runnable that starts the IM push service with false, off the caller's thread.
 */
package norlevex;

import app.push.im.ImPushServiceManager;

public class ImInitTask implements Runnable {

    public ImInitTask(ChannelPushManager channelPushManager) {
    }

    @Override
    public void run() {
        ImPushServiceManager.startWork(false);
    }
}
