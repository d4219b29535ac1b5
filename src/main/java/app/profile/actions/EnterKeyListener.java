/*
 * Shared editor-action listener that consumes an action only when its key event has code 66,
 * Android's Enter key.
 */
package app.profile.actions;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class EnterKeyListener implements TextView.OnEditorActionListener {
    public static final EnterKeyListener INSTANCE = new EnterKeyListener();

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Without a key event nothing is consumed.
        if (keyEvent == null) return false;
        Intrinsics.checkExpressionValueIsNotNull(keyEvent, "keyEvent");
        return keyEvent.getKeyCode() == 66;
    }
}
