/*
 * Sets up an EGL display and an OpenGL ES 2.0 context in the constructor, choosing an RGBA 8888
 * config that later pbuffer surfaces reuse. The display, context and config fields are shared by
 * the constructor, createPbufferSurface and release. release resets them, so it must be called
 * last. Each EGL failure becomes a RuntimeException, thrown directly or through checkEglError.
 */
package app.ar;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

import app.util.StringUtils;

public class EglCore {
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLContext context = EGL14.EGL_NO_CONTEXT;
    public EGLConfig config = null;

    public EglCore() {
        EGLConfig eglConfig = null;
        if (display != EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("EGL already set up");
        }

        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);


        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor version into
        // version[1]; if it fails, construction aborts.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = null;
            throw new RuntimeException("unable to initialize EGL14");
        }

        // Configure EGL for OpenGL ES 2.0
        if (context == EGL14.EGL_NO_CONTEXT) {
            // EGL reads this list as key/value pairs up to the first EGL_NONE, so the entries
            // after it have no effect.
            int[] attribList = {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_NONE, 0,
                    EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            // At most one matching config is requested. The call can succeed with no match and
            // leave configs[0] null, so the null check below covers both a failed call and an
            // empty result.
            if (!EGL14.eglChooseConfig(display, attribList, 0, configs, 0, configs.length,
                    numConfigs, 0)) {
                Log.w("VideoARSDK", "unable to find RGB8888 / 2 EGLConfig");
            } else {
                eglConfig = configs[0];
            }


            if (eglConfig == null) {
                throw new RuntimeException("Unable to find a suitable EGLConfig");
            }

            EGLContext ctxt;

            // Configure context for OpenGL ES 2.0.
            int[] attrib_list = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };
            // EGL_NO_CONTEXT as the share argument means the new context shares no objects with
            // another; checkEglError throws if creation failed.
            ctxt = EGL14.eglCreateContext(display, eglConfig, EGL14.EGL_NO_CONTEXT, attrib_list, 0);
            checkEglError("eglCreateContext");
            config = eglConfig;
            context = ctxt;


        }
        // Confirm with query.
        int[] values = new int[1];
        EGL14.eglQueryContext(display, context, EGL14.EGL_CONTEXT_CLIENT_VERSION,
                values, 0);
        // values[0] holds the client version from the query above; a successful setup logs 2.
        Log.d("VideoARSDK", "EGLContext created, client version " + values[0]);
    }

    public EGLSurface createPbufferSurface(int w, int h) {

        // Builds an offscreen w by h surface from the config chosen in the constructor; after
        // release, config is null.
        int[] attrs = {EGL14.EGL_WIDTH, w, EGL14.EGL_HEIGHT, h, EGL14.EGL_NONE};
        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(display, config, attrs, 0);
        checkEglError("eglCreatePbufferSurface");
        if (eglSurface == null) {
            throw new RuntimeException("surface was null");
        }
        return eglSurface;
    }

    /**
     * Destroys the context and terminates the display; the core is unusable afterwards.
     */
    public void release() {
        // The guard makes a second release skip the EGL calls, because the first one resets
        // display. The context is unbound from this thread before it is destroyed.
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        config = null;
    }

    public final void checkEglError(String msg) {
        // eglGetError returns and clears the calling thread's last error, so this must run right
        // after the call it checks. The code appears in the message as hex.
        int error = EGL14.eglGetError();

        if (error != EGL14.EGL_SUCCESS) {
            throw new RuntimeException(StringUtils.builderOf(msg, ": EGL error: 0x").append(Integer.toHexString(error)).toString());
        }
    }
}
