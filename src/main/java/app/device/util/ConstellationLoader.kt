/*
 * Picks one entry from a cached item list for the date in the injected Calendar. The JSON file is
 * parsed into the shared CalendarHelper field only while that field is null, and later calls reuse
 * it.
 */
package app.device.util

import flag.app.AppContext
import app.common.util.getExternalCacheSettingDir
import com.google.gson.Gson
import com.iqiyi.flag.data.model.ConstellationInfo
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.Calendar

class ConstellationLoader(private val scope: CoroutineScope, private val calendar: Calendar) {
    fun load(): String {
        if (CalendarHelper.constellationInfo == null) {
            val file = File(AppContext.instance.getExternalCacheSettingDir(), "constellation.json")
            if (file.exists()) {
                val lines = file.readText()
                if (lines.length > 0) {
                    CalendarHelper.constellationInfo =
                        Gson().fromJson(lines, ConstellationInfo::class.java)
                }
            }
        }
        if (CalendarHelper.constellationInfo == null) return ""
        val month = calendar.get(Calendar.MONTH)
        var index = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, and a day before that month's edge day maps to the
        // previous entry. For example, January 5 with edgeDays[0] = 20 gives index -1, which wraps
        // to items[11].
        if (index < CalendarHelper.constellationInfo!!.edgeDays.get(month)) {
            index = month - 1
        } else {
            index = month
        }
        return if (index >= 0) CalendarHelper.constellationInfo!!.items[index] else CalendarHelper.constellationInfo!!.items[11]
    }
}
