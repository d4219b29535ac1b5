package app.gallery.preview;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.flag.media.local.SelectLocalMediaActivity;

import g.Unit;
import g.g.a.Function0;
import g.g.a.Function1;
import g.g.b.Lambda;

public final class OpenMediaPickerAction extends Lambda implements Function0 {
    public final OpenMediaPickerProvider provider;
    @Override
    public Object invoke() {
        Activity activity = provider.factory;
        Intent intent = new Intent(activity, SelectLocalMediaActivity.class);
        // The configurer runs before the flag is added, so it can add extras to the intent; a null
        // configurer leaves the intent bare.
        Function1 configurer = provider.launcher;
        if (configurer != null) {
            configurer.invoke(intent);
        }
        // FLAG_ACTIVITY_NEW_TASK
        if (!(activity instanceof Activity)) {
            intent.addFlags(268435456);
        }
        activity.startActivity(intent);

        return Unit.a;
    }

    public OpenMediaPickerAction(OpenMediaPickerProvider provider) {
        super(0);
        this.provider = provider;
    }
}
