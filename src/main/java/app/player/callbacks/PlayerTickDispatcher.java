/*
 * For each tick from the full-screen player controller, launches a coroutine through launchDefault
 * that runs ActivityTimeUpdater with the task's activity and the tick value, then returns Unit.
 */
package app.player.callbacks;

import app.passport.helper.PassportUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerTickDispatcher extends Lambda implements Function1 {
  public final PlaybackProgressTimerTask task;

  @Override public Object invoke(Object playerTime) {
    long passportMs = ((Number) playerTime).longValue();
    PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ActivityTimeUpdater(this.task.activity, passportMs).invoke(scope, continuation));
    return Unit.INSTANCE;
  }

  public PlayerTickDispatcher(PlaybackProgressTimerTask task) {
    super(1);
    this.task = task;
  }
}
