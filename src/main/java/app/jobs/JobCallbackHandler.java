/*
 * Routes handler events back to its job: a cancel goes to onCancelled, and a result goes to
 * deliverResult, which drops results for cancelled jobs or of the wrong type.
 */
package app.jobs;

public class JobCallbackHandler extends JobEventHandler {
    public final JobBase job;
    
    public JobCallbackHandler(JobBase outer, boolean mainThread) {
        super(mainThread);
        this.job = outer;
    }

    @Override
    public void onCancel() {
        this.job.onCancelled();
    }

    @Override
    public void onResult(Object result) {
        this.job.deliverResult(result);
    }
}
