package app.zalvofen.listener;

/**
 * Receives the login token that the partner app hands back, or the failure of that request.
 */
public interface TokenListener2 {
    void onToken(String token);

    void onFailure();
}
