/*
 * A Runnable that makes the activity's cached GL camera surface visible through
 * setVisibleOrGone(true), so the reveal can be posted and run later.
 */
package app.camera;

import android.opengl.GLSurfaceView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.media.capture.CameraActivity;

public final class GlSurfaceShower implements Runnable {
    public final CameraActivity activity;

    public GlSurfaceShower(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GLSurfaceView view = (GLSurfaceView) activity.getCachedView(ViewIds.glv_camera);
        PassportUtilsKt.setVisibleOrGone(view, true);
    }
}
