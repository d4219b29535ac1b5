/*
 * Contract for a pager helper that receives surface, size, scroll-position and scroll-state
 * events, and holds weak references to a comment callback and an end-page holder.
 * PagerChangeListener feeds it pager events, and RankEndViewHolder registers itself through
 * setPlayerCallback.
 */
package e.k.f.B.comment;

import android.graphics.SurfaceTexture;

import com.iqiyi.flag.data.model.PlayerPosition;

import e.k.f.B.feed.RankEndViewHolder;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callback for player change
 */
public interface PlayerCallback {

    void onSizeChanged(int width, int height);

    void onSurfaceChanged(int surfaceId, @Nullable SurfaceTexture surfaceTexture);

    void onSurfaceUpdated(int surfaceId, @Nullable SurfaceTexture surfaceTexture, int width, int height);

    void onPositionChanged(int offset, @NotNull PlayerPosition position);

    void setCommentCallback(@NotNull WeakReference<CommentCallback> callbackRef);

    void setPlayerCallback(@NotNull WeakReference<RankEndViewHolder> callbackRef);
    void onPageScrollStateChanged(int state);
}
