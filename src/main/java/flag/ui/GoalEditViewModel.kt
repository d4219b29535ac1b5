/*
 * Holds the state of a goal edit screen and pushes it to the UI through LiveData. Setters such as
 * selectCoverItem, onGoalNameChanged and updateFlagCover change fields and then call
 * postRemindState, which reruns remindStateProvider and posts the result to resultLive. updateGoal
 * sends the edited fields through GoalRepository and, on success, replaces the goal's calendar
 * events by way of scheduleCalendarEvents. Hour, minute and expectedInsistingDays use -1 for
 * unset, and dayOfWeek numbers days from Monday 1 to Sunday 7.
 */
package flag.ui

import android.Manifest
import android.arch.lifecycle.MutableLiveData
import android.content.pm.PackageManager
import app.async.CallbackTask
import app.bus.BusObject
import app.common.util.calendarName
import app.device.util.CalendarHelper
import app.passport.helper.checkSelfPermissionCompat
import app.passport.helper.launchDefault
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.db.entities.Goal
import com.iqiyi.flag.data.model.FlagCover
import com.iqiyi.flag.data.model.FlagCoverItem
import com.iqiyi.flag.data.model.RemindTime
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.model.UpdateGoalParam
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import flag.app.AppContext
import app.pelvibex.GoalRepository
import java.util.Calendar

class GoalEditViewModel : BusObject() {

    var goal: Goal? = null

    var flagCover: FlagCover? = null

    var cachedId: Long? = null

    var dirty = false

    var remindOn = false

    var goalName = ""

    /**
     * -1 means unset; updateGoal sends only values from 7 to 999, and isGoalChanged ignores
     * negatives.
     */
    var expectedInsistingDays = -1

    var enabled: Boolean = true

    fun onRemindChanged(isChecked: Boolean) {
    }

    fun selectCoverItem(index: Int) {
        // An index past the end is ignored; otherwise its cover becomes current and only that item
        // stays selected.
        if (coverItems.size > index) {
            val item = coverItems[index]
            flagCover = item.flagCover
            postRemindState()
            coverItems.forEachIndexed { i, coverItem -> coverItem.selected = (i == index) }
            selectedIndexLive.postValue(index)
        }
    }

    fun onGoalNameChanged(value: String) {
        goalName = value
        postRemindState()
    }

    fun onCoverItemSelected(coverItem: FlagCoverItem?) {

    }

    val resultLive = MutableLiveData<Boolean>()

    /**
     * True only when the name has 1 to 17 characters, a cover file id is set, hour and minute are
     * both zero or above and at least one day is chosen.
     */
    val remindStateProvider: () -> Boolean = {
        goalName.length in 1..17 && !flagCover?.coverFileId.isNullOrEmpty() && hour >= 0 && minute >= 0 && dayOfWeek.isNotEmpty()
    }

    /**
     * False while either value is still -1, the unset value that hour and minute start with and
     * are reset to when the remind switch is turned off.
     */
    val timeStateProvider: () -> Boolean = {
        hour >= 0 && minute >= 0
    }

    val dayStateProvider: () -> Boolean = {
        dayOfWeek.isNotEmpty()
    }

    /** 通知 uI 重新判定状态 */
    fun postRemindState() {
        resultLive.postValue(remindStateProvider())
    }

    val selectedIndexLive = MutableLiveData<Int>()

    /** Fired by the first cover item; the screens open the local image picker on it. */
    val detailsTask = CallbackTask(null, 1)

    val coverItemsLive = MutableLiveData<List<FlagCoverItem>>()

    val coverItems = mutableListOf<FlagCoverItem>()

    val calendarResultLive = MutableLiveData<Resource<Boolean>>()

    val goalUpdateLive = MutableLiveData<Resource<Boolean>>()

    val remindEnabledLive = MutableLiveData<Boolean>()

    var hour = -1

    var minute = -1

    val timeLive = MutableLiveData<Pair<Int, Int>>()

    val dayOfWeekLive = MutableLiveData<List<Int>>()

    /**
     * All seven days start chosen; toggleDayOfWeek posts this same mutable list, not a copy.
     */
    val dayOfWeek = mutableListOf(1, 2, 3, 4, 5, 6, 7)

    val goalRepository = GoalRepository

    fun toggleDayOfWeek(day: Int) {
        // The caller's day is zero-based, so 0 becomes 1 (Monday) and 6 becomes 7 (Sunday).
        val dayOfW = day + 1
        if (dayOfWeek.contains(dayOfW)) {
            dayOfWeek.remove(dayOfW)
        } else {
            dayOfWeek.add(dayOfW)
        }
        dayOfWeekLive.postValue(dayOfWeek)
    }

    fun isGoalChanged(): Boolean {
        // False with no goal loaded. The cover counts only when one is picked and its URL differs,
        // days only when not negative, and weekdays are compared as sets so order is ignored. If
        // the goal has no remind time, the last three checks compare null with real values, so it
        // always counts as changed.
        return goal?.let {
            (flagCover != null && flagCover?.url != it.coverUrl) ||
                    (expectedInsistingDays != it.expectedInsistingDays && expectedInsistingDays >= 0) ||
                    (it.remindTime?.dayOfWeek?.toSet() != dayOfWeek.toSet()) ||
                    (it.remindTime?.minute != minute) ||
                    (it.remindTime?.hour != hour)
        } ?: false
    }

    fun scheduleCalendarEvents() {
        // 30 * 60 * 1000 = 1,800,000 ms, so each event lasts half an hour.
        val halfHourInMillis = 30 * 60 * 1000
        var eventCount = 0
        // Walks day offsets from today and stops after seven events; 49 days hold exactly seven of
        // each weekday, so a single chosen day can still get seven weekly events, or six when
        // today's slot has already passed.
        for (day in 0 until 49) {
            if (eventCount >= 7) {
                break
            }
            val calendar = Calendar.getInstance()
            // Moves the date forward by whole days; only hour and minute are set, so seconds and
            // milliseconds keep the current time's values.
            calendar.add(Calendar.DAY_OF_WEEK, day)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            val startTime = calendar.timeInMillis
            val endTime = calendar.timeInMillis + halfHourInMillis
            // Calendar 以周日为 1，这里换算成周一为 1、周日为 7
            val today = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
            val title = (goal?.run { calendarName() }
                    ?: String.format(AppContext.instance.getString(R.string.new_flag_remind_prefix), goalName))
            // Skips weekdays that are not chosen and start times not in the future, such as
            // today's once that time has passed.
            if (dayOfWeek.contains(today) && startTime > System.currentTimeMillis()) {
                CalendarHelper.addCalendarEvent(
                    AppContext.instance,
                    title,
                    startTime,
                    endTime)
                eventCount++
            }
        }
    }

    fun setRemindTime(hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
        timeLive.postValue(Pair(hour, minute))
    }

    fun updateFlagCover(cover: FlagCover?) {
        this.flagCover = cover
        postRemindState()
    }

    fun setRemindEnabled(isChecked: Boolean) {
        remindOn = isChecked
        remindEnabledLive.postValue(isChecked)
    }

    @Suppress("unused")
    @Deprecated("需要替换为 GoalEditUpdateEvent", ReplaceWith("GoalEditUpdateEvent", "com.iqiyi.flag.app.event.GoalEditUpdateEvent"))
    class GoalEditEvent(@Suppress("UNUSED_PARAMETER") goalId: Long)

    fun updateGoal() = launchDefault {
        /**
         * With no goal loaded nothing is posted, not even the loading state.
         */
        val currentGoal = this@GoalEditViewModel.goal ?: return@launchDefault
        goalUpdateLive.postValue(Resource.loading(null))
        /**
         * Days outside 7 to 999, including the unset -1, are sent as null; remindTime stays null
         * unless the reminder is on.
         */
        val params = UpdateGoalParam(
            days = expectedInsistingDays.takeIf { it in 7..999 },
            coverFileId = flagCover?.coverFileId,
            coverUrl = flagCover?.url,
            coverWidth = flagCover?.coverWidth,
            coverHeight = flagCover?.coverHeight,
            remindTime = null,
            remindOpen = remindOn)
        if (remindOn) {
            params.remindTime = RemindTime(dayOfWeek, hour, minute)
        }
        val json = GoalRepository.requester.updateGoalAsync(currentGoal.goalId, params).awaitOrError()
        when (json) {
            is JSuccess -> {
                if (json.successData == true) {
                    goalUpdateLive.postValue(Resource.success(true))
                    val context = AppContext.instance
                    val title = goal?.let { it.calendarName() } ?: ""
                    // deleteCalendarEvent runs with the goal's calendar name only when both read
                    // and write calendar permissions are granted, while rescheduling depends only
                    // on remindOn.
                    val hasPermission =
                        checkSelfPermissionCompat(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                checkSelfPermissionCompat(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                    if (hasPermission) {
                        CalendarHelper.deleteCalendarEvent(context, title)
                    }
                    if (remindOn) {
                        scheduleCalendarEvents()
                    }
                } else {
                    // The request went through but did not report true, so an error with an empty
                    // message is posted.
                    goalUpdateLive.postValue(Resource.error(false, "", null))
                }
            }
            is JFailure -> {
                goalUpdateLive.postValue(Resource.error(false, json.msg ?: "", null))
            }
            is JError -> {
                goalUpdateLive.postValue(Resource.error(false, json.msg ?: "", null))
            }
        }
    }

    fun loadGoalDetails() {
        // When disabled, no cover list load is started.
        if (!enabled) {
            return
        }
        launchDefault {
            loadCoverList()
        }
    }

    fun downloadCover(url: String, path: String) {
        launchDefault {
        }
    }

}
