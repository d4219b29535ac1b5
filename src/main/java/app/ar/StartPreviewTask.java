/*
 * Kotlin no-argument function that opens the presenter's AR session when needed, applies a camera
 * position and starts a 1280x720 preview. After that it turns on vd mode when a path is set, sets
 * the display scale mode and starts autofocus. Each failure is logged and swallowed, and Unit is
 * returned in all cases.
 */
package app.ar;

import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.jcapture.ARCameraPresenter;
import com.iqiyi.videoar.video_ar_sdk.ARSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashSet;

public final class StartPreviewTask extends Lambda implements Function0 {
    public final ARCameraPresenter presenter;

    public StartPreviewTask(ARCameraPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        try {
            // The flag is set before the work starts, whether or not the preview later succeeds.
            ARCameraPresenter.setSessionOpen(true);
            if (!ARCameraPresenter.getSession(presenter).isOpen()) {
                HashSet supportFeatures = new HashSet();
                // Human face base detection is requested only when the presenter's feature check
                // passes; otherwise the session opens with an empty feature set.
                if (ARCameraPresenter.checkFeatureEnabled(presenter)) {
                    supportFeatures.add(DetectionFeature.QYAR_HUMAN_FACE_BASE);
                }
                ARCameraPresenter.getSession(presenter).open(ARCameraPresenter.getContext(presenter), supportFeatures, null);
            }

            // A non-negative pending position takes priority over the current one; a negative
            // value means unset, and if both are negative no position is applied.
            if (ARCameraPresenter.getPendingCameraPosition(presenter) >= 0) {
                presenter.setCameraPosition(ARCameraPresenter.getPendingCameraPosition(presenter));
            } else if (ARCameraPresenter.getCameraPosition(presenter) >= 0) {
                presenter.setCameraPosition(ARCameraPresenter.getCameraPosition(presenter));
            }
            boolean val = ARCameraPresenter.getSession(presenter)
                    .startPreview(ARSession.PreviewPresets.PreviewPreset_1280x720);
            if (val) {
                // The session is marked ready only when startPreview returns true, so a false
                // result lets later surface or resume callbacks try again.
                ARCameraPresenter.setSessionReady(presenter, true);
            }
            Log.i("ARCameraPresenter", "startPreview: " + val);
            // The pending position is cleared only after use, so a later run falls back to the
            // current camera position.
            if (ARCameraPresenter.getPendingCameraPosition(presenter) >= 0) {
                ARCameraPresenter.setPendingCameraPosition(presenter, -1); //清空
            }

            if (!TextUtils.isEmpty(ARCameraPresenter.getVdPath(presenter))) {
                ARCameraPresenter cameraPresenter = presenter;
                String vdPath = ARCameraPresenter.getVdPath(presenter);
                // vdPath is read again after the emptiness check, and a null here throws a
                // NullPointerException, which the catch below logs.
                if (vdPath == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                cameraPresenter.setVdMode(true, vdPath);
            }

            ARCameraPresenter.getSession(presenter).setDisplayScaleMode(2);
            presenter.autoFocus(true);
        } catch (Exception e) {
            Log.e("ARCameraPresenter", "startPreview failed");
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
