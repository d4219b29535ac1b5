/*
 * Comparator that orders jobs by earlier nextRunTime, deferring to a fallback comparator only when
 * the two times are equal.
 */
package app.jobs;

import java.util.Comparator;

public class ScheduledTimeComparator implements Comparator<JobEntry>
{
    public final Comparator<JobEntry> fallback;

    public ScheduledTimeComparator(Comparator<JobEntry> fallback) {
        this.fallback = fallback;
    }

    @Override
    public int compare(JobEntry lhs, JobEntry rhs) {
        if (lhs.nextRunTime < rhs.nextRunTime)
            return -1;

        if (lhs.nextRunTime > rhs.nextRunTime)
            return 1;

        return this.fallback.compare(lhs, rhs);
    }
}
