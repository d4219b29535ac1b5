/*
 * Lets Room keep a Music object as a JSON string, writing it with musicModelToString and reading
 * it with stringToMusicModel.
 */
package com.iqiyi.flag.data.local.db.typeconverter

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.iqiyi.flag.data.model.Music
import kotlin.jvm.JvmStatic

/**
 *  .描述: 音乐模型类和json数据的转换
 *
 */
object MusicTypeConverter {
 
    @JvmStatic
    @TypeConverter
    fun musicModelToString(model: Music?): String? {
        // A null model becomes the text "null", which reads back as null.
        return Gson().toJson(model)

    }

    @JvmStatic
    @TypeConverter
    fun stringToMusicModel(musicJson: String?): Music? {
        return Gson().fromJson(musicJson, Music::class.java)
    }
}
