package app.goal.info;

import g.Unit;
import g.g.a.Function0;
import g.g.b.Lambda;

/**
 * Shared do-nothing callback, passed to the login call by JoinClickListener.
 */
public final class NoopAction extends Lambda implements Function0 {
    public static final NoopAction INSTANCE = new NoopAction();

    public NoopAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.a;
    }
}
