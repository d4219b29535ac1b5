/*
 * Runs after storage permission is granted and keeps the fragment and bitmap for the coroutines it
 * starts.
 */
package app.flag.goal;

import android.graphics.Bitmap;

import app.passport.helper.PassportUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Job;

public final class SaveBitmapAction extends Lambda implements Function1 {
    public final InviteShareFragment fragment;
    public final Bitmap bitmap;

    @Override
    public Object invoke(Object permission) {
        // TrackCardExposure is started first on a dispatcher. Its Job is passed to
        // ShowSavedAndClose, which starts on the default context, so the second coroutine can
        // refer to the first.
        Job job = PassportUtilsKt.launchOnDispatcher(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new TrackCardExposure(this).invoke(cont));

        PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new ShowSavedAndClose(this, job).invoke(cont));
        return Unit.INSTANCE;
    }

    public SaveBitmapAction(InviteShareFragment fragment, Bitmap bitmap) {
        super(1);
        this.fragment = fragment;
        this.bitmap = bitmap;
    }
}
