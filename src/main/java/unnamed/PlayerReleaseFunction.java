/*
 * Zero-argument function with two shared instances: kind 0 asks LoginManager to refresh the user
 * info, kind 1 does nothing, and both return Unit.
 */
package unnamed;

import app.pelvibex.LoginManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerReleaseFunction extends Lambda implements Function0 {
    public static final PlayerReleaseFunction DEFAULT_RELEASE = new PlayerReleaseFunction(0);
    public static final PlayerReleaseFunction SECOND_RELEASE = new PlayerReleaseFunction(1);
    public final int kind;

    public PlayerReleaseFunction(int i) {
        super(0);
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LoginManager.INSTANCE.refreshUserInfo();
            // Kind 0 has no return of its own and falls through into this case to return Unit.
            case 1:
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
