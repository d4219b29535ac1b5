/*
 * Runs queued tasks one at a time on its own thread. enqueue adds a task and wakes the worker, and
 * run takes tasks in FIFO order, executes them and posts a completion message to the main-thread
 * handler. The pending queue's monitor guards every access to it.
 */
package task.queue;

import android.os.Handler;
import android.os.Looper;

import app.plugin.util.PluginUtils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 异步队列任务，采用新建工作线程的方式
 */
public class TaskQueue extends Thread
{

     /**
      * Created on the main looper, so the completion and cancel callbacks run on the main thread.
      */
     public static final Handler mainHandler = new TaskHandler(Looper.getMainLooper());
    /**
     * 待执行的任务队列
     */
     public Queue<QueueTask> pending = new LinkedList<QueueTask>();

    /**
     * 是否已停止
     */
     public boolean stopped = false;

    public TaskQueue() {
        super("AsyncTaskQueue");
    }

    /**
     * 添加任务到队列
     * @param task 待执行的任务
     */
    public void enqueue(QueueTask task)
    {
        synchronized (this.pending)
        {
            this.pending.offer(task);
            //唤醒所有等待的线程
            this.pending.notifyAll();
            return;
        }
    }

    @Override
    public void run()
    {
        try
        {
            while (!this.stopped)
            {
                QueueTask task;
                synchronized (this.pending)
                {
                    if (this.pending.isEmpty())
                    {
                        //队列为空时等待新任务加入
                        this.pending.wait();
                        // continue checks stopped and the queue again after waking, which also
                        // covers spurious wakeups.
                        continue;
                    }
                    task = this.pending.poll();
                }
                // Runs outside the lock so enqueue is not blocked while a task executes; an
                // unchecked exception here ends the thread.
                task.execute();
                //移除待处理的取消消息，并通知主线程任务完成
                mainHandler.removeMessages(2, task);
                mainHandler.obtainMessage(1, task).sendToTarget();
            }
        }
        catch (InterruptedException e)
        {
            PluginUtils.logException(e);
            //抛出中断异常后，需要手动中断一下当前线程
            Thread.currentThread().interrupt();
        }
    }
}
