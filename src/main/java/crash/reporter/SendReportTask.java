/*
 * Calls sendCrashReport on the given CrashReporter, on whichever thread runs this task.
 */
package crash.reporter;

public class SendReportTask implements Runnable {

    public final CrashReporter crashReporter;

    public SendReportTask(CrashReporter crashReporter) {
        this.crashReporter = crashReporter;
    }

    @Override
    public void run() {
        crashReporter.sendCrashReport();
    }
}
