/*
 * Receives player time ticks for the detail view. For each tick it launches a coroutine through
 * launchDefault that runs UpdateDetailTime with the task's view and the tick value, then returns
 * Unit.
 */
package app.player.callbacks;

import app.passport.helper.PassportUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DetailProgressDispatcher extends Lambda implements Function1 {
  public final DetailProgressTimerTask task;

  @Override public Object invoke(Object playerTime) {
    long passportMs = ((Number) playerTime).longValue();
    PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new UpdateDetailTime(this.task.view, passportMs).invoke(scope, continuation));
    return Unit.INSTANCE;
  }

  public DetailProgressDispatcher(DetailProgressTimerTask task) {
    super(1);
    this.task = task;
  }
}
