/*
 * Starts CameraActivity from the provider's activity with an explicit intent. The provider's
 * optional configurer may add extras first, and FLAG_ACTIVITY_NEW_TASK is added when the context
 * is not an Activity. Both values are read from the owning CameraLaunchProvider on every call.
 */
package app.camera;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.flag.media.capture.CameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CameraLaunchAction extends Lambda implements Function0 {
    public final CameraLaunchProvider owner;

    public CameraLaunchAction(CameraLaunchProvider owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        Activity activity = owner.activity;
        Intent intent = new Intent(activity, CameraActivity.class);
        Function1 intentConfigurer = owner.intentConfigurer;
        // With a null configurer, the intent carries only its target class.
        if (intentConfigurer != null) {
            intentConfigurer.invoke(intent);
        }
        // a context outside an activity needs a new task
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
