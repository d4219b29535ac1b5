/*
 * Runnable that defers one CrashSender.postReport call. It captures the directory, the two strings
 * and the two flags at construction, so the call later runs with exactly those values on whichever
 * thread executes the task.
 */
package apm.core;

public class CrashScanTask implements Runnable {

    public final CrashSender apmThreads;

    public final String dirPath;
    public final String comform;
    public final String extraInfo;
    public final boolean sendNow;
    public final boolean deleteAfterSend;
    public CrashScanTask(CrashSender apmThreads, String dirPath, String comform, String extraInfo, boolean sendNow, boolean deleteAfterSend) {
        this.apmThreads = apmThreads;

        this.dirPath = dirPath;
        this.comform = comform;
        this.extraInfo = extraInfo;
        this.sendNow = sendNow;
        this.deleteAfterSend = deleteAfterSend;
    }

    @Override
    public void run() {
        this.apmThreads.postReport(this.dirPath, this.comform, this.extraInfo, this.sendNow, this.deleteAfterSend);
    }
}
