/*
 * List view holder typed to Goal2 that passes its item view to the base holder and adds no
 * behaviour.
 */
package app.flag.goal;

import android.view.View;

import app.ui.base.BaseListFragment;

import com.iqiyi.flag.data.model.Goal2;

import org.jetbrains.annotations.NotNull;

public class GoalViewHolder2 extends BaseListFragment.BaseViewHolder<Goal2> {


    public GoalViewHolder2(@NotNull View itemView) {
        super(itemView);
    }

}
