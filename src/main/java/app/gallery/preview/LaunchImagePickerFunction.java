/*
 * Zero-argument action that starts the local image picker screen from the stored activity. An
 * optional function may adjust the Intent before it is launched.
 */
package app.gallery.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.flag.media.local.SelectLocalImageActivity;

import app.ui.base.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LaunchImagePickerFunction extends Lambda implements Function0 {

    public final BaseActivity activity;

    public final Function1 intentConfig;

    public LaunchImagePickerFunction(BaseActivity activity, Function1 intentConfig) {
        super(0);
        this.activity = activity;
        this.intentConfig = intentConfig;
    }

    @Override
    public Object invoke() {
        BaseActivity baseActivity = this.activity;
        Intent intent = new Intent(baseActivity, SelectLocalImageActivity.class);
        Function1 configure = this.intentConfig;
        // A null configurator leaves the Intent as built, and the Unit result of a configurator is
        // ignored.
        if (configure != null) {
            Unit unit = (Unit) configure.invoke(intent);
        }
        Context context = baseActivity;
        // When the stored context is not an Activity, the Intent gets an extra launch flag before
        // it is started.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
