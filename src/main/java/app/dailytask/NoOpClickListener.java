/*
 * Shared click listener that ignores every click.
 */
package app.dailytask;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance;

    @Override
    public final void onClick(View it) {
    }

    static {
        instance = new NoOpClickListener();
    }
}
