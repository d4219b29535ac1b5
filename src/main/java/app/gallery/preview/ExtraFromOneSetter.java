/*
 * A stateless one-argument function, shared through INSTANCE, that puts the "extra_from" value 1
 * on a given Intent and returns Unit. A null Intent fails with an exception instead.
 */
package app.gallery.preview;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExtraFromOneSetter extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final ExtraFromOneSetter INSTANCE = new ExtraFromOneSetter();

    public ExtraFromOneSetter() {
        super(1);
    }

    @Override
    public Unit invoke(Object obj) {
        // The cast is unchecked, so an argument that is not an Intent throws ClassCastException.
        Intent intent = (Intent) obj;
        if (intent == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        intent.putExtra("extra_from", 1);
        return Unit.INSTANCE;
    }
}
