package app.pelvibex;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument singleton that has LoginManager reload the user profile and returns Unit.
 */
public final class ResetUserAction extends Lambda implements Function0 {

  public static final ResetUserAction INSTANCE = new ResetUserAction();

  @NotNull
  @Override
  public Object invoke() {
    LoginManager.INSTANCE.refreshUserInfo();
    return Unit.INSTANCE;
  }

  public ResetUserAction() {
    super(0);
  }
}
