package app.feed.ui;

/**
 * Action with no arguments that does nothing and returns g.p.a. The shared INSTANCE serves every
 * caller.
 */
public final class NoOpAction extends g.g.b.j_2 implements g.g.a.a_2 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return g.p.a;
    }
}
