/*
 * Reacts to a reminder switch. Turning it on asks for calendar read and write permissions with a
 * rationale string. One callback hands the result to RemindToggleAction and the other to
 * RemindSwitchResetAction. Turning it off clears the reminder flag and its LiveData, and sets hour
 * and minute to -1.
 */
package app.flag.editflag

import android.Manifest
import android.widget.CompoundButton
import com.iqiyi.flag.R
import com.iqiyi.flag.editflag.EditFlagActivity

class CalendarPermissionListener(val activity: EditFlagActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            activity.requestPermissions(
                listOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                ).toTypedArray(),
                activity.getString(R.string.permission_calendar),
                { RemindToggleAction(this, isChecked).invoke(it) },
                { RemindSwitchResetAction(this).invoke(it) }
            )
        }
        if (!isChecked) {
            with(activity.viewController) {
                // Both the plain field and the LiveData are set, so code that reads remindOn and
                // observers of remindEnabledLive see the same off state.
                remindOn = isChecked
                remindEnabledLive.value = isChecked

                activity.viewController.hour = -1
                activity.viewController.minute = -1
            }
        }
    }
}
