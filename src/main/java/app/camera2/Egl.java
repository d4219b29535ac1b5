package app.camera2;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

import app.ar.EglCore;

/**
 * EGL surfaces of the AR capture. The EGL display and context are app.ar.EglCore's.
 */
public final class Egl {

    /** An off-screen pbuffer surface of the given size on an EglCore, for rendering without a view. */
    public static class OffscreenSurface {
        public final EglCore core;
        public EGLSurface surface;
        public final int width;
        public final int height;

        public OffscreenSurface(EglCore core, int width, int height) {
            this.core = core;
            this.width = width;
            this.height = height;
            this.surface = core.createPbufferSurface(width, height);
        }

        public void makeCurrent() {
            if (!EGL14.eglMakeCurrent(core.display, surface, surface, core.context)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
        }

        public void release() {
            if (surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(core.display, surface);
                surface = EGL14.EGL_NO_SURFACE;
            }
        }
    }
}
