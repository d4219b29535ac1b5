/*
 * Wraps another JobQueueApi and caches two answers: the total job count and the next run time.
 * Every enqueue, remove and requeue clears both caches before it reaches the delegate. Once the
 * cached count is zero, ready counts and polls return 0 or null at once without querying the
 * delegate, until the next change clears the cache.
 */
package app.jobs;

import java.util.Collection;

public class CachedCountJobQueue implements JobQueueApi {
    public JobQueueApi delegate;
    public CountCache cache;

    private static class CountCache {
        public Integer count;
        public NextRunEntry readyCache;
        
        private static class NextRunEntry {
            public boolean includeWaiting;
            public Long time;

            public NextRunEntry(boolean includeWaiting, Long time, JobStorage storage) {
                this.time = time;
                this.includeWaiting = includeWaiting;
            }
        }

        public CountCache(JobStorage storage) {
        }

        /**
         * Clearing both fields sends the next count or next-run-time query to the delegate.
         */
        public void invalidate() {
            count = null;
            readyCache = null;
        }
    }

    public CachedCountJobQueue(JobQueueApi outer) {
        this.delegate = outer;
        this.cache = new CountCache(null);
    }

    public int countReadyJobs(boolean includeWaitJobs, Collection<String> excludeGroups) {
        // A null count means unknown, so the delegate is asked. When the delegate finds nothing
        // ready, count() caches the total, and if that total is 0, later calls take the fast path
        // below.
        if (this.cache.count == null || this.cache.count >= 1) {
            int count = this.delegate.countReadyJobs(includeWaitJobs, excludeGroups);
            if (count == 0) {
                count();
            }
            return count;
        }
        return 0;
    }

    public void removeJob(JobEntry jobEntry) {
        this.cache.invalidate();
        this.delegate.removeJob(jobEntry);
    }

    public long requeueJob(JobEntry jobEntry) {
        this.cache.invalidate();
        return this.delegate.requeueJob(jobEntry);
    }

    public JobEntry pollReadyJob(boolean includeWaitJobs, Collection<String> excludeGroups) {
        if (this.cache.count == null || this.cache.count >= 1) {
            JobEntry jobEntry = this.delegate.pollReadyJob(includeWaitJobs, excludeGroups);
            if (jobEntry == null) {
                count();
            } else if (this.cache.count != null) {
                CountCache countCache = this.cache;
                countCache.count = countCache.count - 1;
            }
            return jobEntry;
        }
        return null;
    }

    public long enqueueJob(JobEntry jobEntry) {
        this.cache.invalidate();
        return this.delegate.enqueueJob(jobEntry);
    }

    public int count() {
        if (this.cache.count == null) {
            this.cache.count = this.delegate.count();
        }
        return this.cache.count;
    }

    public Long getNextRunTime(boolean includeWaitJobs) {
        // The next run time is cached for a single includeWaitJobs value. Asking with the other
        // value fetches it again and overwrites the entry in place.
        if (this.cache.readyCache == null) {
            this.cache.readyCache = new CountCache.NextRunEntry(includeWaitJobs, this.delegate.getNextRunTime(includeWaitJobs), null);
        } else if (this.cache.readyCache.includeWaiting != includeWaitJobs) {
            CountCache.NextRunEntry entry = this.cache.readyCache;
            entry.time = this.delegate.getNextRunTime(includeWaitJobs);
            entry.includeWaiting = includeWaitJobs;
        }
        return this.cache.readyCache.time;
    }
}
