package event.dispatch;

/**
 * Tells whether the caller is on the main thread and makes the poster that delivers there.
 */
public interface MainThreadExecutor {

    boolean isMainThread();

    Poster createPoster(EventBus eventBus);
}
