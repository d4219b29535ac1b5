/*
 * Zero-argument function acting for a RationaleDialogCoroutine owner: kind 0 passes its callback
 * an empty String array, kind 1 opens the permission settings for its activity, and both return
 * Unit.
 */
package unnamed;

import app.common.util.AppUtilsKt;
import app.ui.base.RationaleDialogCoroutine;
import g.Unit;
import g.g.a.Function0;
import g.g.a.Function1;
import g.g.b.Lambda;

public final class ViewModelCallback extends Lambda implements Function0 {
    public final int kind;
    public final Object owner;

    public ViewModelCallback(int i, Object obj) {
        super(0);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A null callback is skipped, so kind 0 still returns Unit; the empty String array
                // is the only argument ever passed.
                Function1 callback = ((RationaleDialogCoroutine) this.owner).callback;
                if (callback != null) {
                    callback.invoke(new String[0]);
                }
                return Unit.INSTANCE;
            case 1:
                AppUtilsKt.openPermissionSettings(((RationaleDialogCoroutine) this.owner).activity);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
