package app.jobs;

import java.util.Collection;

/** A queue of job entries, as JobQueue and CachedCountJobQueue implement it. */
public interface JobQueueApi {
    long enqueueJob(JobEntry jobEntry);

    int count();

    int countReadyJobs(boolean hasNetwork, Collection<String> excludeGroups);

    void removeJob(JobEntry jobEntry);

    long requeueJob(JobEntry jobEntry);

    JobEntry pollReadyJob(boolean hasNetwork, Collection<String> excludeGroups);

    Long getNextRunTime(boolean hasNetwork);
}
