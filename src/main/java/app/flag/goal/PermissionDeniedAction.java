/*
 * Shared callback for a refused storage permission. It ignores its argument, shows the
 * write-storage rationale string as a toast through the application context, and returns Unit.
 */
package app.flag.goal;

import flag.app.AppContext;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PermissionDeniedAction extends Lambda implements Function1 {
    public static final PermissionDeniedAction INSTANCE;

    @Override
    public Object invoke(Object permission) {
        PassportUtilsKt.showToastRes(AppContext.instance, R.string.permission_rationale_write_external_storage, new Object[0], null);
        return Unit.INSTANCE;
    }

    static {
        PermissionDeniedAction instance = new PermissionDeniedAction();
        INSTANCE = instance;
    }

    public PermissionDeniedAction() {
        // Arity 1 matches the single permission argument.
        super(1);
    }
}
