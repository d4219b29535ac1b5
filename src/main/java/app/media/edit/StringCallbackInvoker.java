/*
 * Adapts a no-argument callback to a String callback: the string is dropped and the callback runs
 * on every invoke.
 */
package app.media.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringCallbackInvoker extends Lambda<Unit> implements Function1<String, Unit> {
    public final Function0<Unit> callback;

    @Override
    public Unit invoke(String str) {
        // There is no Lazy here, unlike LazyStringAction, so the callback must already exist when
        // this is built.
        this.callback.invoke();
        return Unit.INSTANCE;
    }

    public StringCallbackInvoker(Function0<Unit> function0) {
        super(1);
        this.callback = function0;
    }
}
