/*
 * A shared key listener that handles nothing: returning false from onKey lets every key event
 * continue to the view's default handling.
 */
package app.comment;

import android.view.KeyEvent;
import android.view.View;

public final class NoOpKeyListener implements View.OnKeyListener {

    public static final NoOpKeyListener INSTANCE = new NoOpKeyListener();

    public NoOpKeyListener() {
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }
}
