/*
 * Completion handler that ViewAttachJob adds to its wrapped job; whatever the cause, it removes
 * that ViewAttachJob from its view's attach-state listeners and returns Unit.
 */
package app.device.util2;

public final class ViewDetachListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ViewAttachJob attachJob;

    public ViewDetachListener(ViewAttachJob viewAttachJob) {
        super(1);
        this.attachJob = viewAttachJob;
    }

    @Override
    public Object invoke(Object obj) {
        ViewAttachJob.getView(this.attachJob).removeOnAttachStateChangeListener(this.attachJob);
        return kotlin.Unit.INSTANCE;
    }
}
