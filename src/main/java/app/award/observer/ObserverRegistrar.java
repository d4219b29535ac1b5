/*
 * Accepts observers through weak references, so registering one does not by itself keep it alive.
 */
package app.award.observer;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * 订阅者/观察者/watcher 注册/登记者
 *
 */
public interface ObserverRegistrar {

    public void register(@NotNull final WeakReference<Observer> observerRef);
}
