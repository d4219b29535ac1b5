/*
 * Single-method contract for running a Runnable, picked through TaskRunnerHolder.
 */
package e.q.f.a.h.fingerprint;

public interface TaskRunner {
    void execute(Runnable content);
}
