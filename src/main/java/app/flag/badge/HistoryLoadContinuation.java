/*
 * Lets fetchPage resume. invokeSuspend saves the value it resumed with in result, flags label, and
 * calls fetchPage again with null, 0 and this object; the L$ and p$ fields are not set here.
 */
package app.flag.badge;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspended state of MessageListPaging.fetchPage.
 */
public final class HistoryLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public int label;
    public int p$0;
    public int p$1;
    public Object result;
    public final MessageListPaging this$0;

    public HistoryLoadContinuation(MessageListPaging $receiver, Continuation completion) {
        super(completion);
        this.this$0 = $receiver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Sets only the sign bit; for example, label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchPage(null, 0, this);
    }
}
