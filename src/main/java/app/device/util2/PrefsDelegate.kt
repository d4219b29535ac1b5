/*
 * Backs a Kotlin delegated property with one SharedPreferences entry in the file named by
 * prefsName, which is fetched through prefsLazy. getValue and setValue turn the property into a
 * key and pick the typed getter or putter from the runtime type of the value. Only Long, String,
 * Int, Boolean and Float are handled; any other type throws IllegalArgumentException.
 */
package app.device.util2

import android.content.Context
import android.content.SharedPreferences
import app.device.DeliverUtils
import java.util.Locale
import kotlin.reflect.KProperty

class PrefsDelegate<T : Any> constructor(val context: Context, private val name: String, private val default: T, val prefsName: String) {
    // 延迟加载的Prefs
    private val prefsLazy = DeliverUtils.lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }

    // Get the prefs from the Context.
    private fun getPrefs(): SharedPreferences = prefsLazy.value

    /**
     * The branch is chosen by the runtime type of default, not by T. For example, a default of 0L
     * reads with getLong, so T and default must agree for the unchecked cast at the end to hold. A
     * null from getString falls back to default.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = getPrefs().run {
        val res: Any = when (default) {
            is Long -> getLong(getPrefKey(property), default)
            is String -> getString(getPrefKey(property), default) ?: default
            is Int -> getInt(getPrefKey(property), default)
            is Boolean -> getBoolean(getPrefKey(property), default)
            is Float -> getFloat(getPrefKey(property), default)
            else -> throw IllegalArgumentException("This type can't be fetched from Preferences")
        }
        res as T
    }

    /**
     * The branch follows the runtime type of value. The write goes through apply(), which updates
     * the in-memory preferences at once and persists them in the background.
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
     * 如果使用委托的时候, 传递了name, 使用name作为字段key; 如果没有传递name, 使用属性名称的小写形式作为key
     */
    private fun getPrefKey(property: KProperty<*>) = if (name.isEmpty()) property.name.lowercase(Locale.ROOT) else name
}
