package app.camera2;

import android.opengl.GLES20;

import e.k.i.logging.Logger2;

/**
 * Camera side of the AR capture. Holds the log tag its callbacks use, and the GL error check the
 * frame renderers call after each GL step.
 */
public class CameraController {
    public final String TAG = "CameraController";

    public static class GlUtils {
        /**
         * Logs every pending GL error after op and throws on the last one, so a failed GL step
         * stops the frame.
         */
        public static void checkGlError(String op) {
            int error;
            int last = GLES20.GL_NO_ERROR;
            while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
                Logger2.error("CameraController", op + ": glError " + error);
                last = error;
            }
            if (last != GLES20.GL_NO_ERROR) {
                throw new RuntimeException(op + ": glError " + last);
            }
        }
    }
}
