/*
 * A thread pool that merges FetchTasks whose getKey values are equal. The first such task runs;
 * while its key is in activeKeys, later duplicates are parked in pendingTasks instead of running.
 * beforeExecute marks a key active. afterExecute clears the key and passes the finished task's
 * weakResult to every parked task with the same key through onResult(result, false), then removes
 * those entries. Parking and handover both lock on pendingTasks, so a duplicate either gets parked
 * before the handover scan or runs normally.
 */
package app.image.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * RequestExecutor 类，提供了一个自定义的线程池执行器。
 * 该执行器扩展了 ThreadPoolExecutor，用于管理图片加载请求的执行和管理。
 * 在执行器执行任务前后，它跟踪任务的键值以防止重复执行，并在任务执行完成后处理未完成的待办任务。
 *
 */
public class RequestExecutor extends ThreadPoolExecutor {

    /**
     * 存储待处理的任务，这些任务在当前正在执行的同样请求的任务执行完成后会收到其结果。
     * 该映射被用于管理待处理的任务列表。
     */
    public Map<String, FetchTask> pendingTasks;

    /**
     * 维护一个键值集合以防止同一请求的重复执行。
     */
    public ConcurrentHashMap<Object, Object> activeKeys = new ConcurrentHashMap<>();


    /**
     * The map passed in is also the monitor for all access in this class, so any other code
     * touching it should synchronize on it too.
     */
    public RequestExecutor(int corePoolSize, int maximumPoolSize,
                           long keepAliveTime, TimeUnit unit,
                           BlockingQueue<Runnable> workQueue,
                           ThreadFactory threadFactory,
                           RejectedExecutionHandler handler,
                           Map<String, FetchTask> pendingTasks) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.pendingTasks = pendingTasks;
    }


    /**
     * beforeExecute() 方法是执行前方法。它在任务执行前由线程池执行器调用。
     * 该方法记录正在执行的任务的键值，以便识别相同的请求。
     *
     * @param t 将要执行任务的线程
     * @param r 将要执行的任务
     */
    @Override
    public void beforeExecute(Thread t, Runnable r) {
        if (null != r) {
            if (r instanceof FetchTask) {
                FetchTask task = (FetchTask) r;
                Object key = task.getKey();
                if (null != key) {
                    // 将待执行任务的键值存储在 activeKeys 集合中，以标记该任务已经开始执行
                    activeKeys.put(key, key);
                    // 如果 activeKeys 的大小超过线程池的最大线程数，就清空 activeKeys
                    if (activeKeys.size() > getMaximumPoolSize()) {
                        activeKeys.clear();
                    }
                }
            }
        }
        super.beforeExecute(t, r);
    }

    /**
     * afterExecute() 方法是执行后方法。它在任务执行后由线程池执行器调用。
     * 该方法用于处理未完成的待办任务（pendingTasks）集合，即在任务执行完成后，
     * 从待办任务集合中移除对应的任务并设置结果。
     *
     * @param r         已执行的任务
     * @param throwable 出现异常时的异常对象，否则为 null
     */
    @Override
    public void afterExecute(Runnable r, Throwable throwable) {
        if (r instanceof FetchTask) {
            FetchTask task = (FetchTask) r;
            Object taskKey = task.getKey();
            if (taskKey != null) {
                // 执行完成后要移除原有的任务标识
                activeKeys.remove(taskKey);
                synchronized (pendingTasks) {
                    Iterator<Map.Entry<String, FetchTask>> iterator = pendingTasks.entrySet().iterator();
                    FetchTask comrad = null;
                    Object key = null;
                    // 遍历待处理的任务列表，把结果回调给相同请求的任务
                    while (iterator.hasNext()) {
                        Map.Entry<String, FetchTask> next = iterator.next();
                        comrad = next.getValue();
                        key = comrad.getKey();
                        //  判断是否是同一个资源的任务，直接回调结果
                        if (taskKey.equals(key)) {
                            // This assumes the finished task is a LegacyImageLoader.LoadRequest. A
                            // missing or already-cleared weak reference yields a null result.
                            SizedEntry<?> cachedResult = ((LegacyImageLoader.LoadRequest) task).weakResult == null ? null : ((LegacyImageLoader.LoadRequest) task).weakResult.get();
                            // 磁盘任务没有得到结果时跳过，保留该待办任务
                            if (cachedResult == null && task instanceof LegacyImageLoader.DiskLoader) {
                                continue;
                            }
                            // false is passed for needSaveCache because the finished task already
                            // produced this result.
                            comrad.onResult(cachedResult, false);
                            // Removal goes through the iterator, so the entry set can change
                            // during the loop without a ConcurrentModificationException.
                            iterator.remove();
                        }
                    }
                }
            }
        }

        super.afterExecute(r, throwable);
    }

    /**
     * execute() 方法是线程池执行器的执行方法，用于提交任务给线程池执行。
     * 该方法用于确保相同任务（通过任务的键值标识）只执行一次，以防止重复执行。
     * 如果任务的键值已经存在于 activeKeys 集合中，即相同任务正在执行，
     * 则把当前任务添加到 pendingTasks 集合中，待之前的任务执行完成后把结果回调给它。
     *
     * @param command 待执行的任务
     */
    @Override
    public void execute(Runnable command) {
        if (command instanceof FetchTask) {
            FetchTask task = (FetchTask) command;
            Object taskKey = task.getKey();

            if (null != taskKey && activeKeys.containsKey(taskKey)) {
                // Parked tasks are keyed by toString, so a second duplicate with the same string
                // replaces the first in the map.
                Object key = ((LegacyImageLoader.LoadRequest) task).toString();
                if (null != key) {
                    synchronized (pendingTasks) {
                        // Re-checked under the lock, because the running task may have finished
                        // between the first check and here. If so, this task runs normally below.
                        if (activeKeys.containsKey(taskKey)) {
                            pendingTasks.put(String.valueOf(key), task);
                            return;
                        }
                    }
                    super.execute(command);
                }
                // Unless the running task has already finished, the duplicate is not run; it waits
                // here until afterExecute of the running task with the same key hands over that
                // task's result.
                return;
            }
        }
        // Reached by tasks that are not FetchTasks, by tasks with a null key, and by tasks whose
        // key is not running.
        super.execute(command);
    }
}
