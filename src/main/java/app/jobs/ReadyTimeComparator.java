/*
 * Wraps another comparator and orders jobs by readiness at the moment of comparison. The wrapped
 * comparator is used only between two ready jobs, or between waiting jobs with equal run times.
 */
package app.jobs;

import java.util.Comparator;

public class ReadyTimeComparator implements Comparator<JobEntry> {
    private final Comparator<JobEntry> delegate;

    public ReadyTimeComparator(Comparator<JobEntry> delegate) {
        this.delegate = delegate;
    }

    // Ready jobs come first; waiting jobs are ordered by their next run time
    @Override
    public int compare(JobEntry lhs, JobEntry rhs) {
        boolean lhsReady;
        boolean rhsReady;

        // Readiness is sampled from the clock on every call, so the same two jobs can compare
        // differently once time passes.
        long now = System.nanoTime();
        if (lhs.nextRunTime <= now) {
            lhsReady = true;
        } else {
            lhsReady = false;
        }

        if (rhs.nextRunTime <= now) {
            rhsReady = true;
        } else {
            rhsReady = false;
        }

        if (lhsReady && rhsReady)
            return this.delegate.compare(lhs, rhs);

        if (lhsReady)
            return -1;
        else if (rhsReady)
            return 1;

        // When both are waiting, the earlier nextRunTime comes first (50 vs 80 gives -1), and
        // equal times fall back to the delegate.
        return (lhs.nextRunTime >= rhs.nextRunTime) ? (lhs.nextRunTime > rhs.nextRunTime ? 1 : this.delegate.compare(lhs, rhs)) : -1;
    }
}
