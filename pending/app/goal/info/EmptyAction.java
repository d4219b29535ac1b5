package app.goal.info;

import g.Unit;
import g.g.a.Function0;
import g.g.b.Lambda;

/**
 * Shared do-nothing callback, passed to the login call by JoinAuditClickListener.
 */
public final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.a;
    }
}
