/*
 * In-memory JobQueueApi over a TimeAwarePriorityQueue, which keeps jobs in a ready bucket and a
 * waiting bucket. Enqueue and requeue place each entry in one bucket according to its next run
 * time. Poll takes the best ready entry outside the excluded groups, but only once its run time
 * has passed, then bumps its runCount and removes it. Counting merges the results of both buckets,
 * so a tag shared across them counts once.
 */
package app.jobs;

import java.util.Collection;
import java.util.Comparator;

public class JobQueue implements JobQueueApi {

    /**
     * Incremented before use, so the first job gets Integer.MIN_VALUE + 1; sequence breaks ties in
     * JobPriorityComparator.
     */
    public long nextSequence = Integer.MIN_VALUE;
    public TimeAwarePriorityQueue queue;
    public final long maxWaitTime;
    public final Comparator<JobEntry> ordering = new JobPriorityComparator(this);

    public JobQueue(long maxWaitTime, String name) {
        this.maxWaitTime = maxWaitTime;
        this.queue = new TimeAwarePriorityQueue(5, ordering);
    }

    /**
     * The sense is reversed: it returns -1 when first is larger and 1 when second is larger.
     */
    public static int compareLongs(long first, long second) {
        return first > second ? -1 : (second > first ? 1 : 0);
    }

    @Override
    public synchronized long enqueueJob(JobEntry jobEntry) {
        this.nextSequence++;
        jobEntry.sequence = this.nextSequence;
        BucketQueue bucketQueue = this.queue;
        (bucketQueue.classifyJob(jobEntry) == BucketQueue.Bucket.Ready ? bucketQueue.readyJobs : bucketQueue.waitingJobs).add(jobEntry);
        return jobEntry.sequence;
    }

    @Override
    public int count() {
        BucketQueue bucketQueue = this.queue;
        int size = bucketQueue.readyJobs.size();
        return bucketQueue.waitingJobs.size() + size;
    }

    @Override
    public int countReadyJobs(boolean hasNetwork, Collection<String> excludeGroups) {
        long now = System.nanoTime();
        JobCountResult it = queue.collectFromBucket(BucketQueue.Bucket.Ready, now, excludeGroups);
        JobCountResult it2 = queue.collectFromBucket(BucketQueue.Bucket.NotReady, now, excludeGroups);
        return it.merge(it2).count;
    }

    @Override
    public void removeJob(JobEntry jobEntry) {
        this.queue.remove(jobEntry);
    }

    @Override
    public long requeueJob(JobEntry jobEntry) {
        this.queue.remove(jobEntry);
        // An enqueue time of Long.MIN_VALUE puts a requeued job ahead of every other job with the
        // same priority; its sequence number is kept.
        jobEntry.setEnqueueTime(Long.MIN_VALUE);
        BucketQueue bucketQueue = this.queue;
        (bucketQueue.classifyJob(jobEntry) == BucketQueue.Bucket.Ready ? bucketQueue.readyJobs : bucketQueue.waitingJobs).add(jobEntry);
        return jobEntry.sequence;
    }

    @Override
    public JobEntry pollReadyJob(boolean hasNetwork, Collection<String> excludeGroups) {
        JobEntry job = this.queue.peekReadyJob(excludeGroups);
        if (job != null) {
            long nanoTime = System.nanoTime();
            // The peeked job may still be waiting; in that case nothing is polled and it stays
            // queued.
            if (job.nextRunTime <= nanoTime) {
                long maxWaitTime = this.maxWaitTime;
                job.runCount++;
                this.queue.remove(job);
            } else {
                job = null;
            }
        }
        return job;
    }

    @Override
    public Long getNextRunTime(boolean hasNetwork) {
        JobEntry job = this.queue.peekReadyJob(null);
        return job != null ? job.nextRunTime : null;
    }
    
}
