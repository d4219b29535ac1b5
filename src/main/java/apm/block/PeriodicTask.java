/*
 * Drives a PeriodicJob: each run calls doWork once, then reposts the job's tick after periodMillis
 * if running is still true, so clearing running ends the loop after the current tick.
 */
package apm.block;

public class PeriodicTask implements Runnable {

    public final PeriodicJob job;

    public PeriodicTask(PeriodicJob periodicJob) {
        this.job = periodicJob;
    }

    @Override
    public void run() {
        job.doWork();

        if (job.running.get()) {
            ApmThreads.loopThread.handler.postDelayed(job.tick, job.periodMillis);
        }
    }
}
