package app.feed.ui;

/**
 * Action with no arguments that does nothing and returns kotlin.Unit.INSTANCE. The shared INSTANCE serves every
 * caller.
 */
public final class NoOpAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
