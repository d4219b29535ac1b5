package app.jobs;

/**
 * A queued job with its scheduling state: priority, enqueue time, sequence number, the earliest
 * run time (System.nanoTime) and how many times it has been taken off the queue.
 */
public class JobEntry {
    public final JobBase job;
    public final int priority;
    public long enqueueTime;
    public long sequence;
    public long nextRunTime;
    public int runCount;

    public JobEntry(JobBase job, int priority, long nextRunTime) {
        this.job = job;
        this.priority = priority;
        this.enqueueTime = System.nanoTime();
        this.nextRunTime = nextRunTime;
    }

    public int getPriority() {
        return priority;
    }

    public long getEnqueueTime() {
        return enqueueTime;
    }

    public void setEnqueueTime(long enqueueTime) {
        this.enqueueTime = enqueueTime;
    }

    public String getGroupName() {
        return job.getGroupName();
    }

    /** What one run of a job gave: its result and whether the run is finished. */
    public static class Outcome {
        public Object result;
        public boolean success;
    }
}
