/*
 * Relays the result of an avatar image load to a pendant screen. The observer it is built with is
 * cast to PendantListener, and both outcomes update that listener's owner avatar view and then ask
 * the owner for its pendant list.
 */
package app.sync;

import android.graphics.Bitmap;

import callbacks.Observer;
import account.pendant.PendantFragment;
import account.pendant.PendantListener;
import kotlin.jvm.internal.Intrinsics;
import app.http.client.AbstractImageLoader;

import org.jetbrains.annotations.NotNull;

public final class BitmapLoadCallback implements AbstractImageLoader.ImageListener {
    public final Observer target;

    @Override // app.http.client.AbstractImageLoader.ImageListener
    public void onError(int i) {
        // A null observer makes both callbacks do nothing; a non-null one must be a
        // PendantListener or the cast fails. On error the view falls back to whatever avatarBitmap
        // the owner already holds.
        if (this.target != null) {
            ((PendantListener) this.target).owner.avatarView.setImageBitmap(((PendantListener) this.target).owner.avatarBitmap);
            ((PendantListener) this.target).owner.requestPendantList();
        }
    }

    @Override // app.http.client.AbstractImageLoader.ImageListener
    public void onLoaded(@NotNull Bitmap bitmap, @NotNull String url) {
        if (bitmap == null) {
            Intrinsics.checkNotNullParameter(null, "bitmap");
            throw null;
        } else if (url == null) {
            Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        } else if (this.target != null) {
            ((PendantListener) this.target).owner.avatarBitmap = bitmap;
            ((PendantListener) this.target).owner.avatarView.setImageBitmap(((PendantListener) this.target).owner.avatarBitmap);
            ((PendantListener) this.target).owner.requestPendantList();
        }
    }

    public BitmapLoadCallback(Observer observer) {
        this.target = observer;
    }
}
