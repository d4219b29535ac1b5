/*
 * Routes queue messages on its looper: what 2 calls onCancel and what 1 calls onComplete on the
 * QueueTask in obj; other codes are ignored.
 */
package task.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程中的Handler
 */
public final class TaskHandler extends Handler
{
    public TaskHandler(Looper looper)
    {
        super(looper);
    }

    /**
     * obj must be a QueueTask, or the cast throws ClassCastException.
     */
    @Override
    public void handleMessage(Message message)
    {
        //任务取消
        if (message.what == 2) {
            ((QueueTask)message.obj).onCancel();
        } else if (message.what == 1) {
            //任务完成
            ((QueueTask)message.obj).onComplete();
        }
    }
}
