/*
 * TextLengthWatcher subclass that forwards the last length value it is given to an optional
 * callback. The second constructor integer goes to the superclass and the first is ignored.
 */
package app.profile.actions;

import org.jetbrains.annotations.NotNull;

import app.pingback.input.TextLengthWatcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class TextChangeWatcher extends TextLengthWatcher {
    public final Function1 callback;

    @Override
    public void onLengthChanged(@NotNull CharSequence charSequence, int i, int i2, int i3, int i4) {
        if (charSequence == null) {
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        }
        Function1 function1 = this.callback;
        // A null callback makes every change a no-op; the callback's return value is cast to Unit.
        if (function1 != null) {
            Unit unit = (Unit) function1.invoke(Integer.valueOf(i4));
        }
    }

    public TextChangeWatcher(Function1 function1, int i, int i2) {
        super(i2);
        this.callback = function1;
    }
}
