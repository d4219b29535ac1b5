/*
 * A Runnable whose run method does nothing when called.
 */
package app.push;

public class PushRunnable implements Runnable {

    @Override
    public void run() {
    }

}
