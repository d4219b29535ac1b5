/*
 * Forwards app bar expand and collapse changes to the profile fragment. EXPANDED and COLLAPSED are
 * stored on the host with setExpandState, and then updateAppBarLayoutState runs.
 */
package app.flag.goallist;

import android.support.design.widget.AppBarLayout;

import app.ui.appbar.AppBarStateListener;

import org.jetbrains.annotations.NotNull;

public final class CollapseStateListener extends AppBarStateListener {
    public final ProfileFragment host;

    @Override
    public void onStateChanged(@NotNull AppBarLayout appBarLayout, @NotNull State state) {
        switch (state) {
            case EXPANDED:
                host.setExpandState(State.EXPANDED);
                break;
            case COLLAPSED:
                host.setExpandState(State.COLLAPSED);
                break;
            // Any other state, such as an intermediate one, returns before
            // updateAppBarLayoutState, so the host keeps its last stored state.
            default:
                return;
        }
        host.updateAppBarLayoutState();
    }

    public CollapseStateListener(ProfileFragment host) {
        this.host = host;
    }
}
