/*
 * Suspension frame for GoalRepository.encourageGoal: it keeps the resume point and saved values,
 * and on resume it calls that method again with itself.
 */
package app.pelvibex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelayedContinuation extends ContinuationImpl {
  public Object result;
  public boolean retried;
  public int label;
  public long startTime;
  public Object pending;

  @NotNull
  public final GoalRepository owner;

  @Nullable
  @Override
  public final Object invokeSuspend(@NotNull Object value) {
    this.result = value;
    // Sets the top bit of label as the resume mark; the 0L and false passed on re-entry are fixed
    // values.
    this.label |= Integer.MIN_VALUE;
    return owner.encourageGoal(0L, false,this);
  }

  public DelayedContinuation(@NotNull GoalRepository owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }
}
