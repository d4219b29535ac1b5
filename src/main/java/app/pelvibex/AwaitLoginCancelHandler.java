/*
 * Stateless one-argument function, shared through INSTANCE, that logs "awaitLogin, cancel" under
 * LoginManager's class when called and returns Unit.
 */
package app.pelvibex;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.device.util2.AppLog;

public final class AwaitLoginCancelHandler extends Lambda implements Function1 {

  public static final AwaitLoginCancelHandler INSTANCE = new AwaitLoginCancelHandler();

  @NotNull
  @Override
  public Object invoke(Object cause) {
    // The generic entry casts its argument to Throwable, so any argument that is not a Throwable
    // raises ClassCastException.
    this.invoke((Throwable) cause);
    return Unit.INSTANCE;
  }

  public void invoke(@NotNull Throwable cause) {

    AppLog.debug((Class) LoginManager.INSTANCE.getClass(),"awaitLogin, cancel");
  }

  public AwaitLoginCancelHandler() {
    super(1);
  }
}
