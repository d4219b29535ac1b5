/**
 * Stand-in for the AR SDK's native render module (libvideoar_render), a renderer that can't be had.
 * It keeps the recorder the frames go to and the camera preview texture; it draws nothing, and its
 * string commands answer with an empty JSON object.
 */
package com.iqiyi.videoar.video_ar_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import java.io.File;

import app.camera2.VideoRecorder;

public class RenderModule {
    /** Draws one frame into the current GL target, e.g. the recorder's input surface. */
    public interface FrameDrawer {
        void renderFrame();
    }

    /** Receives the module's JSON stats messages. */
    public interface MessageListener {
        void onStats(String msg);
    }

    public VideoRecorder recorder;
    public MessageListener listener;
    public SurfaceTexture surfaceTexture;
    public int previewWidth;
    public int previewHeight;
    public int rotation;
    public boolean front;
    public int sensorOrientation;
    public int timeScale;
    public long startTime;

    /** Creates the preview texture the camera draws into. */
    public boolean open(Context context) {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
        }
        return true;
    }

    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public static MessageListener getListener(RenderModule module) {
        return module.listener;
    }

    public void setCameraInfo(int width, int height, int rotation, boolean front, int sensorOrientation) {
        this.previewWidth = width;
        this.previewHeight = height;
        this.rotation = rotation;
        this.front = front;
        this.sensorOrientation = sensorOrientation;
    }

    public void setTimeScale(int timeScale) {
        this.timeScale = timeScale;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRecorder(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    /** The native module runs effect commands (rm_*, sprites); the stand-in answers "{}". */
    public String handleCommand(String cmd, String param) {
        return "{}";
    }

    /** Without the effect renderer the bitmap comes back as it went in (pixels as copyPixelsToBuffer wrote them). */
    public Bitmap renderBitmap(byte[] pixels, int width, int height, String params) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(java.nio.ByteBuffer.wrap(pixels));
        return bitmap;
    }

    public void markFrameReady() {
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }

    public void drawFrame(boolean toEncoder) {
    }

    /** The native module writes the rendered picture to the file; the stand-in writes nothing. */
    public void takePicture(File file) {
    }

    /** The native renderer drew the effect frame here; the stand-in leaves the cleared target. */
    public static void renderFrame(RenderModule module, int frameRate, boolean toEncoder, boolean flip, int orientation) {
    }
}
