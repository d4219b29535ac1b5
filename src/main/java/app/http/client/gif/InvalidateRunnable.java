/*
 * GifDrawable schedules this for the next frame's time, and running it invalidates the drawable so
 * it draws again.
 */
package app.http.client.gif;

public class InvalidateRunnable implements Runnable {

    public final GifDrawable drawable;

    public InvalidateRunnable(GifDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        drawable.invalidateSelf();
    }
}
