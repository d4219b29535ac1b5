/*
 * Keeps the activity and optional intent configurer, and hands out ProfileCropLauncher instances
 * that read both back through a reference to this factory.
 */
package app.media.edit;

import android.content.Intent;
import app.ui.base.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileCropLauncherFactory extends Lambda<ProfileCropLauncher> implements Function0<ProfileCropLauncher> {
    public final BaseActivity context;
    public final Function1<? super Intent, Unit> configurer;

    @Override
    public ProfileCropLauncher invoke() {
        // Each call makes a new launcher, and all of them see the same context and configurer.
        return new ProfileCropLauncher(this);
    }

    public ProfileCropLauncherFactory(BaseActivity baseActivity, Function1<? super Intent, Unit> function1) {
        super(0);
        this.context = baseActivity;
        this.configurer = function1;
    }
}
