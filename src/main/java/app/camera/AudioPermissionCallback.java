/*
 * Invoked as a one-argument callback whose argument is ignored, it probes the microphone with
 * AudioRecorder.isAudioAvailable and logs the result. It then either runs the camera launcher or
 * shows the audio rationale text in the activity's dialog. Both Lazy values are resolved only on
 * the branch that uses them, and invoke never reads the KProperty fields.
 */
package app.camera;

import app.common.util.AppUtilsKt;
import app.ui.base.BaseActivity;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class AudioPermissionCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final BaseActivity activity;
    public final Lazy launcher;
    public final KProperty launcherProperty;
    public final Lazy rationaleProvider;
    public final KProperty rationaleProperty;

    public AudioPermissionCallback(BaseActivity activity, Lazy launcher, KProperty launcherProperty, Lazy rationaleProvider, KProperty rationaleProperty) {
        super(1);
        this.activity = activity;
        this.launcher = launcher;
        this.launcherProperty = launcherProperty;
        this.rationaleProvider = rationaleProvider;
        this.rationaleProperty = rationaleProperty;
    }

    @Override
    public Unit invoke(Object it) {
        // The probe does a real start and stop of a recording, which writes a temp file in the
        // external cache directory and then deletes it.
        boolean isAudioAvailable = AudioRecorder.isAudioAvailable(activity);

        AppUtilsKt.logCameraTag("CameraActivity", "startCameraAndCheckPermission, audio granted: " + isAudioAvailable);
        if (isAudioAvailable) {
            ((Function0) launcher.getValue()).invoke();
        } else {
            // The rationale is resolved here, so the string is loaded only when audio turns out to
            // be unavailable.
            String rationale = (String) rationaleProvider.getValue();
            activity.showRationaleDialog(rationale, null);
        }
        return Unit.INSTANCE;
    }
}
