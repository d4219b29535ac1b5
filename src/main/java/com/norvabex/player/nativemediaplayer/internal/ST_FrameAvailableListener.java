/*
 * Forwards each frame-available notification from a SurfaceTexture to native code, tagged with the
 * id fixed at construction. The synchronized helper keeps one listener's native calls from running
 * at the same time.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.graphics.SurfaceTexture;

public class ST_FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final long m_id;

    public ST_FrameAvailableListener(long id) {
        this.m_id = id;
    }

    public native void _onFrameAvailable(SurfaceTexture surfaceTexture, long id);

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        signalNewFrame(surfaceTexture);
    }

    private synchronized void signalNewFrame(SurfaceTexture surfaceTexture) {
        // The lock is this listener object, so separate listeners can still call native code in
        // parallel.
        _onFrameAvailable(surfaceTexture, m_id);
    }
}
