package e.q.f.a.h.fingerprint;

public class TaskRunnerHolder {
    /**
     * Starts as a FingerPrintTaskRunner. setRunner only ever replaces it with a non-null runner.
     */
    public static TaskRunner runner;

    static {
        runner = new FingerPrintTaskRunner();
    }

    // A null runner is ignored and the current one is kept.
    public static void setRunner(TaskRunner bean) {
        if (bean != null) {
            TaskRunnerHolder.runner = bean;
        }
    }
}
