/*
 * Connects the preview TextureView to the player. When the texture becomes available, it wraps it
 * in a Surface and hands that to the player as the video window. When the texture is destroyed, it
 * detaches the window and releases the Surface.
 */
package app.goal.publish;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.iqiyi.flag.publish.MediaPreviewActivity;

import app.editor.EditorPlayerController;
import app.eventbus.ViewIds;

import org.jetbrains.annotations.Nullable;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final MediaPreviewActivity activity;
    /**
     * Owned here: created when the texture is available, then released and cleared when it is
     * destroyed.
     */
    private Surface videoSurface;

    public PreviewSurfaceListener(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@Nullable SurfaceTexture surface) {
        // The window is detached first so the player no longer draws into the Surface released
        // next.
        MediaPreviewActivity.getPlayerController(activity).setVideoWindow(null);
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        // Returning true tells TextureView that the framework may release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@Nullable SurfaceTexture surface) {
    }

    @Override
    public void onSurfaceTextureAvailable(@Nullable SurfaceTexture surface, int width, int height) {
        EditorPlayerController playerController = MediaPreviewActivity.getPlayerController(activity);
        TextureView textureVideo = (TextureView) activity.getCachedView(ViewIds.texture_video);
        videoSurface = new Surface(textureVideo.getSurfaceTexture());
        playerController.setVideoWindow(videoSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@Nullable SurfaceTexture surface, int width, int height) {
    }
}
