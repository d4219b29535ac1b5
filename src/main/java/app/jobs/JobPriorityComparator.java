/*
 * Orders queue entries by higher priority first, then earlier enqueue time, then lower sequence
 * number.
 */
package app.jobs;

import java.util.Comparator;

public class JobPriorityComparator implements Comparator<JobEntry> {
    public JobPriorityComparator(JobQueue outer) {
    }

    @Override
    public int compare(JobEntry job1, JobEntry job2) {
        int result = 0;

        int priority1 = job1.getPriority();
        int priority2 = job2.getPriority();

        if (priority1 > priority2) {
            result = -1;
        }
        else if (priority2 > priority1) {
            result = 1;
        }

        if (result == 0) {
            long enqueueTime1 = job1.getEnqueueTime();
            long enqueueTime2 = job2.getEnqueueTime();

            // compareLongs returns -1 when the first value is larger, so negating it sorts in
            // ascending order: enqueue times 100 and 200 give -1, which puts job1 first.
            result = -JobQueue.compareLongs(enqueueTime1, enqueueTime2);

            if (result == 0) {
                result = -JobQueue.compareLongs(job1.sequence, job2.sequence);
            }
        }

        return result;
    }
}
