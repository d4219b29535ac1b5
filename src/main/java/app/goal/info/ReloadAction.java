/*
 * Deferred form of JoinClickListener's click. It is stored as the activity's refresh callback and,
 * when invoked, opens the options dialog on its owner's activity.
 */
package app.goal.info;

import com.iqiyi.flag.goal.GoalInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadAction extends Lambda implements Function0 {
    public final JoinClickListener owner;

    public ReloadAction(JoinClickListener joinClickListener) {
        super(0);
        this.owner = joinClickListener;
    }

    @Override
    public Object invoke() {
        GoalInfoActivity.Launcher.showOptionsDialog(this.owner.activity);
        return Unit.INSTANCE;
    }
}
