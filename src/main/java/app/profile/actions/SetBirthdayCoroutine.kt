/*
 * Turns picker year, month and day strings into a birthday. It stores the date on the activity as
 * epoch millis, shows it formatted from a yyyy-MM-dd string, and refreshes the save button.
 */
package app.profile.actions

import com.iqiyi.flag.profile.ModifyProfileActivity
import kotlinx.android.synthetic.main.activity_modify_profile.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

suspend fun setBirthdayCoroutine(activity: ModifyProfileActivity, year: String, month: String, day: String) {
    // Hour, minute and second keep the current time, so timeInMillis includes the time of day.
    val calendar = Calendar.getInstance()
    // each value carries one trailing suffix character that is dropped before parsing
    calendar[Calendar.YEAR] = year.substring(0, year.length - 1).toInt()
    // Calendar months start at zero, so month digits "3" are stored as 2, which means March.
    calendar[Calendar.MONTH] = month.substring(0, month.length - 1).toInt() - 1
    calendar[Calendar.DAY_OF_MONTH] = day.substring(0, day.length - 1).toInt()
    activity.birthday = calendar.timeInMillis
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val birthdayString = format.format(calendar.time)

    activity.tv_edit_birth.text = activity.formatBirthday(calendar.time, birthdayString)
    activity.refreshSaveButton()
}
