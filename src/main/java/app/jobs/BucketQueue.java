package app.jobs;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Set;

/**
 * Two ordered sets of job entries: the ready ones and the waiting ones. classifyJob decides the
 * set when an entry is added; peekReadyJob picks the first of both heads by the ready-time order.
 */
public abstract class BucketQueue {
    public enum Bucket { Ready, NotReady }

    public final JobSet readyJobs;
    public final JobSet waitingJobs;
    public final Comparator<JobEntry> readyComparator;

    public BucketQueue(int capacity, Comparator<JobEntry> comparator, Comparator<JobEntry> readyComparator) {
        this.readyJobs = new JobSet(capacity, comparator);
        this.waitingJobs = new JobSet(capacity, new ScheduledTimeComparator(comparator));
        this.readyComparator = readyComparator;
    }

    public abstract Bucket classifyJob(JobEntry job);

    /** Counts the entries of one set that may run at the given time. */
    public JobCountResult collectFromBucket(Bucket bucket, long currentNanoTime, Collection<String> excludeGroups) {
        return (bucket == Bucket.Ready ? readyJobs : waitingJobs).countJobs(currentNanoTime, excludeGroups);
    }

    public JobCountResult collectReadyJobs(long currentNanoTime, Collection<String> excludeGroups) {
        return collectFromBucket(Bucket.Ready, currentNanoTime, excludeGroups)
                .merge(collectFromBucket(Bucket.NotReady, currentNanoTime, excludeGroups));
    }

    public JobCountResult countReadyJobsNoTime(Collection<String> excludeGroups) {
        return readyJobs.countJobs(excludeGroups).merge(waitingJobs.countJobs(excludeGroups));
    }

    public boolean remove(JobEntry job) {
        return readyJobs.remove(job) || waitingJobs.remove(job);
    }

    /** The first entry of either set that is in none of the excluded groups, or null. */
    public JobEntry peekReadyJob(Collection<String> excludeGroups) {
        JobEntry ready = readyJobs.peek(excludeGroups);
        JobEntry waiting = waitingJobs.peek(excludeGroups);
        if (ready == null) return waiting;
        if (waiting == null) return ready;
        return readyComparator.compare(ready, waiting) <= 0 ? ready : waiting;
    }

    /** Entries in one order; a group counts as one job, since its jobs run one at a time. */
    public static class JobSet {
        private final PriorityQueue<JobEntry> queue;

        public JobSet(int capacity, Comparator<JobEntry> comparator) {
            this.queue = new PriorityQueue<>(capacity, comparator);
        }

        public boolean add(JobEntry job) {
            return queue.add(job);
        }

        public boolean remove(JobEntry job) {
            return queue.remove(job);
        }

        public int size() {
            return queue.size();
        }

        public JobEntry peek(Collection<String> excludeGroups) {
            JobEntry first = null;
            for (JobEntry job : queue) {
                if (isExcluded(job, excludeGroups)) continue;
                if (first == null || queue.comparator().compare(job, first) < 0) first = job;
            }
            return first;
        }

        public JobCountResult countJobs(Collection<String> excludeGroups) {
            return countJobs(Long.MAX_VALUE, excludeGroups);
        }

        public JobCountResult countJobs(long currentNanoTime, Collection<String> excludeGroups) {
            int count = 0;
            Set<String> groups = new HashSet<>();
            for (JobEntry job : queue) {
                if (job.nextRunTime > currentNanoTime || isExcluded(job, excludeGroups)) continue;
                String group = job.getGroupName();
                if (group == null || groups.add(group)) count++;
            }
            return new JobCountResult(count, groups);
        }

        private static boolean isExcluded(JobEntry job, Collection<String> excludeGroups) {
            String group = job.getGroupName();
            return group != null && excludeGroups != null && excludeGroups.contains(group);
        }
    }
}
