/*
 * A Runnable whose run method does nothing when called.
 */
package app.log3;

public final class EmptyTask implements Runnable {
    @Override
    public void run() {
    }
}
