/*
 * Implements the lifecycle library's GeneratedAdapter for a DetailPlayerView. It holds the view,
 * and when a MethodCallsLogger is present, each handler runs only if the logger approves that
 * method name.
 */
package com.iqiyi.flag.player;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

/**
 * Routes lifecycle events to the player. ON_RESUME calls onResume and ON_DESTROY calls onDestroy
 * and onHostDestroyed; other events are ignored.
 */
public class DetailPlayerView_LifecycleAdapter implements GeneratedAdapter {
    /**
     * The view whose handlers are called; set once in the constructor.
     */
    public final DetailPlayerView playerView;

    public DetailPlayerView_LifecycleAdapter(DetailPlayerView detailPlayerView) {
        this.playerView = detailPlayerView;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The ON_ANY pass does nothing, because only specific events are handled.
        if (onAny) {
            return;
        }
        // On destroy, onDestroy runs before onHostDestroyed. Each is gated separately, so the
        // logger can approve one without the other.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                this.playerView.onDestroy();
            }
            if (!hasLogger || logger.approveCall("onHostDestroyed", 1)) {
                this.playerView.onHostDestroyed();
            }
        } else if (event == Lifecycle.Event.ON_RESUME && (!hasLogger || logger.approveCall("onResume", 1))) {
            this.playerView.onResume();
        }
    }
}
