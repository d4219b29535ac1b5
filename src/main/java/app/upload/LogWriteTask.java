/*
 * Drains LoginCoroutine.pendingWrites into today's file of the shared rolling log, keeping the
 * writing flag true while it loops and clearing it once the queue is empty.
 */
package app.upload;

public class LogWriteTask implements Runnable {
    public LogWriteTask(LoginCoroutine coroutine) {
    }

    @Override
    public void run() {
        // 只要队列不为空，一直写入文件
        while (!LoginCoroutine.pendingWrites.isEmpty()) {
            // 开始进行写入
            LoginCoroutine.writing = true;
            // 取出消息
            String text = LoginCoroutine.pendingWrites.poll();
            // With no rolling log yet, a polled entry is dropped rather than kept.
            RollingLogFile rollingLog = LoginCoroutine.rollingLog;
            if (rollingLog != null) {
                rollingLog.appendToToday(text);
            }
        }
        // 写完
        LoginCoroutine.writing = false;
    }
}
