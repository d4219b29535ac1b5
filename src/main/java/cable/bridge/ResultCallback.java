/*
 * Base type for asynchronous results; onNotify does nothing unless overridden.
 */
package cable.bridge;

public abstract class ResultCallback<ResultType> {

    public abstract void onResult(ResultType result);

    public void onNotify(Object payload) {
    }
}
