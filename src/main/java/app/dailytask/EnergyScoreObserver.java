/*
 * Observer that, on a successful result, copies the controller's four energy can scores into the
 * activity's energy text views by position. The emitted value is read only for its status, and the
 * scores come from the controller.
 */
package app.dailytask;

import android.widget.TextView;

import android.arch.lifecycle.Observer;
import com.iqiyi.flag.dailytask.DailyTaskActivity;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.data.model.TaskScore;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class EnergyScoreObserver<T> implements Observer<T> {
    public EnergyScoreObserver(DailyTaskActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Resource r = (Resource)value;
        // A null value, a status other than success, or a score count other than four leaves the
        // labels unchanged. The size check limits the loop to indexes 0 to 3.
        if ((r != null ? r.getStatus() : null) == Status.SUCCESS && this.activity.getViewController().taskScores.size() == 4) {
            Iterable taskScores = (Iterable)this.activity.getViewController().taskScores;
            int nextIndex = 0;
            Iterator iterator = taskScores.iterator();
            while(iterator.hasNext()) {
                Object item = iterator.next();
                int index = nextIndex++;
                // The counter goes negative only after int overflow, which a four-item list never
                // reaches.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                TaskScore energy = (TaskScore)item;
                TextView textView = this.activity.getTvEnergyCans()[index];
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tvEnergyCans[index]");
                textView.setText((CharSequence)String.valueOf(energy.getScore()));
            }

        }
    }

    public final DailyTaskActivity activity;
}
