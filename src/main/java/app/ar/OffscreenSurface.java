package app.ar;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * A pbuffer surface of an EglCore that screen capture renders into off screen.
 */
public class OffscreenSurface {
    public final EglCore core;
    public EGLSurface surface;

    public OffscreenSurface(EglCore core, int width, int height) {
        this.core = core;
        this.surface = core.createPbufferSurface(width, height);
    }

    public void makeCurrent() {
        if (!EGL14.eglMakeCurrent(core.display, surface, surface, core.context)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public void release() {
        EGL14.eglDestroySurface(core.display, surface);
        surface = EGL14.EGL_NO_SURFACE;
    }
}
