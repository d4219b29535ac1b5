/**
 * Stand-in for the AR SDK's native render module (libvideoar_render), a renderer that can't be had.
 * It keeps the recorder the frames go to; renderFrame draws nothing.
 */
package com.iqiyi.videoar.video_ar_sdk;

import app.camera2.VideoRecorder;

public class RenderModule {
    /** Draws one frame into the current GL target, e.g. the recorder's input surface. */
    public interface FrameDrawer {
        void renderFrame();
    }

    public VideoRecorder recorder;

    /** The native renderer drew the effect frame here; the stand-in leaves the cleared target. */
    public static void renderFrame(RenderModule module, int frameRate, boolean toEncoder, boolean flip, int orientation) {
    }
}
