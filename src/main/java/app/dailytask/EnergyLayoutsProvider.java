/*
 * On each invoke, builds a four-element array of the activity's cached energy layouts, cl_energy1
 * through cl_energy4 in that order. The cast throws if a cached view is not a ConstraintLayout.
 */
package app.dailytask;

import android.support.constraint.ConstraintLayout;

import app.eventbus.ViewIds;

import com.iqiyi.flag.dailytask.DailyTaskActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnergyLayoutsProvider extends Lambda<ConstraintLayout[]> implements Function0<ConstraintLayout[]> {

    public final DailyTaskActivity activity;

    @Override
    public ConstraintLayout[] invoke() {
        return new ConstraintLayout[]{(ConstraintLayout) activity.getCachedView(ViewIds.cl_energy1), (ConstraintLayout) activity.getCachedView(ViewIds.cl_energy2), (ConstraintLayout) activity.getCachedView(ViewIds.cl_energy3), (ConstraintLayout) activity.getCachedView(ViewIds.cl_energy4)};
    }

    public EnergyLayoutsProvider(DailyTaskActivity activity) {
        super(0);
        this.activity = activity;
    }
}
