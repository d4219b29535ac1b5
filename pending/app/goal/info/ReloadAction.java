package app.goal.info;

import com.iqiyi.flag.goal.GoalInfoActivity;

import g.Unit;
import g.g.a.Function0;
import g.g.b.Lambda;

/**
 * Deferred form of the join click: opens the options dialog for the owner's activity.
 */
public final class ReloadAction extends Lambda implements Function0 {
    public final JoinClickListener owner;

    public ReloadAction(JoinClickListener joinClickListener) {
        super(0);
        this.owner = joinClickListener;
    }

    @Override
    public Object invoke() {
        GoalInfoActivity.access$showOptionsDialog(this.owner.activity);
        return Unit.a;
    }
}
