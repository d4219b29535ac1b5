/*
 * Suspension frame for FeedRepository.syncPublishQueue that keeps pending, extra, result and label
 * across a suspension and, on resume, re-enters syncPublishQueue with itself.
 */
package app.pelvibex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class RetryContinuation extends ContinuationImpl {
  public Object result;

  public int label;
  public Object pending;
  public Object extra;
  @NotNull
  public final FeedRepository owner;

  @Nullable
  @Override
  public final Object invokeSuspend(@NotNull Object value) {
    this.result = value;
    this.label |= Integer.MIN_VALUE;
    // The function argument is null on re-entry; label's top bit, set just before, marks the call
    // as a resumption.
    return owner.syncPublishQueue((Function1) null, this);
  }

  public RetryContinuation(@NotNull FeedRepository owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }
}
