/*
 * Lets Room store a CommentUser in a single text column by turning it into JSON with Gson and
 * back.
 */
package com.iqiyi.flag.data.local.db.typeconverter

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.iqiyi.flag.data.local.db.entities.CommentUser
import kotlin.jvm.JvmStatic

/**
 *  .描述: 用户模型类和json数据的转换
 *
 */
object CommentUserTypeAdapter {

    @TypeConverter
    @JvmStatic
    fun stringToUserModel(musicJson: String?): CommentUser? {
        // Gson returns null for a null string, so a null column reads back as null.
        return Gson().fromJson(musicJson, CommentUser::class.java)
    }

    @TypeConverter
    @JvmStatic
    fun userModelToString(model: CommentUser?): String? {
        return Gson().toJson(model)

    }
}
