/*
 * Keeps a registry of PingbackService instances keyed by business key and hands them out. create
 * builds a PingbackManagerImpl, attaches the handler and stores it; get looks a key up, and
 * getOrEmpty falls back to a shared no-op service whose every method reports misuse. In debug
 * logging mode the misuse paths throw PingbackException, otherwise they log and return.
 */
package app.pingback2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import k.b.a.d.callback.PingbackFilter;
import k.b.a.d.context.DefaultPingbackContext;
import k.b.a.d.context.PingbackContext;
import app.pingback.core.PingbackHandler;
import k.b.a.d.exception.PingbackException;
import pingback.log.PingbackLog;
import org.velreren.android.pingback.Pingback;

@SuppressWarnings("unused")
public class PingbackManagerFactory {

    /**
     * Shared across threads; create overwrites any manager already stored under the same key.
     */
    public static final ConcurrentHashMap<String, PingbackService> managers
            = new ConcurrentHashMap<>();

    @Nullable
    public static PingbackService create(String biz, Context context, PingbackContext paramIds,
                                         PingbackHandler pingbackHandler) {
        // An empty or null key registers nothing and returns null.
        if (TextUtils.isEmpty(biz)) {
            return null;
        }

        PingbackManagerImpl manager = new PingbackManagerImpl(context, biz, paramIds);
        manager.bizConfig.delegate = pingbackHandler;
        managers.put(biz, manager);
        return manager;
    }

    public static boolean contains(String key) {
        return !TextUtils.isEmpty(key) && managers.containsKey(key);
    }

    /**
     * Get PingbackManager by its key.
     */
    @Nullable
    public static PingbackService get(String key) {
        // preInit has an empty body, so this call has no effect.
        PingbackInitializer.preInit();
        // Empty keys throw in debug logging mode; otherwise they yield null, just like an
        // unregistered key.
        if (TextUtils.isEmpty(key)) {
            if (PingbackLog.isEnabled()) {
                throw new PingbackException("Null biz key for PingbackManager!!!");
            }
            return null;
        }
        return managers.get(key);
    }

    /**
     * Like {@link #get(String)}, but all results are non-null
     *
     * @param key the key
     * @return a valid {@link PingbackService}
     */
    @NonNull
    public static PingbackService getOrEmpty(String key) {
        // Because getInstance throws in debug logging mode, a missing key reaches the empty
        // instance only when debug logging is off.
        PingbackService result = get(key);
        if (result == null) {
            PingbackLog.logWarn("PingbackManager.PingbackManagerFactory", "Getting empty instance, requiring bizKey: ", key,
                    ", Available keys: ", managers.keySet());
            // Logging a new RuntimeException records the caller's stack trace.
            if (PingbackLog.isEnabled()) {
                PingbackLog.logException("PingbackManager.PingbackManagerFactory", new RuntimeException());
            }
            result = EmptyPingbackManager.getInstance();
        }
        return result;
    }

    /**
     * Default empty implementation for PingbackManager
     */
    private static class EmptyPingbackManager implements PingbackService {

        public static volatile EmptyPingbackManager instance;

        public EmptyPingbackManager() {
        }

        public final void throwEmptyUsage() {
            // Throws when either debug or info logging is on; otherwise the misuse is only logged
            // and the caller continues with the default return value.
            if (PingbackLog.isEnabled() || PingbackLog.infoEnabled) {
                throw new PingbackException("EmptyPingbackManager used.");
            }
            PingbackLog.logError("PingbackManager.PingbackManagerFactory", new PingbackException("EmptyPingbackManager used."));
        }

        /**
         * Double-checked lazy creation on a volatile field; the debug-mode check comes after it,
         * so the instance is created even when the call then throws.
         */
        public static EmptyPingbackManager getInstance() {
            if (instance == null) {
                synchronized (EmptyPingbackManager.class) {
                    if (instance == null) {
                        instance = new EmptyPingbackManager();
                    }
                }
            }
            if (PingbackLog.isEnabled()) {
                throw new PingbackException("Getting an EMPTY PingbackManager!");
            }
            return instance;
        }

        @Override
        public PingbackContext getContext() {
            throwEmptyUsage();
            return DefaultPingbackContext.DEFAULT;
        }

        @Override
        public void addListener(PingbackFilter pingbackFilter) {
            throwEmptyUsage();
        }

        @Override
        public PingbackHandler getDelegate() {
            throwEmptyUsage();
            // Returns what PingbackRouter.route gives for null after reporting misuse.
            return app.pingback.core.PingbackRouter.route(null);
        }

        @Override
        public void setDelegate(PingbackHandler pingbackHandler) {
            throwEmptyUsage();
        }

        @Override
        public void addPingbacks(PingbackBatch<Pingback> records) {
            throwEmptyUsage();
        }

        @Override
        public void addPingback(Pingback pingback) {
            throwEmptyUsage();
        }

        @Override
        public void start() {
            throwEmptyUsage();
        }
    } // end EmptyPingbackManager
}
