/*
 * Continuation state for a suspended call to FeedListViewModel.fetchFeeds with false. When it
 * resumes, invokeSuspend stores the result, sets the high bit of label, and calls fetchFeeds again
 * with this object, so the call picks up where it was suspended.
 */
package app.comment.delete;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MergeCommentsContinuation extends ContinuationImpl {
    public int label;
    public Object value;
    public Object result;
    public boolean started;
    public final FeedListViewModel repository;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.repository.fetchFeeds(false, this);
    }

    public MergeCommentsContinuation(FeedListViewModel repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }
}
