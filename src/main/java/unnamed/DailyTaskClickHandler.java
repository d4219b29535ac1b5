/*
 * Click listener for a DailyTaskActivity. Variant 0 goes back as the back key would, and variant 1
 * asks the view controller to reload the task list and then the energy. Any other variant throws a
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import com.iqiyi.flag.dailytask.DailyTaskActivity;

public final class DailyTaskClickHandler implements View.OnClickListener {
    // Selects which of the merged listener bodies runs
    public final int variant;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        if (variant == 0) {
            ((DailyTaskActivity) target).onBackPressed();
            return;
        }
        if (variant != 1) {
            throw null;
        }
        ((DailyTaskActivity) target).getViewController().loadTasks();
        ((DailyTaskActivity) target).getViewController().loadEnergy();
    }

    public DailyTaskClickHandler(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
