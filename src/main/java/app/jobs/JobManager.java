package app.jobs;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs submitted jobs on a thread pool, highest priority first and one job of a group at a time.
 * A run that asks for a retry goes back to the queue; a finished run hands its result to the
 * job's handler.
 */
public class JobManager {
    public static volatile JobManager instance;
    public static final JobManagerConfig defaultConfig = new JobManagerConfig(new ConfigBuilder());

    public final JobManagerConfig config;
    private final JobQueueApi queue;
    private final ThreadPoolExecutor executor;
    private final Set<String> runningGroups = new HashSet<>();

    public JobManager(JobManagerConfig config) {
        this.config = config;
        this.queue = new CachedCountJobQueue(new JobQueue(0L, config.jobManagerName));
        this.executor = new ThreadPoolExecutor(config.maxThreads, config.maxThreads, config.keepAliveSeconds,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        this.executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized void initialize(JobManagerConfig config) {
        if (instance == null) {
            JobLogger.enabled = JobManagerConfig.loggingEnabled;
            instance = new JobManager(config);
        }
    }

    /** Queues the job and returns its sequence number. */
    public long addJob(JobBase job) {
        int priority = job instanceof PersistentJob ? ((PersistentJob) job).getPriority() : 0;
        long id;
        synchronized (this) {
            id = queue.enqueueJob(new JobEntry(job, priority, System.nanoTime()));
        }
        job.onStart();
        executor.execute(this::runNext);
        return id;
    }

    private void runNext() {
        JobEntry entry;
        synchronized (this) {
            entry = queue.pollReadyJob(true, runningGroups);
            if (entry == null) return;
            if (entry.getGroupName() != null) runningGroups.add(entry.getGroupName());
        }
        JobBase job = entry.job;
        job.setRunCount(entry.runCount);
        JobEntry.Outcome outcome = job.execute(entry.runCount);
        synchronized (this) {
            if (entry.getGroupName() != null) runningGroups.remove(entry.getGroupName());
            if (outcome != null && !outcome.success) queue.requeueJob(entry);
        }
        // A failure that is not retried has already been reported as a cancel and has no result.
        if (outcome != null && outcome.success && outcome.result != null) {
            job.handler.sendEvent(1, outcome.result);
        }
        if (queue.count() > 0) executor.execute(this::runNext);
    }
}
