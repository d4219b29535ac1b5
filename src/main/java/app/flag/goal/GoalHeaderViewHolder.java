/*
 * Holds the fixed header row at the top of the invite goal list, inflated from its own layout
 * without attaching it to the parent.
 */
package app.flag.goal;

import android.view.ViewGroup;

import app.passport.helper.PassportUtilsKt;
import app.ui.base.BaseListFragment;

import com.iqiyi.flag.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GoalHeaderViewHolder extends BaseListFragment.BaseViewHolder
{

    /**
     * Runs before super() inflates with the parent, so a null parent fails with the Kotlin
     * parameter check instead of failing inside inflation.
     */
    private static ViewGroup checkParent(ViewGroup viewgroup)
    {
        if (viewgroup == null)
        {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
        return viewgroup;
    }

    public GoalHeaderViewHolder(@NotNull ViewGroup viewgroup)
    {
        super(PassportUtilsKt.inflateLayoutDefault(checkParent(viewgroup), R.layout.item_invite_goal_list_header, false));
    }
}
