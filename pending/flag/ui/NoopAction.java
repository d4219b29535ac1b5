package flag.ui;

import g.Unit;
import g.g.a.Function0;
import g.g.b.Lambda;

/**
 * Shared do-nothing callback. It holds no state, so use INSTANCE instead of creating new ones.
 */
public final class NoopAction extends Lambda implements Function0<Unit> {
    public static final NoopAction INSTANCE = new NoopAction();

    public NoopAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.a;
    }
}
