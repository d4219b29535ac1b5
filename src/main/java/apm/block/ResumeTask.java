/*
 * Delayed runnable that AppForegroundMonitor schedules 30 s after a background switch; running it
 * sets the monitor's foreground flag back to true.
 */
package apm.block;

public class ResumeTask implements Runnable {

    public final AppForegroundMonitor monitor;
    public ResumeTask(AppForegroundMonitor appForegroundMonitor) {
        monitor = appForegroundMonitor;
    }

    @Override
    public void run() {
        AppForegroundMonitor.setForeground(monitor, true);
    }
}
