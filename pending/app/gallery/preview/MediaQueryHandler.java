package app.gallery.preview;

import g.Lazy;
import g.g.a.Function0;
import g.g.a.Function1;
import g.g.b.Intrinsics;
import g.g.b.Lambda;
import g.j.KProperty;
import g.Unit;

/**
 * 调用延迟获取的函数
 */
public final class MediaQueryHandler extends Lambda implements Function1 {
    public final Lazy viewModelLazy;
    public final KProperty property;
    @Override
    public Object invoke(Object value) {
        // A null string never returns normally; otherwise the string is ignored and the Lazy's
        // value is invoked as a Function0.
        if (((String)value) == null) {
            Intrinsics.a("it");
            throw null;
        } else {
            ((Function0) viewModelLazy.getValue()).invoke();
            return Unit.a;
        }
    }
    public MediaQueryHandler(Lazy viewModelLazy, KProperty property) {
        super(1);
        this.viewModelLazy = viewModelLazy;
        this.property = property;
    }
}
