/*
 * Lets HistoryMessageLoader.fetchPage resume. invokeSuspend stores the resumed value in result,
 * flags label, and calls fetchPage again with null, 0 and this object; the L$ and p$ fields are
 * not written here.
 */
package app.flag.badge;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspended state of HistoryMessageLoader.fetchPage.
 */
public final class LoadPageContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public int label;
    public int p$0;
    public Object result;
    public final HistoryMessageLoader this$0;

    public LoadPageContinuation(HistoryMessageLoader $receiver, Continuation completion) {
        super(completion);
        this.this$0 = $receiver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Only the sign bit changes; for example, label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchPage(null, 0, this);
    }
}
