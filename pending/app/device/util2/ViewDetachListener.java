package app.device.util2;

/**
 * Registered by ViewAttachJob's constructor on the wrapped job.
 */
public final class ViewDetachListener extends g.g.b.j_2 implements g.g.a.b_2 {
    public final ViewAttachJob attachJob;

    public ViewDetachListener(ViewAttachJob viewAttachJob) {
        super(1);
        this.attachJob = viewAttachJob;
    }

    @Override
    public Object invoke(Object obj) {
        // Unhooks the attach listener. The argument is ignored.
        ViewAttachJob.getView(this.attachJob).removeOnAttachStateChangeListener(this.attachJob);
        return g.p.a;
    }
}
