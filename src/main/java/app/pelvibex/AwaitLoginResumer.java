/*
 * No-argument function wrapping one coroutine continuation: calling it logs "awaitLogin, resume",
 * resumes that continuation with Unit and returns Unit to its own caller.
 */
package app.pelvibex;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;

import app.device.util2.AppLog;

public final class AwaitLoginResumer extends Lambda implements Function0 {
  @NotNull
  public final CancellableContinuation<Object> continuation;

  @NotNull
  @Override
  public Object invoke() {
    AppLog.debug((Class)LoginManager.INSTANCE.getClass(), "awaitLogin, resume");
    // A continuation can be resumed only once, so invoke each instance at most once.
    this.continuation.resumeWith(Unit.INSTANCE);
    return Unit.INSTANCE;
  }

  public AwaitLoginResumer(CancellableContinuation continuation) {
    super(0);
    this.continuation = continuation;
  }
}
