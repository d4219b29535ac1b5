/*
 * Switches the info screen's header between its expanded and collapsed looks as the app bar moves.
 * When fully expanded, the cl_collapsing block is shown and the toolbar title is hidden; when
 * fully collapsed, the reverse happens. Any other state leaves both views as they are, so partly
 * scrolled positions keep the look of the last full state.
 */
package app.goal.info;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.ui.appbar.AppBarStateListener;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.goal.GoalInfoActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CollapseStateListener extends AppBarStateListener {
    public final GoalInfoActivity activity;

    public CollapseStateListener(GoalInfoActivity goalInfoActivity) {
        super();
        this.activity = goalInfoActivity;
    }

    @Override
    public void onStateChanged(@NotNull AppBarLayout appBarLayout, @NotNull State state) {
        switch (state) {
            case EXPANDED:
                ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.getCachedView(ViewIds.cl_collapsing);
                // Throws with the view's name if the cached lookup returns null, instead of
                // failing later inside setVisible.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "cl_collapsing");
                PassportUtilsKt.setVisible(constraintLayout, true);
                TextView textView = (TextView) this.activity.getCachedView(ViewIds.tv_toolbar_goal_title);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tv_toolbar_goal_title");
                PassportUtilsKt.setVisible(textView, false);
                break;
            case COLLAPSED:
                // The collapsed case mirrors the expanded one: the header block is hidden and the
                // title appears in the toolbar instead.
                ConstraintLayout constraintLayout2 = (ConstraintLayout) this.activity.getCachedView(ViewIds.cl_collapsing);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout2, "cl_collapsing");
                PassportUtilsKt.setVisible(constraintLayout2, false);
                TextView textView2 = (TextView) this.activity.getCachedView(ViewIds.tv_toolbar_goal_title);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView2, "tv_toolbar_goal_title");
                PassportUtilsKt.setVisible(textView2, true);
                break;
            // Any intermediate state makes no visibility change.
            default:
                break;
        }
    }
}
