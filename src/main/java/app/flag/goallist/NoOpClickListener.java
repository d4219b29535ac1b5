/*
 * A shared click listener whose onClick does nothing, for consuming a click with no action.
 */
package app.flag.goallist;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
