/*
 * Shared, stateless click listener whose empty handler absorbs taps on the view it is set on.
 */
package app.gallery.preview;

import android.view.View;

public final class ConsumeImageClickListener implements View.OnClickListener {

    public static final ConsumeImageClickListener instance = new ConsumeImageClickListener();

    @Override
    public final void onClick(View it) {
    }
}
