/*
 * When invoked, returns a new CameraLaunchAction bound to this provider, which uses the activity
 * and optional intent configurer given here; invoking it starts nothing itself.
 */
package app.camera;

import app.ui.base.BaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CameraLaunchProvider extends Lambda implements Function0 {
    public final BaseActivity activity;
    public final Function1 intentConfigurer;

    public CameraLaunchProvider(BaseActivity activity, Function1 intentConfigurer) {
        super(0);
        this.activity = activity;
        this.intentConfigurer = intentConfigurer;
    }

    @Override
    public Object invoke() {
        return new CameraLaunchAction(this);
    }
}
