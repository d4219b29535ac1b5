package app.player.callbacks;

import app.passport.helper.PassportUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DetailProgressDispatcher extends Lambda implements Function1 {
  public final DetailProgressTimerTask task;

  /**
   * Hands the reported time to a new UpdateDetailTime through launchDefault instead of handling it
   * here.
   */
  @Override public Object invoke(Object playerTime) {
    long passportMs = ((Number) playerTime).longValue();
    PassportUtilsKt.launchDefault(null, new UpdateDetailTime(this, passportMs, null), 1);
    return Unit.INSTANCE;
  }

  public DetailProgressDispatcher(DetailProgressTimerTask task) {
    super(1);
    this.task = task;
  }
}
