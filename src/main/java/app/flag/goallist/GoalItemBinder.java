/*
 * Called by the adapter with a row's view, its position and its Goal2 to attach click handlers.
 * The whole row gets a GoalItemClickListener. Then, when the list belongs to the viewer, the more
 * icon opens a menu through GoalMoreClickListener; for other viewers, the watch card runs
 * WatchClickListener.
 */
package app.flag.goallist;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import app.eventbus.ViewIds;
import com.iqiyi.flag.data.model.Goal2;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GoalItemBinder extends Lambda implements Function3 {
    public final GoalListFragment fragment;

    public GoalItemBinder(GoalListFragment goalListFragment) {
        super(3);
        this.fragment = goalListFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        View view = (View) obj;
        int position = ((Number) obj2).intValue();
        Goal2 goal2 = (Goal2) obj3;
        // A null view or a null goal makes the checkNotNullParameter call throw before any
        // listener is set.
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (goal2 == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        } else {
            view.setOnClickListener(new GoalItemClickListener(view, this, goal2, position));
            // Each row gets only one of these two listeners, chosen by the isOwner flag that
            // newInstance fixed.
            if (GoalListFragment.isOwnerOf(this.fragment)) {
                ((ImageView) view.findViewById(ViewIds.iv_more)).setOnClickListener(new GoalMoreClickListener(view, this, goal2, position));
            } else {
                ((CardView) view.findViewById(ViewIds.cv_watch)).setOnClickListener(new WatchClickListener(this, goal2, position));
            }
            return Unit.INSTANCE;
        }
    }
}
