/*
 * Holds one of two no-argument actions on a PermissionDialogJob, chosen by index. Index 0 passes
 * an empty String array to the job's callback. Index 1 opens the permission settings for the job's
 * activity. Each returns Unit.INSTANCE.
 */
package unnamed;

import app.scan.task.PermissionDialogJob;
import app.common.util.AppUtilsKt;

import g.Unit;
import g.g.a.Function0;
import g.g.a.Function1;
import g.g.b.Lambda;

public final class FlagDataAction extends Lambda implements Function0 {
    public final int index;
    public final Object target;

    @Override
    public final Object invoke() {
        Function1 function1;
        switch (this.index) {
            case 0:
                function1 = ((PermissionDialogJob) this.target).callback;
                // A job with no callback makes index 0 do nothing.
                if (function1 != null) {
                    function1.invoke(new String[0]);
                }
                return Unit.INSTANCE;
            case 1:
                AppUtilsKt.openPermissionSettings(((PermissionDialogJob) this.target).activity);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public FlagDataAction(int i, Object obj) {
        super(0);
        this.index = i;
        this.target = obj;
    }
}
