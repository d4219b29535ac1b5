/*
 * BucketQueue that files jobs by time: an entry whose nextRunTime is in the future goes to
 * NotReady, and any other goes to Ready. Ready counts need a clock value, so the count variant
 * without a time throws UnsupportedOperationException. The constructor passes BucketQueue both the
 * given comparator and a ReadyTimeComparator wrapped around it.
 */
package app.jobs;

import java.util.Collection;
import java.util.Comparator;

public class TimeAwarePriorityQueue extends BucketQueue {
    @Override
    public BucketQueue.Bucket classifyJob(JobEntry job) {
        if (job.nextRunTime > System.nanoTime())
            return Bucket.NotReady;

        return Bucket.Ready;
    }

    @Override
    public JobCountResult collectReadyJobs(long currentNanoTime, Collection<String> excludeGroups) {
        // Counts the ready list directly, then merges in the NotReady bucket collected at the
        // given time, so tags shared between them are counted once.
        JobCountResult result = ((Bucket.Ready == Bucket.Ready) ? this.readyJobs : this.waitingJobs).countJobs(excludeGroups);
        result.merge(super.collectFromBucket(Bucket.NotReady, currentNanoTime, excludeGroups));
        
        return result;
    }

    @Override
    public JobCountResult countReadyJobsNoTime(Collection<String> c) {
        throw new UnsupportedOperationException("cannot call time aware priority queue's count ready jobs w/o providing a time");
    }

    public TimeAwarePriorityQueue(int capacity, Comparator<JobEntry> comparator) {
        super(capacity, comparator, new ReadyTimeComparator(comparator));
    }
}
