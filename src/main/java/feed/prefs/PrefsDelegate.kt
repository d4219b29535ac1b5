/*
 * Backs a Kotlin property with a SharedPreferences entry through the getValue and setValue
 * operators used by delegation. Both operators first resolve the key and then choose a typed
 * getter or putter. Only Long, String, Int, Boolean and Float are supported, and any other type
 * throws IllegalArgumentException.
 */
package feed.prefs

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import kotlin.reflect.KProperty

class PrefsDelegate<T>(
    val context: Context,
    private val name: String,
    private val defaultValue: T,
    val prefsName: String
) {
    /**
     * The preferences are opened in private mode under prefsName on the first read or write, then
     * reused.
     */
    val prefs: SharedPreferences by lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val name = resolveKey(property)
        with(prefs) {
            // The branch is chosen from the type of defaultValue, not from T, so a null default
            // falls through to the throwing branch. defaultValue is also returned when the key is
            // absent.
            val res: Any = when (defaultValue) {
                is Long -> getLong(name, defaultValue)
                is String -> getString(name, defaultValue)
                is Int -> getInt(name, defaultValue)
                is Boolean -> getBoolean(name, defaultValue)
                is Float -> getFloat(name, defaultValue)
                else -> throw IllegalArgumentException("This type can't be fetched from Preferences")
            }
            return res as T
        }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val name = resolveKey(property)
        with(prefs.edit()) {
            // Here the branch follows the runtime type of value, so assigning null throws. apply()
            // updates the in-memory values at once and writes them to disk in the background.
            when (value) {
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else -> throw IllegalArgumentException("This type can't be saved into Preferences")
            }.apply()
        }
    }

    // An empty name means the key is the property's own name in lower case
    fun resolveKey(property: KProperty<*>): String {
        // For example, with an empty name, a property called userToken is stored under usertoken.
        // Locale.ROOT keeps this lowercasing the same whatever the device locale.
        return if (name.isEmpty()) property.name.lowercase(Locale.ROOT) else name
    }
}
