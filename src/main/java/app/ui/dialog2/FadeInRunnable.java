/*
 * Fades a view to full opacity over 300 ms when run, starting from its current alpha.
 */
package app.ui.dialog2;

import android.view.View;

public final class FadeInRunnable implements Runnable {
    public final View view;

    public FadeInRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.animate().setDuration(300L).alpha(1.0f);
    }
}
