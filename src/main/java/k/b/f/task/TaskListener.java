/*
 * TaskMonitor calls onStart as a task starts and onFinish from notifyStatus.
 */
package k.b.f.task;

public interface TaskListener {
    void onStart(TaskRecord record);
    void onFinish(TaskRecord record);
}
