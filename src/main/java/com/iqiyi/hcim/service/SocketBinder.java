/*
 * Fans socket events out to registered listeners and starts an external push service through
 * reflection. Callers add Callback objects to the shared mCallbacks set. notifyDataReceived
 * delivers only to callbacks whose getBiz matches the given biz, while the closed, closed-on-error
 * and connected notifications reach every registered callback. startPushWork looks up a public
 * static startWork method by class name, trying a (Context, boolean) signature first and a
 * (boolean) one second.
 */
package com.iqiyi.hcim.service;

import android.content.Context;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.L;

import im.service.threads.ResultCallback;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public enum SocketBinder {
    INSTANCE;

    /**
     * A HashSet, so adding an equal callback twice keeps a single entry, and removeCallback drops
     * it even if it was added several times.
     */
    public Set<Callback> mCallbacks = new HashSet<>();

    public interface Callback {
        int getBiz();

        void onDataReceived(byte[] bytes, long[] messageIds);

        void onSocketClosed();

        void onSocketClosedOnError(Throwable throwable);

        void onSocketConnected();
    }

    SocketBinder() {
    }

    /**
     * Returns true only when the class loads, a public startWork with exactly these parameter
     * types exists, and the call returns without throwing. The receiver is null, so a non-static
     * startWork throws NullPointerException. Any exception, including class-not-found or an
     * exception thrown inside startWork, is logged and turned into false.
     */
    private boolean invokeMethod(String className, Class<?>[] parameterTypes, Object[] args) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod("startWork", parameterTypes);

            method.invoke(null, args);
            return true;
        } catch (Exception e) {
            L.w("SocketBinder invokeMethod: " + e);
        }

        return false;
    }

    /**
     * Shared loop for the biz-targeted notification: a callback whose getBiz differs is skipped,
     * so data for biz 3 never reaches a callback registered with biz 4.
     */
    private void notifyIteration(int biz, ResultCallback<Callback> callback) {
        for (Callback c : mCallbacks) {
            if (c.getBiz() == biz) {
                callback.onResult(c);
            }
        }
    }

    /**
     * Unfiltered variant used by the connection-lifecycle notifications, which every registered
     * callback receives.
     */
    private void notifyIteration(ResultCallback<Callback> callback) {
        for (Callback c : mCallbacks) {
            callback.onResult(c);
        }
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public void notifyDataReceived(final int biz, final byte[] msgBtyes, final long[] msgIds) {
        notifyIteration(biz, new ResultCallback<Callback>() {
            @Override
            public void onResult(Callback callback) {
                callback.onDataReceived(msgBtyes, msgIds);
            }
        });
    }

    public void notifySocketClosed() {
        L.d("SocketBinder notifySocketClosed, callback size: " + mCallbacks.size());

        notifyIteration(new ResultCallback<Callback>() {
            @Override
            public void onResult(Callback callback) {
                callback.onSocketClosed();
            }
        });
    }

    public void notifySocketClosedOnError(final Throwable throwable) {
        L.d("SocketBinder notifySocketClosedOnError, callback size: " + mCallbacks.size());

        notifyIteration(new ResultCallback<Callback>() {
            @Override
            public void onResult(Callback callback) {
                callback.onSocketClosedOnError(throwable);
            }
        });
    }

    public void notifySocketConnected() {
        L.d("SocketBinder notifySocketConnected, callback size: " + mCallbacks.size());

        notifyIteration(new ResultCallback<Callback>() {
            @Override
            public void onResult(Callback callback) {
                callback.onSocketConnected();
            }
        });
    }

    /**
     * Tries PushServiceManager first and falls back to the app's ImPushServiceManager only when
     * that call fails.
     */
    public void startPushWork() {
        L.d("SocketBinder startPushWork");

        String className_M = "com.iqiyi.impushservice.manager" + ".PushServiceManager";
        Class<?>[] parameterTypes_M = {
                Context.class,
                boolean.class};

        // The first argument comes from the SDK context and the boolean is always true; the types
        // line up positionally with parameterTypes_M.
        Object[] args = {
                HCSDK.INSTANCE.getSDKContext(),
                true};

        if (invokeMethod(className_M, parameterTypes_M, args))
            return;

        // The app's own push channel: app.push.im.ImPushServiceManager.startWork(boolean).
        invokeMethod("app.push.im.ImPushServiceManager", new Class<?>[]{boolean.class}, new Object[]{true});
    }
}
