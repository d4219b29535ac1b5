/*
 * Zero-argument supplier that gathers the four energy text views from the activity's view cache
 * into an array ordered 1 to 4.
 */
package app.dailytask;

import android.widget.TextView;

import app.eventbus.ViewIds;
import com.iqiyi.flag.dailytask.DailyTaskActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnergyTextViewsGetter extends Lambda<TextView[]> implements Function0<TextView[]> {
    public EnergyTextViewsGetter(DailyTaskActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public TextView[] invoke() {
        // A fresh array is built on every call. A cached view that is not a TextView fails the
        // cast.
        return new TextView[]{(TextView)this.activity.getCachedView(ViewIds.tv_energy1), (TextView)this.activity.getCachedView(ViewIds.tv_energy2), (TextView)this.activity.getCachedView(ViewIds.tv_energy3), (TextView)this.activity.getCachedView(ViewIds.tv_energy4)};
    }

    public final DailyTaskActivity activity;
}
