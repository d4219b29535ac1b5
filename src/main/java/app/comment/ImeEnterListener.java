/*
 * A stateless editor-action listener, shared through INSTANCE, that consumes the Enter key.
 */
package app.comment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ImeEnterListener implements TextView.OnEditorActionListener {

    public static final ImeEnterListener INSTANCE = new ImeEnterListener();

    public ImeEnterListener() {
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Key code 66 is KEYCODE_ENTER. IME actions that arrive without a key event return false.
        return keyEvent != null && keyEvent.getKeyCode() == 66;
    }
}
