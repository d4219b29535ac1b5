/*
 * Connects the preview TextureView's surface to the editor player. When the texture becomes
 * available, it wraps the player view's SurfaceTexture in a Surface and sets that as the video
 * window. When the texture is destroyed, it detaches the window and releases the Surface. That
 * Surface is the only state shared between the two callbacks.
 */
package app.preview.edit;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import app.device.util2.AppLog;
import app.editor.EditorPlayerController;
import app.eventbus.ViewIds;
import com.iqiyi.flag.media.preview.VideoPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    @Override
    public boolean onSurfaceTextureDestroyed(@Nullable SurfaceTexture surface) {
        AppLog.info(VideoPreviewActivity.class, "onSurfaceTextureDestroyed");
        EditorPlayerController player = VideoPreviewActivity.getEditorPlayer(activity);
        // The window is detached before the Surface is released, so the player no longer holds it
        // when it goes away.
        player.setVideoWindow((Object) null);
        if (videoSurface != null) {
            videoSurface.release();
            // Cleared after release, so a later destroy call skips the release.
            videoSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@Nullable SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(@Nullable SurfaceTexture surface) {
    }

    @Override
    public void onSurfaceTextureAvailable(@Nullable SurfaceTexture surface, int width, int height) {
        AppLog.info(VideoPreviewActivity.class, "onSurfaceTextureAvailable");
        EditorPlayerController player = VideoPreviewActivity.getEditorPlayer(activity);
        // The texture is read from the cached player view, not from the callback's argument; a
        // missing view throws IllegalStateException.
        TextureView playerView = (TextureView) activity.getCachedView(ViewIds.player_view);
        Intrinsics.checkExpressionValueIsNotNull(playerView, "player_view");
        SurfaceTexture surfaceTexture = playerView.getSurfaceTexture();
        videoSurface = new Surface(surfaceTexture);
        player.setVideoWindow(videoSurface);
    }

    public PreviewSurfaceListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    public final VideoPreviewActivity activity;
    private Surface videoSurface;
}
