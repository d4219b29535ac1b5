package app.bulletin.view;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation for the owner's suspending fetchPage; it keeps the resumed value and calls back into
 * fetchPage.
 */
public final class ResumeContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public Object savedResult;

    public boolean flag;

    public final FeedListViewModel owner;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps the other bits, then re-enters fetchPage with this
        // same continuation.
        this.label |= Integer.MIN_VALUE;
        return owner.fetchPage(false, this);
    }

    public ResumeContinuation(FeedListViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;

    }
}
