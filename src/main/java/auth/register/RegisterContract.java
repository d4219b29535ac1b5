package auth.register;

/**
 * Token registration of the bsms client: the callback that hears the token or the failure, and the
 * request that a server lookup hands its result to.
 */
public interface RegisterContract {

    interface RegisterCallback {
        void onToken(String token);

        void onError(String desc);
    }

    interface RegisterRequestMarker {
    }
}
