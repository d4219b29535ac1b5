/*
 * Glide listener that hides a player item's loading spinner when an image request ends, whether it
 * failed or succeeded. Both callbacks stop the spinner's animation, set it gone and return false,
 * so Glide still handles the result itself.
 */
package e.k.f.B.feed;

import android.widget.ImageView;

import app.passport.helper.PassportUtilsKt;

import app.eventbus.ViewIds;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.jetbrains.annotations.Nullable;

public final class LoadingImageListener implements RequestListener {

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @Nullable Target target, boolean isFirstResource) {
        ImageView loadingView = (ImageView) this.holder.itemView.findViewById(ViewIds.loading);
        // The animation is cleared only when the view exists, while the visibility call below
        // looks the view up again.
        if (loadingView != null) {
            loadingView.clearAnimation();
        }

        ImageView hiddenView = (ImageView) this.holder.itemView.findViewById(ViewIds.loading);
        PassportUtilsKt.setVisibleOrGone(hiddenView, false);
        // Returning false leaves Glide to show its error handling as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        ImageView loadingView = (ImageView) this.holder.itemView.findViewById(ViewIds.loading);
        if (loadingView != null) {
            loadingView.clearAnimation();
        }

        ImageView hiddenView = (ImageView) this.holder.itemView.findViewById(ViewIds.loading);
        PassportUtilsKt.setVisibleOrGone(hiddenView, false);
        // Returning false lets Glide set the loaded resource on the target as usual.
        return false;
    }

    public final PlayerItemState holder;

    public LoadingImageListener(PlayerItemState holder) {
        this.holder = holder;
    }
}
