/*
 * Handles the save action on the goal edit screen. A blank name or a pending cover shows a toast,
 * edit mode 0 saves directly, and any other mode compares the starting parameters with the current
 * goal.
 */
package app.goal.create

import android.widget.EditText
import app.passport.helper.showToast
import app.eventbus.ViewIds
import com.iqiyi.flag.R
import com.iqiyi.flag.goal.create.GoalCreateEditActivity

fun GoalCreateEditActivity.saveGoalClick() {
    // Null text becomes an empty string, which counts as blank.
    val name = findViewById<EditText>(ViewIds.et_goal_name).text ?: ""
    if (name.isBlank()) {
        showToast(R.string.goal_edit_toast_no_name)
    } else if (coverPending) {
        showToast(R.string.goal_edit_toast_no_cover)
    } else if (viewController.editMode == 0) {
        viewController.saveGoal()
    } else {
        val beginParam = viewController.createParam
        val current = viewController.goal
        // A difference in any of the six fields counts as a change, and two nulls compare equal.
        val changed = beginParam?.name != current?.name
                || beginParam?.description != current?.description
                || beginParam?.joinAudit != current?.joinAudit
                || beginParam?.maxGoalMemberAmount != current?.maxGoalMemberAmount
                || beginParam?.coverUrl != current?.coverUrl
                || beginParam?.coverFileId != current?.coverFileId
        // A changed goal goes to deleteGoal, while an unchanged one opens the details and closes
        // this screen.
        if (changed) {
            viewController.deleteGoal()
        } else {
            openDetails()
            this.finish()
        }
    }
}
