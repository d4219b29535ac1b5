/*
 * Implements the lifecycle library's GeneratedAdapter for a PlayerView.
 */
package com.iqiyi.flag.player;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class PlayerView_LifecycleAdapter implements GeneratedAdapter {
    public final PlayerView playerView;

    public PlayerView_LifecycleAdapter(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        // Only ON_DESTROY is handled. With no logger the call is made directly; otherwise the
        // logger must approve "onDestroy".
        if (event == Lifecycle.Event.ON_DESTROY && (!hasLogger || logger.approveCall("onDestroy", 1))) {
            this.playerView.onDestroy();
        }
    }
}
