/*
 * Reacts to request results on a goal info screen. classId 0 shows a toast for a report request: a
 * fixed success string, or on ERROR the resource's message, falling back to a fixed failure
 * string. classId 1, on success only, sets the selected state of the iv_concerned icon from the
 * goal's encouraged flag.
 */
package unnamed;

import android.widget.ImageView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.goal.GoalInfoActivity;

public final class ReportResultObserver<T> implements android.arch.lifecycle.Observer<T> {
    public final Object receiver;
    // Selects which of the shared handler bodies runs.
    public final int classId;

    @Override
    public final void onChanged(Object t) {
        switch (classId) {
            case 0:
                Resource resource = (Resource) t;
                // A null resource gives a null status, which matches neither branch, so nothing is
                // shown; any status other than SUCCESS or ERROR is ignored too.
                Status status = resource != null ? resource.getStatus() : null;
                if (status == Status.SUCCESS) {
                    PassportUtilsKt.showToastRes((GoalInfoActivity) receiver, R.string.feed_report_success, new Object[0], null);
                } else if ((resource != null ? resource.getStatus() : null) == Status.ERROR) {
                    GoalInfoActivity goalInfoActivity = (GoalInfoActivity) receiver;
                    String message = resource.getMessage();
                    if (message == null) {
                        message = ((GoalInfoActivity) receiver).getString(R.string.feed_report_fail);
                    }
                    PassportUtilsKt.showToast(goalInfoActivity, message, null);
                }
                return;
            case 1:
                Resource result = (Resource) t;
                if ((result != null ? result.getStatus() : null) == Status.SUCCESS) {
                    ImageView imageView = (ImageView) ((GoalInfoActivity) receiver).getCachedView(ViewIds.iv_concerned);
                    Goal2 goal = GoalInfoActivity.getViewController((GoalInfoActivity) receiver).goal;
                    // A missing goal leaves the icon unselected.
                    boolean encouraged = goal != null ? goal.getGoalEncouraged() : false;
                    imageView.setSelected(encouraged);
                }
                return;
        }
        // Only classIds 0 and 1 return; any other value reaches throw null and raises a
        // NullPointerException.
        throw null;
    }

    public ReportResultObserver(int classId, Object receiver) {
        this.classId = classId;
        this.receiver = receiver;
    }
}
