/*
 * Swaps the album screen's header styling as its app bar collapses or expands. A collapsed bar
 * gets the black left-arrow back icon and the JTextMajor title color. An expanded bar gets the
 * dark back icon and the whiteTransparent90 title color. The activity given at construction
 * supplies the cached back-button and title views and the context for the color lookup.
 */
package app.dailytask.album.coroutine;

import android.support.design.widget.AppBarLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AppBarStateListener extends app.ui.appbar.AppBarStateListener {
    public final TaskAlbumActivity activity;

    @Override
    public void onStateChanged(@NotNull AppBarLayout appBarLayout, @NotNull app.ui.appbar.AppBarStateListener.State state) {
        // A null argument raises the Kotlin parameter-check error naming that argument, so callers
        // must not pass null.
        if (appBarLayout == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "appBarLayout");
            throw null;
        } else if (state == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "state");
            throw null;
        } else {
            switch (state) {
                case COLLAPSED:
                    ((ImageView) this.activity.getCachedView(ViewIds.iv_back)).setImageResource(R.drawable.ic_common_arrow_left_black);
                    ((TextView) this.activity.getCachedView(ViewIds.tv_title)).setTextColor(PassportUtilsKt.getColorCompat(this.activity, (int) R.color.JTextMajor));
                    break;
                case EXPANDED:
                    ((ImageView) this.activity.getCachedView(ViewIds.iv_back)).setImageResource(R.drawable.ic_arrow_back_dark);
                    ((TextView) this.activity.getCachedView(ViewIds.tv_title)).setTextColor(PassportUtilsKt.getColorCompat(this.activity, (int) R.color.whiteTransparent90));
                    break;
                // Any other state, such as an intermediate one, leaves the header as it is, so the
                // last collapsed or expanded styling stays on screen.
                default:
                    break;
            }
        }
    }

    public AppBarStateListener(TaskAlbumActivity taskAlbumActivity) {
        this.activity = taskAlbumActivity;
    }
}
