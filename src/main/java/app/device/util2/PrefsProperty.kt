/*
 * Implements a property delegate that keeps one value in a named SharedPreferences file. On reads,
 * the type of defaultValue picks the storage format; on writes, the runtime type of the assigned
 * value picks it. Long, String, Int, Boolean and Float use the native preference types. Other
 * Serializable values, and null, are stored as Base64 text of Java serialization, while Parcelable
 * values are stored as Gson JSON.
 */
package app.device.util2

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcelable
import android.util.Base64
import com.google.gson.Gson
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import kotlin.reflect.KProperty

class PrefsProperty<T>(val context: Context, private val name: String, private val defaultValue: T?, val prefsName: String) {
    /**
     * Opened lazily, so the file is not touched until the first get or set; mode 0 is
     * Context.MODE_PRIVATE.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(prefsName, 0) }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        val key = getKey(property)
        val res: Any? = when (defaultValue) {
            is Long -> prefs.getLong(key, defaultValue)
            is String -> prefs.getString(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            // A delegate declared with a null default always reads through this serialized path,
            // whatever was stored.
            null, is Serializable -> {
                try {
                    val s = prefs.getString(key, "")!!

                    // An empty string means the key is absent or a null was stored, and both read
                    // back as null, not as the default.
                    if (s.isEmpty())
                        return null

                    val stream = ByteArrayInputStream(Base64.decode(s.toByteArray(Charsets.UTF_8), Base64.DEFAULT))
                    // Returns straight out of getValue with the deserialized object, so the cast
                    // at the end is not reached on this path.
                    ObjectInputStream(stream).use {
                        @Suppress("UNCHECKED_CAST")
                        return it.readObject() as T
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
            is Parcelable -> try {
                // Gson rebuilds the object using the runtime class of defaultValue as the target
                // type.
                Gson().fromJson(prefs.getString(key, ""), defaultValue.javaClass) as T
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            else -> throw IllegalArgumentException("This type can't be fetched from Preferences")
        }
        @Suppress("UNCHECKED_CAST")
        return res as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val key = getKey(property)
        val edit = prefs.edit()
        // Every handled branch leaves the editor as the value of the when, so one asynchronous
        // apply commits it; unsupported types throw before anything is written.
        when (value) {
            is Long -> edit.putLong(key, value)
            is String -> edit.putString(key, value)
            is Int -> edit.putInt(key, value)
            is Boolean -> edit.putBoolean(key, value)
            is Float -> edit.putFloat(key, value)
            null, is Serializable -> {

                // Stays "" when value is null, which getValue reads back as null.
                var toPrefs: String? = ""
                value?.let {
                    val stream = ByteArrayOutputStream()
                    try {
                        ObjectOutputStream(stream).use { it.writeObject(value) }
                        toPrefs = String(Base64.encode(stream.toByteArray(), Base64.DEFAULT), Charsets.UTF_8)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // A failed serialization stores null, which SharedPreferences treats as
                        // removing the key.
                        toPrefs = null
                    }
                }

                edit.putString(key, toPrefs)
            }
            is Parcelable -> edit.putString(key, Gson().toJson(value))
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }

    /**
     * An explicit name wins; otherwise the property name is lowercased, so a property named
     * userToken uses the key "usertoken".
     */
    private fun getKey(property: KProperty<*>): String = if (name.isEmpty()) property.name.toLowerCase() else name

}
