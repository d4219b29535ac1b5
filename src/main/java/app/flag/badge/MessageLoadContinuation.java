/*
 * Lets UnreadBadgePresenter.loadMessages resume. invokeSuspend keeps the resumed value in result,
 * marks label, and calls loadMessages again with null and this object.
 */
package app.flag.badge;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspended state of UnreadBadgePresenter.loadMessages.
 */
public final class MessageLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final UnreadBadgePresenter this$0;

    public MessageLoadContinuation(UnreadBadgePresenter $receiver, Continuation completion) {
        super(completion);
        this.this$0 = $receiver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // OR with Integer.MIN_VALUE sets only the sign bit; for example, label 2 becomes
        // -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadMessages(null, this);
    }
}
