/*
 * Unit of work for TaskQueue: execute runs on the worker thread, and TaskHandler later calls
 * onComplete or onCancel on the main thread.
 */
package task.queue;

public abstract class QueueTask
{

    /**
     * 任务具体的事件，执行在非主线程
     */
    public abstract void execute();


    /**
     * 任务执行完毕之后 synchronized:保证执行同步，保证执行可见性
     *
     * 如果任务执行完，那么不会再触发onCancel()
     */
    public synchronized void onComplete()
    {

    }


    /**
     * 任务被取消之后回调
     * synchronized:保证执行同步，保证执行可见性
     */
    public synchronized void onCancel()
    {

    }


}
