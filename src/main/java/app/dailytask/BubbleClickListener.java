/*
 * Click handler that shows a text bubble above an anchor layout. It dismisses any bubble the
 * activity still holds, builds a new TaskBubblePopup from the string resource chosen by index,
 * stores it on the activity and shows it. Because the popup is stored on the activity, the next
 * click can dismiss it first.
 */
package app.dailytask;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.PopupWindow;

import app.common.util.AppUtilsKt;
import app.popup.task.TaskBubblePopup;
import com.iqiyi.flag.dailytask.DailyTaskActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BubbleClickListener implements View.OnClickListener {
    public final int index;
    public final ConstraintLayout anchorLayout;
    public final DailyTaskActivity activity;

    public BubbleClickListener(int index, ConstraintLayout anchorLayout, DailyTaskActivity activity) {
        this.index = index;
        this.anchorLayout = anchorLayout;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // The old popup is closed before its reference on the activity is overwritten below;
        // without this it would stay on screen with nothing left to dismiss it.
        if (activity.getHelper() != null) {
            PopupWindow helper = activity.getHelper();
            if (helper != null) {
                helper.dismiss();
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        }

        // index picks one of the activity's bubble text resource ids, and a value outside that
        // array's range throws here.
        String string = activity.getString(activity.getPopupBubbleText()[index]);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(popupBubbleText[index])");
        activity.setHelper(new TaskBubblePopup(activity, string));

        // The popup is read back from the activity, so the one shown is the same one the next
        // click will dismiss.
        PopupWindow helper;
        helper = activity.getHelper();
        if (helper != null) {
            // Negative offset lifts the bubble above the anchor
            helper.showAsDropDown(anchorLayout, 0, -app.ui.job.DipToPxKt.dipToPx(Integer.valueOf(156)));
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}
