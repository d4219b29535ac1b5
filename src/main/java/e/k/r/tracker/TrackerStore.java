/*
 * Holds, for the whole process, the current user info and the StateProvider that supplies and
 * receives it. init sets the provider, using a LogoutDispatcher when it is given null, then reads
 * the provider's state and stores it without pushing it back. setTrackerInfo swaps the value under
 * the write lock and, when asked, pushes it to the provider. Readers get the matching read lock
 * through getReadLock.
 */
package e.k.r.tracker;

import android.support.v4.content.LocalBroadcastManager;
import app.device.util2.SessionHelper;
import app.logout.task.LogoutDispatcher;
import navigation.StateProvider;
import app.device.model.UserInfo2;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 持有当前用户信息，读写通过读写锁保护
 */
public final class TrackerStore {

    public static volatile TrackerStore instance;
    public final LocalBroadcastManager provider;
    public final ReentrantReadWriteLock lock;

    public UserInfo2 trackerInfo;
    public StateProvider strategy;


    public TrackerStore() {
        provider = LocalBroadcastManager.getInstance(SessionHelper.getContext());
        lock = new ReentrantReadWriteLock();
    }

    /**
     * Double-checked locking on the volatile field creates a single instance on first use.
     */
    public static TrackerStore getInstance() {
        if (instance == null) {
            synchronized (TrackerStore.class) {
                if (instance == null) {
                    instance = new TrackerStore();
                }
            }
        }
        return instance;
    }

    public UserInfo2 init(StateProvider informer) {
        if (informer == null) {
            informer = new LogoutDispatcher();
        }

        this.strategy = informer;
        UserInfo2 info = informer.getState();
        // Passing false avoids writing back to the provider the state that was just read from it.
        setTrackerInfo(info, false);
        return info;
    }

    public final void setTrackerInfo(UserInfo2 info, boolean refresh) {
        lock.writeLock().lock();
        try {
            this.trackerInfo = info;
        } finally {
            lock.writeLock().unlock();
        }
        // setState runs after the write lock is released. It needs init to have run first, so that
        // strategy is set.
        if (refresh) {
            strategy.setState(trackerInfo);
        }
    }

    public ReentrantReadWriteLock.ReadLock getReadLock() {
        return lock.readLock();
    }

}
