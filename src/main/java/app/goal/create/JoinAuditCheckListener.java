/*
 * Reacts to the join-audit switch on the edit screen. It stores 1 or 0 as joinAudit in the view
 * controller's createParam. It then shows or hides the cl_allow_max_num row to match the switch.
 */
package app.goal.create;

import android.support.constraint.ConstraintLayout;
import android.widget.CompoundButton;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.data.model.CreateGoal2Param;
import com.iqiyi.flag.goal.create.GoalCreateEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class JoinAuditCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GoalCreateEditActivity activity;

    public JoinAuditCheckListener(GoalCreateEditActivity goalCreateEditActivity) {
        this.activity = goalCreateEditActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton it, boolean isChecked) {
        // When createParam is null the flag is not stored, but the row's visibility still follows
        // the switch.
        CreateGoal2Param createGoal2Param = this.activity.getViewController().createParam;
        if (createGoal2Param != null) {
            Integer valueOf = Integer.valueOf(1);
            valueOf.intValue();
            if (!isChecked) {
                valueOf = null;
            }
            // Checked stores 1 and unchecked stores 0.
            createGoal2Param.setJoinAudit(valueOf != null ? valueOf.intValue() : 0);
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.getCachedView(ViewIds.cl_allow_max_num);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "cl_allow_max_num");
        // Checked true shows the max-member row; false hides it.
        PassportUtilsKt.setVisibleOrGone(constraintLayout, isChecked);
    }
}
