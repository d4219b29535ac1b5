/*
 * Suspension frame for MessageRepository.loadOfflineMessages; resuming stores the value in result,
 * marks label's top bit and calls loadOfflineMessages with this frame.
 */
package app.pelvibex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SimpleContinuation extends ContinuationImpl {
  public int label;
  public Object result;
  public Object pending;
  @NotNull
  public final MessageRepository owner;

  @Nullable
  @Override
  public final Object invokeSuspend(@NotNull Object value) {
    this.result = value;
    this.label |= Integer.MIN_VALUE;
    // The method takes no other arguments, so this frame alone carries the state into the
    // re-entry.
    return owner.loadOfflineMessages(this);
  }

  public SimpleContinuation(@NotNull MessageRepository owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }
}
