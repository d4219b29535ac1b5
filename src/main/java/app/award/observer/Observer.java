package app.award.observer;

/**
 * 订阅者/观察者/watcher
 *
 */
public interface Observer {
}
