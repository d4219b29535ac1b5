/*
 * Posted by LoadingCallback to close the loading dialog; when a chained listener exists it also
 * forwards the finished event (1, 2, true) to it and clears the spinner's listener.
 */
package ui.dialog;

public class DismissRunnable implements Runnable {
    public final LoadingCallback callback;

    public DismissRunnable(LoadingCallback loadingCallback) {
        callback = loadingCallback;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        if (callback.next != null) {
            callback.next.onProgress(1, 2, true);
            callback.dialog.spinner.progressListener = null;
        }
    }
}
