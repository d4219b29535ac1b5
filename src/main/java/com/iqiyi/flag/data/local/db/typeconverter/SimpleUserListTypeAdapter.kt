/*
 * Converts a list of SimpleUser to a JSON string and back, so Room can keep it in a single column,
 * with a fresh Gson in both directions.
 */
package com.iqiyi.flag.data.local.db.typeconverter

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.flag.data.model.SimpleUser
import kotlin.jvm.JvmStatic

/**
 *  .描述: 用户列表类数据和json String类型的转换
 *
 */
object SimpleUserListTypeAdapter {

    @JvmStatic
    @TypeConverter
    fun stringToUsers(elementJson: String?): List<SimpleUser>? {
        // Null input yields null, not an empty list.
        return Gson().fromJson(elementJson, object : TypeToken<List<SimpleUser>>() {

        }.type)
    }

    @JvmStatic
    @TypeConverter
    fun usersToString(elements: List<SimpleUser>?): String? {
        return Gson().toJson(elements)

    }
}
