/*
 * Stores a SimpleFeed list in one Room column as a JSON array and parses it back with Gson.
 */
package com.iqiyi.flag.data.local.db.typeconverter

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.flag.data.model.SimpleFeed
import kotlin.jvm.JvmStatic

object SimpleFeedListTypeAdapter {
    @JvmStatic
    @TypeConverter
    fun feedsToString(elements: MutableList<SimpleFeed>?): String? {
        return Gson().toJson(elements)
    }

    @JvmStatic
    @TypeConverter
    fun stringTofeeds(elementJson: String?): MutableList<SimpleFeed>? {
        // An anonymous TypeToken subclass carries List<SimpleFeed>, and a null string yields null,
        // not an empty list.
        return Gson().fromJson(elementJson, object : TypeToken<List<SimpleFeed>>() {

        }.type)
    }
}
