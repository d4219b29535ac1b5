/*
 * Runnable that hands one stored result to one ResultCallback; deliverResult posts it to the
 * main-thread handler.
 */
package cable.bridge;

public final class MainThreadDelivery implements Runnable {
    
    public final ResultCallback callback;
    public final Object result;
    
    public MainThreadDelivery(ResultCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }
    
    @Override
    public void run() {
        callback.onResult(result);
    }
}
