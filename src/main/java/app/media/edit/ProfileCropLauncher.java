/*
 * Starts the profile crop screen from the activity and optional configurer held by its factory,
 * applying the configurer to the intent before the launch.
 */
package app.media.edit;

import android.app.Activity;
import android.content.Intent;
import com.iqiyi.flag.media.imagecut.ImageCutProfileActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileCropLauncher extends Lambda<Unit> implements Function0<Unit> {
    public final ProfileCropLauncherFactory factory;

    @Override
    public Unit invoke() {
        Activity activity = this.factory.context;
        Intent intent = new Intent(activity, ImageCutProfileActivity.class);
        Function1 configurer = this.factory.configurer;
        // A null configurer sends an intent carrying only the target class.
        if (configurer != null) {
            configurer.invoke(intent);
        }
        // a context that is not an activity needs a new task
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Unlike the preview launchers, no transition override follows this call, so the default
        // transition is used.
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }

    public ProfileCropLauncher(ProfileCropLauncherFactory profileCropLauncherFactory) {
        super(0);
        this.factory = profileCropLauncherFactory;
    }
}
