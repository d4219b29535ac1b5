/*
 * Lets SessionListLoader.onNoticeClick resume. invokeSuspend records the resumed value in result,
 * marks label, and calls onNoticeClick again with null, 0, null and this object; the L$ and p$
 * fields are not written here.
 */
package app.flag.badge;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspended state of SessionListLoader.onNoticeClick.
 */
public final class SessionLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public int label;
    public int p$0;
    public Object result;
    public final SessionListLoader this$0;

    public SessionLoadContinuation(SessionListLoader $receiver, Continuation completion) {
        super(completion);
        this.this$0 = $receiver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Only the sign bit changes; for example, label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onNoticeClick(null, 0, null, this);
    }
}
