/*
 * Starts the media picker: it takes the activity and the Intent configurer from its
 * OpenMediaPickerProvider, builds an explicit Intent for SelectLocalMediaActivity, lets the
 * configurer add extras such as the image-only ones, and starts it from that activity.
 */
package app.gallery.preview;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.flag.media.local.SelectLocalMediaActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenMediaPickerAction extends Lambda<Unit> implements Function0<Unit> {
    public final OpenMediaPickerProvider provider;
    @Override
    public Unit invoke() {
        Activity activity = provider.factory;
        Intent intent = new Intent(activity, SelectLocalMediaActivity.class);
        Function1 configurer = provider.launcher;
        // A null configurer starts the picker with no extras.
        if (configurer != null) {
            configurer.invoke(intent);
        }
        // FLAG_ACTIVITY_NEW_TASK
        if (!(activity instanceof Activity)) {
            intent.addFlags(268435456);
        }
        activity.startActivity(intent);

        return Unit.INSTANCE;
    }

    public OpenMediaPickerAction(OpenMediaPickerProvider provider) {
        super(0);
        this.provider = provider;
    }
}
