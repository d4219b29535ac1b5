package app.feed.publish;

public final class ProgressUpdater extends g.g.b.j_2 implements g.g.a.c_2 {
    public static final ProgressUpdater INSTANCE = new ProgressUpdater();

    public ProgressUpdater() {
        super(2);
    }

    @Override
    public Object invoke(Object progress, Object total) {
        long progressValue = ((Number) progress).longValue();
        long totalValue = ((Number) total).longValue();
        // Scales to 0..99 in long arithmetic. Example: 30 of 60 gives 2970/60 = 49. A total of 0
        // throws ArithmeticException.
        PublishTaskManager.updateProgress(PublishTaskManager.INSTANCE, (int) ((((long) 99) * progressValue) / totalValue));
        return g.p.a;
    }
}
