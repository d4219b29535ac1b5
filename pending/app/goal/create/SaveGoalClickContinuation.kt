package app.goal.create

import android.widget.EditText
import app.flag.common.util.showToastRes
import app.eventbus.ViewIds
import com.iqiyi.flag.R
import com.iqiyi.flag.goal.create.GoalCreateEditActivity

fun GoalCreateEditActivity.saveGoalClick() {
    // Null text counts as empty, so it gets the no-name toast.
    val name = findViewById<EditText>(ViewIds.et_goal_name).text ?: ""
    // Checks run in order: name, then pending cover, then mode. Only the first failing one shows
    // its toast.
    if (name.isBlank()) {
        showToastRes(R.string.goal_edit_toast_no_name)
    } else if (isCoverPending) {
        showToastRes(R.string.goal_edit_toast_no_cover)
    } else if (viewModel.editMode == 0) {
        viewModel.saveGoal()
    } else {
        val beginParam = viewModel.createParam
        val current = viewModel.goal
        // Null-safe comparisons: a field that is null on both sides counts as unchanged.
        val changed = beginParam?.name != current?.name
                || beginParam?.description != current?.description
                || beginParam?.joinAudit != current?.joinAudit
                || beginParam?.maxGoalMemberAmount != current?.maxGoalMemberAmount
                || beginParam?.coverUrl != current?.coverUrl
                || beginParam?.coverFileId != current?.coverFileId
        if (changed) {
            viewModel.deleteGoal()
        } else {
            // With nothing changed, nothing is saved; the details open and this screen closes.
            openDetailsFor()
            this.finish()
        }
    }
}
