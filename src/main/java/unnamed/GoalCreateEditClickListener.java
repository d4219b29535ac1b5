/*
 * Routes clicks on a goal create/edit screen to the receiver GoalCreateEditActivity, with classId
 * picking the action: 2 and 1 call adjustMemberAmount with true and false respectively, while 0
 * opens the local image picker and reports an edcover_click event.
 */
package unnamed;

import android.view.View;

import com.iqiyi.flag.goal.create.GoalCreateEditActivity;
import com.iqiyi.flag.media.local.SelectLocalImageActivity;

public final class GoalCreateEditClickListener implements View.OnClickListener {
    public final Object receiver;
    // Selects which of the shared handler bodies runs.
    public final int classId;

    @Override
    public final void onClick(View view) {
        // Any classId other than 0, 1 or 2 reaches throw null and raises a NullPointerException.
        switch (classId) {
            default: {
                throw null;
            }
            case 2: {
                ((GoalCreateEditActivity) this.receiver).adjustMemberAmount(true);
                return;
            }
            case 1: {
                ((GoalCreateEditActivity) this.receiver).adjustMemberAmount(false);
                return;
            }
            // Case 0 falls out of the switch into the picker code below.
            case 0:
        }
        GoalCreateEditActivity activity = (GoalCreateEditActivity) this.receiver;
        SelectLocalImageActivity.ImageLauncher.checkAndPickWithCallback(activity);
        ((GoalCreateEditActivity) this.receiver).reportClick("edcover_click");
    }

    public GoalCreateEditClickListener(int classId, Object receiver) {
        this.classId = classId;
        this.receiver = receiver;
    }
}
