package app.bulletin.detail;

/**
 * Receives start, stop and destroy lifecycle callbacks, and the rank end page's actions: reload the
 * detail (retry), back to the first feed (loop to start) and close (back to square). A page without
 * these actions keeps the empty defaults.
 */
public interface InteractionListener {
    void onDestroy();

    void onStart();

    void onStop();

    default void loadDetail() {
    }

    default void scrollFeedToTop() {
    }

    default void onClose() {
    }
}
