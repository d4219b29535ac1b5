/*
 * String callback for the preview screen that discards its argument and runs an action taken from
 * a Lazy, putting off creating the action until the first callback.
 */
package app.media.edit;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class PreviewLazyStringAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final KProperty scope;
    public final Lazy<? extends Function0<Unit>> lazyAction;

    @Override
    public Unit invoke(String str) {
        ((Function0) this.lazyAction.getValue()).invoke();
        return Unit.INSTANCE;
    }

    public PreviewLazyStringAction(Lazy<? extends Function0<Unit>> lazyAction, KProperty scope) {
        super(1);
        this.lazyAction = lazyAction;
        this.scope = scope;
    }
}
