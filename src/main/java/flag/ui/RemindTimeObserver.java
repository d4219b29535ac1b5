/*
 * Shows a Pair of two numbers in the activity's remind-time TextView, each padded to at least two
 * digits and joined by " : ".
 */
package flag.ui;

import android.arch.lifecycle.Observer;
import android.widget.TextView;

import app.eventbus.ViewIds;
import com.iqiyi.flag.newflag.NewFlagActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class RemindTimeObserver<T> implements Observer<T> {
    public final NewFlagActivity activity;

    @Override
    public void onChanged(Object o) {
        Pair pair = (Pair) o;
        // A null pair, or a negative first or second number, is skipped and leaves the previous
        // text in place.
        if (pair != null && ((Number) pair.getFirst()).intValue() >= 0 && ((Number) pair.getSecond()).intValue() >= 0) {
            // formats hour and minute as two digits each
            String s = (((Number) pair.getFirst()).intValue() >= 10 ? String.valueOf(((Number) pair.getFirst()).intValue())
                    : new StringBuilder("0").append(String.valueOf(((Number) pair.getFirst()).intValue())).toString()) + " : "
                    + (((Number) pair.getSecond()).intValue() >= 10 ? String.valueOf(((Number) pair.getSecond()).intValue())
                    : new StringBuilder("0").append(String.valueOf(((Number) pair.getSecond()).intValue())).toString());
            // For example, (7, 5) gives "07 : 05" and (14, 30) gives "14 : 30"; a value of 100 or
            // more prints all its digits.
            TextView view = (TextView) activity.getCachedView(ViewIds.tv_flag_remind_time);
            Intrinsics.checkExpressionValueIsNotNull(view, "tv_flag_remind_time");
            view.setText(s);
        }
    }

    public RemindTimeObserver(NewFlagActivity activity) {
        this.activity = activity;
    }
}
