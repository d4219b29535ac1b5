/*
 * Observer that renders the observed pair of numbers as the reminder time text on the edit-flag
 * activity.
 */
package app.flag.editflag;

import android.widget.TextView;

import android.arch.lifecycle.Observer;

import app.eventbus.ViewIds;

import com.iqiyi.flag.editflag.EditFlagActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class RemindTimeObserver<T> implements Observer<Pair<? extends Integer, ? extends Integer>> {
    public final EditFlagActivity activity;

    public RemindTimeObserver(EditFlagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Pair<? extends Integer, ? extends Integer> remindTime) {
        // A null pair or any negative part is ignored and leaves the shown text unchanged.
        if (remindTime == null || remindTime.getFirst() < 0 || remindTime.getSecond() < 0) {
            return;
        }
        // Values below 10 get a leading zero, so the pair (7, 5) becomes 07 : 05, while values of
        // 10 or more are printed as they are.
        String first = remindTime.getFirst() >= 10 ? String.valueOf(remindTime.getFirst()) : "0" + remindTime.getFirst();
        String second = remindTime.getSecond() >= 10 ? String.valueOf(remindTime.getSecond()) : "0" + remindTime.getSecond();
        String string = first + " : " + second;

        TextView tv_flag_remind_time = ((TextView) this.activity.getCachedView(ViewIds.tv_flag_remind_time));
        Intrinsics.checkExpressionValueIsNotNull(tv_flag_remind_time, "tv_flag_remind_time");

        tv_flag_remind_time.setText(string);
    }
}
