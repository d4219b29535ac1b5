/*
 * Stores a list of ReplyCommentInfo in one Room column as a JSON array, which a new Gson instance
 * builds and parses on each call.
 */
package com.iqiyi.flag.data.local.db.typeconverter

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo
import kotlin.jvm.JvmStatic

object ReplyListTypeAdapter {

    @JvmStatic
    @TypeConverter
    fun repliesToString(elements: MutableList<ReplyCommentInfo>?): String? {
        return Gson().toJson(elements)
    }

    @JvmStatic
    @TypeConverter
    fun stringToReplies(elementJson: String?): MutableList<ReplyCommentInfo>? {
        // The TypeToken keeps the element type, so the elements parse as ReplyCommentInfo and not
        // as maps.
        return Gson().fromJson(elementJson, object : TypeToken<List<ReplyCommentInfo>>() {

        }.type)
    }
}
