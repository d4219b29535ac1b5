/*
 * Reacts to the remind switch: turning it on asks for calendar read and write permissions with a
 * rationale, handing a grant to SetRemindLambda and a refusal to UncheckRemindLambda.
 */
package flag.ui

import android.Manifest
import android.widget.CompoundButton
import com.iqiyi.flag.R
import com.iqiyi.flag.newflag.NewFlagActivity

class RemindSwitchListener(val activity: NewFlagActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.requestPermissions(
                mutableListOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).toTypedArray(),
                activity.getString(R.string.permission_calendar),
                { SetRemindLambda(this, isChecked).invoke(it) },
                { UncheckRemindLambda(this).invoke(it) })
        }
        // Turning it off clears the reminder at once and resets hour and minute to the unset value
        // -1.
        if (!isChecked) {
            activity.viewController.remindOn = isChecked
            activity.viewController.remindEnabledLive.value = isChecked
            activity.viewController.hour = -1
            activity.viewController.minute = -1
        }
    }
}
