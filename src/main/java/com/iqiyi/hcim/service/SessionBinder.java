/*
 * Keeps one process-wide set of connection callbacks and fans session start, error and stop events
 * out to them. Each notify method wraps its call in a ResultCallback and passes it to
 * notifyIteration, which applies it to every registered callback in turn.
 */
package com.iqiyi.hcim.service;

import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;
import com.iqiyi.hcim.utils.L;

import im.service.threads.ResultCallback;

import java.util.HashSet;
import java.util.Set;

public enum SessionBinder {

    INSTANCE;

    /**
     * A HashSet, so adding the same callback twice keeps one entry, and the order in which
     * callbacks are called is unspecified.
     */
    public Set<ImConnectionCallback> mCallbacks = new HashSet<>();

    public void addCallback(ImConnectionCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(ImConnectionCallback callback) {
        mCallbacks.remove(callback);
    }

    private void notifyIteration(ResultCallback<ImConnectionCallback> callback) {
        // If a callback throws, later callbacks miss the event and the exception reaches the
        // caller. Adding or removing callbacks from inside a callback can make this loop throw
        // ConcurrentModificationException.
        for (ImConnectionCallback cb : mCallbacks) {
            callback.onResult(cb);
        }
    }

    public void notifySessionStarted(final ImLoginInfo loginInfo, final ImDevice myDevice) {
        L.d("SessionBinder notifySessionStarted, callback size: " + mCallbacks.size());
        notifyIteration(new ResultCallback<ImConnectionCallback>() {
            @Override
            public void onResult(ImConnectionCallback cb) {
                cb.onSessionStart(loginInfo, myDevice);
            }
        });
    }

    public void notifySessionError(final ImConnectionCallback.Code code) {
        L.d("SessionBinder notifySessionError, callback size: " + mCallbacks.size());
        notifyIteration(new ResultCallback<ImConnectionCallback>() {
            @Override
            public void onResult(ImConnectionCallback cb) {
                cb.onSessionError(code);
            }
        });
    }

    public void notifySessionStopped() {
        L.d("SessionBinder notifySessionStopped, callback size: " + mCallbacks.size());
        notifyIteration(new ResultCallback<ImConnectionCallback>() {
            @Override
            public void onResult(ImConnectionCallback cb) {
                cb.onSessionStop();
            }
        });
    }
}
