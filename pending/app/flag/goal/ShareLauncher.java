package app.flag.goal;

import android.content.Context;

import app.device.DeliverUtils;
import app.passport.helper.PassportUtilsKt;

import core.Lifecycle;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.Nullable;

import share.callback.ImageCallback;

public final class ShareLauncher implements Lifecycle {
    public void share(@Nullable Context context, @Nullable String url, @Nullable ImageCallback callback) {
        // A null context skips sharing, and the callback is never called. The icon loads on an IO
        // scope, and its Deferred is passed to the saver.
        if (context != null) {

            Deferred iconAsync = PassportUtilsKt.launchAsync(DeliverUtils.createScope(Dispatchers.getIO()),
                    null, new LauncherIconLoader(context, url, null),

                    2);
            PassportUtilsKt.launchDefault(null, new ShareImageSaver(callback, url, iconAsync, null), 1);
        }

    }

}
