/*
 * Base for submittable jobs. It adds fluent setters for name, priority and tag, plus submit, which
 * hands the job to the shared JobManager. Its lifecycle callbacks are empty, and failures are
 * never retried because shouldReRunOnThrowable returns false.
 */
package app.jobs;

import android.text.TextUtils;

public abstract class Job<RequestParams, Result> extends PersistentJob<RequestParams, Result> {

    public final long submit(RequestParams... params) {
        // Null or empty varargs keep whatever params were already set.
        if (params != null && params.length != 0) {
            this.params = params;
        }
        // The manager is created lazily, with its default config, on the first submit.
        if (JobManager.instance == null) {
            JobManager.initialize(JobManager.defaultConfig);
        }
        // Jobs without an explicit group fall back to their class name
        setGroupName(!TextUtils.isEmpty(getGroupName()) ? getGroupName() : getClass() != null ? getClass().getSimpleName() : "");
        return JobManager.instance.addJob(this);
    }

    public Job(Class<Result> resultClass) {
        super("", resultClass);
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    public final Job<RequestParams, Result> setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public void onSuccess(Result result) {
    }

    public final Job<RequestParams, Result> setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public final Job<RequestParams, Result> setTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onPreExecute() {
    }
}
