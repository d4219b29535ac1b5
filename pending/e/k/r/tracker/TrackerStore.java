package e.k.r.tracker;

import a.b.i.b.d_2;
import app.device.util2.SessionHelper;
import app.logout.task.LogoutDispatcher;
import navigation.StateProvider;
import com.video.passport.model.UserInfo;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 持有当前用户信息，读写通过读写锁保护
 */
public final class TrackerStore {

    public static volatile TrackerStore instance;
    public final d_2 provider;
    public final ReentrantReadWriteLock lock;

    public UserInfo trackerInfo;
    public StateProvider strategy;


    public TrackerStore() {
        provider = d_2.a(SessionHelper.getContext());
        lock = new ReentrantReadWriteLock();
    }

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

    public UserInfo init(StateProvider informer) {
        if (informer == null) {
            informer = new LogoutDispatcher();
        }

        this.strategy = informer;
        UserInfo info = informer.getState();
        setTrackerInfo(info, false);
        return info;
    }

    public final void setTrackerInfo(UserInfo info, boolean refresh) {
        lock.writeLock().lock();
        try {
            this.trackerInfo = info;
        } finally {
            lock.writeLock().unlock();
        }
        if (refresh) {
            strategy.setState(trackerInfo);
        }
    }

    public ReentrantReadWriteLock.ReadLock getReadLock() {
        return lock.readLock();
    }

}
