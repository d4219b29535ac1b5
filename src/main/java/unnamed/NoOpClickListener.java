/*
 * Click listener that does nothing for kinds 0 and 1, shared through the two static instances; one
 * built with any other kind throws a NullPointerException on click.
 */
package unnamed;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener DEFAULT_CLICK = new NoOpClickListener(0);
    public static final NoOpClickListener SECOND_CLICK = new NoOpClickListener(1);
    public final int kind;

    public NoOpClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            default:
                throw null;
        }
    }
}
