/*
 * A Runnable that, when run, reports error code -1 to the owning StreamDecodeCallback's listener.
 */
package app.image.cache;

/**
 * 表示发送错误的任务的类
 */

public class DeliverErrorTask implements Runnable {

    public final StreamDecodeCallback owner; // 其拥有者

    public DeliverErrorTask(StreamDecodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onError(-1);
    }
}
