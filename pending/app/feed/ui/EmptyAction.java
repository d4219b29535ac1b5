package app.feed.ui;

public final class EmptyAction extends g.g.b.j_2 implements g.g.a.a_2 {
    /**
     * Action with no arguments that does nothing and returns g.p.a. The shared INSTANCE serves
     * every caller.
     */
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return g.p.a;
    }
}
