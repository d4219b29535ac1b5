package event.dispatch;

/**
 * Delivers posts to subscribers on some thread: the main thread (HandlerPoster), one background
 * thread (BackgroundPoster) or a pool thread each (AsyncPoster).
 */
public interface Poster {

    void enqueue(Subscription subscription, Object event);
}
