/*
 * Serializable job base that adds a priority and a start time, along with empty onStart,
 * onPreExecute and onFinish bodies. Both fields are transient, so they are not serialized and read
 * back as 0.
 */
package app.jobs;

import java.io.Serializable;

public abstract class PersistentJob<RequestParams, Result> extends JobBase<RequestParams, Result> implements Serializable {
    public static final long serialVersionUID = 1;
    public transient int priority;
    public transient long startTime;

    public PersistentJob(String name, Class<Result> resultClass) {
        super(name, resultClass);
    }

    public final int getPriority() {
        return this.priority;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public void onStart() {
    }

    public void onPreExecute() {
    }

    public void onFinish() {
    }
}
