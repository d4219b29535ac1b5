/*
 * Image loader for the host share feature. Each load starts LauncherIconLoader on the IO
 * dispatcher as a Deferred, then starts a ShareImageSaver on the default context that receives the
 * callback, the url and that Deferred.
 */
package app.flag.goal;

import android.content.Context;

import app.passport.helper.PassportUtilsKt;

import app.host.feature.share.HostImageLoader;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.Nullable;

import share.callback.ImageCallback;

public final class ShareLauncher implements HostImageLoader {
    @Override
    public void load(@Nullable Context context, @Nullable String url, @Nullable ImageCallback callback) {
        // A null context skips both coroutines, so the callback is never invoked.
        if (context != null) {

            Deferred iconAsync = PassportUtilsKt.launchAsync(Dispatchers.getIO(),
                    CoroutineStart.DEFAULT, (scope, cont) -> new LauncherIconLoader(scope, context, url).load());
            PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> new ShareImageSaver(callback, url, iconAsync).save(cont));
        }

    }

}
