/*
 * A zero-argument callback that, when invoked, shows the energy popup using the activity and
 * adapter of the loader it reaches through its owning refresher.
 */
package app.dailytask;

import com.iqiyi.flag.dailytask.DailyTaskActivity;
import g.Unit;
import g.g.a.Function0;
import g.g.b.Lambda;

public final class EnergyCanAnimationRunner extends Lambda implements Function0 {
    public EnergyCanAnimationRunner(TaskListRefresher owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        TaskListLoader parent = this.owner.parent;
        DailyTaskActivity.showEnergyPopup(parent.activity, parent.adapter);
        return Unit.INSTANCE;
    }

    public final TaskListRefresher owner;
}
