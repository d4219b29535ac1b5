/*
 * Wraps an untyped Function1 so that each player time reaches it as a long after a filter. For
 * example, 1500 is forwarded as 1500, and -1 is forwarded as 0.
 */
package app.player.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullableLongCallbackAdapter extends Lambda<Unit> implements Function1<Object, Unit> {
  public final Function1 callback;

  @Override public Unit invoke(Object playerTime) {
    long passportMs = ((Number) playerTime).longValue();
    Function1 target = this.callback;
    Long boxed = passportMs;
    // Non-positive values are passed on as 0
    if(!(boxed.longValue() > 0L)) {
      boxed = null;
    }

    // The result is boxed again as an Object before the call, because the wrapped function is
    // untyped.
    Object value = boxed != null
        ? boxed.longValue()
        : 0L;
    target.invoke(value);
    return Unit.INSTANCE;
  }

  public NullableLongCallbackAdapter(Function1 callback) {
    super(1);
    this.callback = callback;
  }
}
