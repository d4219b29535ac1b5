package app.bulletin.detail;

/**
 * Receives start, stop and destroy lifecycle callbacks.
 */
public interface InteractionListener {
    void onDestroy();

    void onStart();

    void onStop();
}
