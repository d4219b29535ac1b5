/*
 * Forwards a TextureView's surface lifecycle to the player callback of its owning holder, tagging
 * every debug log with the holder's lastIndex. Available surfaces go to onSurfaceUpdated with
 * their size, and destroyed ones go to onSurfaceChanged. Size changes are only logged, and
 * per-frame updates are ignored. The callback is read through a weak reference each time, so after
 * it is collected events are only logged.
 */
package e.k.f.B.feed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.device.util2.AppLog;
import e.k.f.B.comment.PlayerCallback;

import org.jetbrains.annotations.Nullable;

public final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {

    @Override
    public void onSurfaceTextureSizeChanged(@Nullable SurfaceTexture surface, int width, int height) {
        int lastIndex = this.owner.lastIndex;
        AppLog.debug(DanmakuViewHolder.class, lastIndex + ".onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@Nullable SurfaceTexture surface) {
        int lastIndex = this.owner.lastIndex;
        AppLog.debug(DanmakuViewHolder.class, lastIndex + ".onSurfaceTextureDestroyed");
        // The weak reference is resolved on each event, so a collected callback skips forwarding.
        PlayerCallback callback = (PlayerCallback) this.owner.pagerHelperRef.get();
        if (callback != null) {
            callback.onSurfaceChanged(this.owner.lastIndex, surface);
        }

        // Returning true tells the TextureView that it may release the surface texture itself
        // after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@Nullable SurfaceTexture surface) {
    }

    @Override
    public void onSurfaceTextureAvailable(@Nullable SurfaceTexture surface, int width, int height) {
        int lastIndex = this.owner.lastIndex;
        AppLog.debug(DanmakuViewHolder.class, lastIndex + ".onSurfaceTextureAvailable");
        PlayerCallback callback = (PlayerCallback) this.owner.pagerHelperRef.get();
        if (callback != null) {
            // Passes the index and size so the callback can tell which item's surface became
            // ready.
            callback.onSurfaceUpdated(this.owner.lastIndex, surface, width, height);
        }

    }

    public final DanmakuViewHolder owner;

    public TextureSurfaceListener(DanmakuViewHolder owner) {
        this.owner = owner;
    }
}
