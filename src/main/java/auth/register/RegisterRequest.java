package auth.register;

import android.content.Context;

/**
 * A registration waiting for the server lookup: once the address is known, its manager requests the
 * token for this context.
 */
public class RegisterRequest implements RegisterContract.RegisterRequestMarker {
    public final TokenManager manager;
    public final Context context;

    public RegisterRequest(TokenManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
