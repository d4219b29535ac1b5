/*
 * Suspension frame for PelviBexManager.fetchAppConfig; resuming records the value in result, sets
 * label's top bit as the resume mark and calls fetchAppConfig with this frame.
 */
package app.pelvibex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserInfoContinuation extends ContinuationImpl {
  public int label;
  public Object result;
  /**
   * Slot for a value saved across the suspension, alongside the resume point in label.
   */
  public Object pending;
  @NotNull
  public final PelviBexManager owner;

  @Nullable
  @Override
  public final Object invokeSuspend(@NotNull Object value) {
    this.result = value;
    this.label |= Integer.MIN_VALUE;
    return owner.fetchAppConfig(this);
  }

  public UserInfoContinuation(@NotNull PelviBexManager owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }
}
