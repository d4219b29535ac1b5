/*
 * Starts a single shared TaskQueue on the first call; later calls find it set and do nothing.
 */
package task.queue;

public class TaskQueueHolder
{
    public static Object lock = new Object();
    public static TaskQueue queue;

    public static void ensureStarted()
    {
        synchronized (lock)
        {
            if (queue == null)
            {
                queue = new TaskQueue();
                queue.start();
            }
            return;
        }
    }
}
