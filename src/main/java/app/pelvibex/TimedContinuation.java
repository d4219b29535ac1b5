/*
 * Suspension frame for FeedRepository.likeOrDislikeFeed, with startTime, retried, pending, result
 * and label kept across a suspension; resuming re-enters likeOrDislikeFeed with itself.
 */
package app.pelvibex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimedContinuation extends ContinuationImpl {
  public long startTime;
  public boolean retried;
  public int label;
  public Object result;
  public Object pending;
  @NotNull
  public final FeedRepository owner;

  @Nullable
  @Override
  public final Object invokeSuspend(@NotNull Object value) {
    this.result = value;
    this.label |= Integer.MIN_VALUE;
    // Re-entry passes fixed 0L and false rather than the first call's arguments, after label's top
    // bit is set as the resume mark.
    return owner.likeOrDislikeFeed(0L, false,this);
  }

  public TimedContinuation(@NotNull FeedRepository owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }
}
