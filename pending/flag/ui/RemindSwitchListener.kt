package flag.ui

import android.Manifest
import android.widget.CompoundButton
import com.iqiyi.flag.R
import com.iqiyi.flag.newflag.NewFlagActivity
import flag.app.permission.requestPermissions

class RemindSwitchListener(private val activity: NewFlagActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Turning on only requests calendar read and write access; the view model is not changed
        // here.
        if (isChecked) {
            activity.requestPermissions(
                mutableListOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).toTypedArray(),
                activity.getString(R.string.permission_calendar),
                SetRemindLambda(this, isChecked),
                UncheckRemindLambda(this))
        }
        // Turning off resets hour and minute to -1, which fails the time checks.
        if (!isChecked) {
            activity.viewModel.remindOn = isChecked
            activity.viewModel.remindEnabledLive.a(isChecked)
            activity.viewModel.hour = -1
            activity.viewModel.minute = -1
        }
    }
}
