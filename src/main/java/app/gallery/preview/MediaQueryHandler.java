/*
 * A one-argument callback taking a String: for any non-null value it reads the Function0 held by
 * its Lazy, calls it, and returns Unit.
 */
package app.gallery.preview;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import kotlin.Unit;

/**
 * 调用延迟获取的函数
 */
public final class MediaQueryHandler extends Lambda implements Function1 {
    public final Lazy viewModelLazy;
    public final KProperty property;
    @Override
    public Object invoke(Object value) {
        // A null string throws a NullPointerException naming it, and a Lazy value that is not a
        // Function0 fails the cast below.
        if (((String)value) == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else {
            ((Function0) viewModelLazy.getValue()).invoke();
            return Unit.INSTANCE;
        }
    }
    public MediaQueryHandler(Lazy viewModelLazy, KProperty property) {
        super(1);
        this.viewModelLazy = viewModelLazy;
        this.property = property;
    }
}
