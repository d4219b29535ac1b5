/*
 * Backs a Kotlin delegated property with one SharedPreferences entry in the file named by
 * prefsName. Reads and writes pick the typed getter or putter from the runtime type of
 * defaultValue or value, under the key from getPrefKey. The companion exposes the private context
 * and prefsName of any delegate to Java callers as static methods.
 */
package app.syderix.prefs

import android.content.Context
import android.content.SharedPreferences
import app.device.DeliverUtils
import java.util.Locale
import kotlin.reflect.KProperty

class PrefsDelegate<T : Any> constructor(private val context: Context, private val name: String, private val defaultValue: T, private val prefsName: String) {
    // 延迟加载的Prefs
    private val prefsLazy = DeliverUtils.lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }

    // 此处使用了Context.getSharedPreferences()
    private fun getPrefs(): SharedPreferences = prefsLazy.value

    /**
     * Only Long, String, Int, Boolean and Float defaults are accepted; others throw
     * IllegalArgumentException. A null from getString becomes an empty string, not defaultValue.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = getPrefs().run {
        val res: Any = when (defaultValue) {
            is Long -> getLong(getPrefKey(property), defaultValue)
            is String -> getString(getPrefKey(property), defaultValue) ?: ""
            is Int -> getInt(getPrefKey(property), defaultValue)
            is Boolean -> getBoolean(getPrefKey(property), defaultValue)
            is Float -> getFloat(getPrefKey(property), defaultValue)
            else -> throw IllegalArgumentException("This type can't be fetched from Preferences")
        }
        // This unchecked cast holds only when T matches the runtime type of defaultValue. For
        // example, a PrefsDelegate<Int> with default 0 yields an Int.
        res as T
    }

    /**
     * Saved with apply(), so the in-memory value changes at once and the disk write happens in the
     * background.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = getPrefs().edit().run {
        when (value) {
            is Long -> putLong(getPrefKey(property), value)
            is String -> putString(getPrefKey(property), value)
            is Int -> putInt(getPrefKey(property), value)
            is Boolean -> putBoolean(getPrefKey(property), value)
            is Float -> putFloat(getPrefKey(property), value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }

    /**
     * An empty name falls back to the property name in lower case under Locale.ROOT, so property
     * userToken uses key usertoken. Any other name is used unchanged.
     */
    private fun getPrefKey(property: KProperty<*>) = if (name.isEmpty()) property.name.lowercase(Locale.ROOT) else name

    companion object {
        @JvmStatic
        fun getContext(delegate: PrefsDelegate<*>): Context = delegate.context

        @JvmStatic
        fun getPrefsName(delegate: PrefsDelegate<*>): String = delegate.prefsName
    }
}
