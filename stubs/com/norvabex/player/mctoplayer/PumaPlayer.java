// Stand-in for the player SDK's PumaPlayer (com.norvabex.player, whose native libraries are not available): the
// first-commit NativeMediaPlayer over the plain engine stand-in NativeMediaPlayerBridge, plus the calls the app
// makes that NativeMediaPlayer lacks. Written from the callers in app.player.coroutines and AppBootstrap.
package com.norvabex.player.mctoplayer;

import android.content.Context;

import com.norvabex.player.nativemediaplayer.NativeMediaPlayer;
import com.norvabex.player.nativemediaplayer.NativeMediaPlayerBridge;

public class PumaPlayer extends NativeMediaPlayer {
    private MctoPlayerMovieParams pendingMovie;
    private boolean visible = true;
    private int scaleType;

    public PumaPlayer() {
        native_media_player_bridge = new NativeMediaPlayerBridge();
        native_player_lock = new java.util.concurrent.locks.ReentrantLock();
    }

    /** Loads no native library: the engine is the stand-in bridge. */
    public static int InitializeMctoPlayer(MctoPlayerParams params, Context ctx) {
        platform = params.platform;
        return 0;
    }

    public boolean CreatePlayer(MctoPlayerAppInfo appInfo) {
        return Initialize(appInfo, null);
    }

    public void UninitPlayer() {
        Release();
    }

    /** The movie that the next Start() prepares. */
    public void SetMovieParams(MctoPlayerMovieParams params) {
        pendingMovie = params;
    }

    @Override
    public void Start() {
        MctoPlayerMovieParams movie = pendingMovie;
        pendingMovie = null;
        if (movie != null) PrepareMovie(movie);
        else super.Start();
    }

    public void Stop(boolean release) {
        if (release) Stop();
        else native_media_player_bridge.Stop(false);
    }

    public void Reset() {
        Stop();
    }

    public void StopPreCache() {
    }

    public void ClearTrialWatchingSec() {
    }

    public void SetPlayAreaVisible(boolean visible) {
        this.visible = visible;
    }

    public void SetVisible(boolean visible, boolean video, boolean audio) {
        this.visible = visible;
    }

    public void SetScaleType(int type) {
        scaleType = type;
    }

    /** One volume for both channels. */
    public void SetVolume(long volume) {
        try {
            SetVolume((int) volume, (int) volume);
        } catch (MctoPlayerInvalidException ignored) {
        }
    }

    public void SetNetworkChangeAsStuck(boolean stuck) {
    }

    public void LogEvent(int type, int value, String info) {
    }
}
