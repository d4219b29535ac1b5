/*
 * Zero-argument supplier that gathers the four energy image views from the activity's view cache
 * into an array ordered 1 to 4, so index 0 holds the first can.
 */
package app.dailytask;

import android.widget.ImageView;

import app.eventbus.ViewIds;
import com.iqiyi.flag.dailytask.DailyTaskActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnergyImageViewsGetter extends Lambda<ImageView[]> implements Function0<ImageView[]> {
    public EnergyImageViewsGetter(DailyTaskActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public ImageView[] invoke() {
        // Each call does four cache lookups and builds a fresh array. A cached view that is not an
        // ImageView fails the cast.
        return new ImageView[]{(ImageView)this.activity.getCachedView(ViewIds.iv_energy1), (ImageView)this.activity.getCachedView(ViewIds.iv_energy2), (ImageView)this.activity.getCachedView(ViewIds.iv_energy3), (ImageView)this.activity.getCachedView(ViewIds.iv_energy4)};
    }

    public final DailyTaskActivity activity;
}
