/*
 * Core of a job. It holds the name, group, parameters, retry settings and a callback handler, and
 * runs the job through execute. execute calls onPreExecute and doInBackground, and always calls
 * onFinish, then returns an Outcome whose success flag says whether this run is done. Results
 * later reach deliverResult through JobCallbackHandler, which filters out cancelled jobs and
 * results of the wrong type before onSuccess.
 */
package app.jobs;

import android.annotation.SuppressLint;
import android.util.Log;

import app.lib.base.env.build.AndroidSdk;
import app.plugin.util.PluginUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class JobBase<RequestParams, Result> {
    public String name;
    public String groupName;
    public boolean runOnMain = false;
    public boolean cancelled;
    public Class<Result> resultClass;
    public int retryLimit = 3;
    public boolean notifyOnCancel = true;

    public JobEventHandler handler;

    public transient int runCount;
    public RequestParams[] params;
    public String tag;
    
    /**
     * Leaves name, resultClass and handler null, while the field defaults (retryLimit 3,
     * notifyOnCancel true) still apply.
     */
    public JobBase() {}

    @SuppressLint("HandlerLeak")
    public JobBase(String name, Class<Result> resultClass) {
        this.name = name;
        this.resultClass = resultClass;
        // runOnMain is still false here, so the handler binds to the calling thread's Looper, or
        // to the main Looper if that thread has none.
        this.handler = new JobCallbackHandler(this, runOnMain);
    }

    public abstract Result doInBackground(RequestParams... params);

    public JobEventSink getHandler() {
        return handler;
    }

    public final void deliverResult(Object result) {
        // A cancelled job never sees onSuccess. A null result passes the type check below and
        // reaches onSuccess as null, while a non-null result with no resultClass is dropped.
        if (this.cancelled) return;
        
        // Results of an unexpected type are dropped
        if (result != null && (resultClass == null || !this.resultClass.isAssignableFrom(result.getClass())))
            return;

        onSuccess((Result) result);
    }
    
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    
    public void setNotifyOnCancel(boolean notifyOnCancel) {
        this.notifyOnCancel = notifyOnCancel;
    }

    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    public abstract void onStart();

    public void onCancelled() {}

    public String getGroupName() {
        return groupName;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    public void onSuccess(Result result) {}

    public abstract void onPreExecute();
    public abstract void onFinish();

    public int getRetryLimit() {
        return this.retryLimit;
    }

    public final String getName() {
        return this.name;
    }

    public int getRunCount() {
        return this.runCount;
    }

    public final boolean isUnique() {
        return false;
    }

    public boolean isNotifyOnCancel() {
        return this.notifyOnCancel;
    }

    public final JobEntry.Outcome execute(int runCount) {
        // A cancelled job is not run and yields a null Outcome rather than a failed one.
        if (cancelled)
            return null;

        if (JobLogger.enabled) {
            String simpleName = getClass().getSimpleName();
            if (JobLogger.enabled)
                Log.d("running job %s", simpleName);
        }

        JobEntry.Outcome result = new JobEntry.Outcome();
        boolean hadException = false;
        boolean reRun = false;

        try {
            onPreExecute();
            
            result.result = this.doInBackground(params);
            result.success = true;
        }
        catch (Throwable error) {
            hadException = true;

            // In debug builds the error is rethrown wrapped. The finally block still runs first,
            // sending the cancel event and calling onFinish before the exception propagates.
            if (AndroidSdk.DEBUG) throw new RuntimeException(error);

            // Retries are allowed only while runCount is below the limit: with the default limit
            // of 3, runCount 2 may retry and runCount 3 may not.
            reRun = runCount < getRetryLimit();

            if (reRun) {
                try {
                    reRun = shouldReRunOnThrowable(error);
                }
                catch (Throwable shouldReRunError) {
                    // If the hook itself throws, reRun stays true and the job is retried.
                    JobLogger.logWithMessage(shouldReRunError, "shouldReRunOnThrowable did throw an exception");
                }
            }
            else if (AndroidSdk.DEBUG) throw new RuntimeException(error);
            
        } finally {
            // A failed run that will not be retried is reported as cancelled
            if (reRun) {
                result.success = false;
            }
            else if (hadException) {
                // Once retries are used up, the job is reported as cancelled through event 2 and
                // marked success=true, so the Outcome does not ask for another run.
                try {
                    if (isNotifyOnCancel()) {
                        handler.sendEvent(2, null);
                    }
                    result.success = true;
                } catch (Throwable cancelError) {
                    PluginUtils.logException(cancelError);
                }
            }

            // Runs after every attempt, whether it succeeded, failed or will be retried.
            onFinish();
        }

        return result;
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        // Reads back only name, mirroring writeObject; the two must keep the same order and
        // content.
        this.name = (String) ois.readObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(this.name);
    }
}
