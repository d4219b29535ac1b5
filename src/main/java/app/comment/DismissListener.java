/*
 * Dismiss listener that reports the owning dialog's page id to a callback when the dialog closes;
 * with a null callback it does nothing.
 */
package app.comment;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Function1 callback;
    public final CommentSheetDialog owner;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Function1 currentCallback = callback;
        if (currentCallback != null) {
            // The result must be Unit or null, or the cast throws ClassCastException; the value is
            // then dropped.
            Unit result = (Unit) currentCallback.invoke(owner.getPageId());
        }
    }

    public DismissListener(CommentSheetDialog owner, Function1 callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
