/*
 * Inflates one goal card row and looks up its name, cover, joined-count, member-avatars and
 * background views once. It keeps them in fields so InviteGoalListFragment can fill them on each
 * bind without searching the view tree again. Each lookup is checked non-null, so a layout missing
 * any of these ids fails when the holder is created rather than when it is bound.
 */
package app.flag.goal;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.passport.helper.PassportUtilsKt;
import app.ui.base.BaseListFragment;
import app.eventbus.ViewIds;

import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.MultiAvatarView;
import com.iqiyi.flag.app.view.RoundImageView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GoalViewHolder extends BaseListFragment.BaseViewHolder
{

    /**
     * Validates the parent before super() inflates with it; a null parent throws the Kotlin
     * parameter check.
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

    @NotNull
    public final TextView nameView;
    @NotNull
    public final ImageView coverView;
    @NotNull
    public final TextView joinedCountView;
    @NotNull
    public final MultiAvatarView avatarsView;
    /**
     * The fragment replaces this layout's background with a new GoalBackgroundDrawable on every
     * bind, which gives each card its color.
     */
    @NotNull
    public ViewGroup backgroundLayout;

    public GoalViewHolder(@NotNull ViewGroup viewgroup)
    {
        super(PassportUtilsKt.inflateLayoutDefault(checkParent(viewgroup), R.layout.item_invite_goal_list, false));
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        // findViewById returns null for an id it cannot find; the check after it turns that into
        // an immediate exception naming the view.
        TextView name = (TextView)itemView.findViewById(ViewIds.tv_item_goal_name);
        Intrinsics.checkExpressionValueIsNotNull(name, "itemView.tv_item_goal_name");
        nameView = name;
        View itemView1 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView1, "itemView");
        // The cover is a RoundImageView but is stored as an ImageView, the type Glide loads into.
        RoundImageView cover = (RoundImageView)itemView1.findViewById(ViewIds.riv_item_goal_cover);
        Intrinsics.checkExpressionValueIsNotNull(cover, "itemView.riv_item_goal_cover");
        coverView = cover;
        View itemView2 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
        TextView joinedCount = (TextView)itemView2.findViewById(ViewIds.tv_item_joined_users_count);
        Intrinsics.checkExpressionValueIsNotNull(joinedCount, "itemView.tv_item_joined_users_count");
        joinedCountView = joinedCount;
        View itemView3 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView3, "itemView");
        MultiAvatarView avatars = (MultiAvatarView)itemView3.findViewById(ViewIds.mav_item_joined_users);
        Intrinsics.checkExpressionValueIsNotNull(avatars, "itemView.mav_item_joined_users");
        avatarsView = avatars;
        View itemView4 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView4, "itemView");
        ConstraintLayout layout = (ConstraintLayout)itemView4.findViewById(ViewIds.cl_invite_goal_background);
        Intrinsics.checkExpressionValueIsNotNull(layout, "itemView.cl_invite_goal_background");
        backgroundLayout = layout;
    }
}
