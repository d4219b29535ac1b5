/*
 * Shared click listener with an empty handler, used to swallow taps on a view.
 */
package app.gallery.preview;

import android.view.View;

public final class ConsumeClickListener implements View.OnClickListener {
    public static final ConsumeClickListener instance = new ConsumeClickListener();

    @Override
    public final void onClick(View it) {
    }
}
