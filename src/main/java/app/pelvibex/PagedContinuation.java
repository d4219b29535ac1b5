/*
 * Suspension frame for MessageRepository.loadHistory: count, index, pending and extra keep values
 * across a suspension, and resuming calls loadHistory again with this frame.
 */
package app.pelvibex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PagedContinuation extends ContinuationImpl {
  public int count;
  public Object pending;
  public Object extra;
  public int index;
  public Object result;
  public int label;
  @NotNull
  public final MessageRepository owner;

  @Nullable
  @Override
  public final Object invokeSuspend(@NotNull Object value) {
    this.result = value;
    this.label |= Integer.MIN_VALUE;
    // Re-entry passes 0, 0 and null in place of the first call's arguments, after label's top bit
    // is set as the resume mark.
    return owner.loadHistory(0,0,null,this);
  }

  public PagedContinuation(@NotNull MessageRepository owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }
}
