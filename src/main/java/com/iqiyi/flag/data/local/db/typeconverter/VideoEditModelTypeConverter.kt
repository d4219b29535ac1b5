/*
 * Lets Room keep a VideoEditModel as JSON text, which Gson writes and parses.
 */
package com.iqiyi.flag.data.local.db.typeconverter

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.iqiyi.jvideoedit.data.VideoEditModel
import kotlin.jvm.JvmStatic

object VideoEditModelTypeConverter {
    @JvmStatic
    @TypeConverter
    fun stringToVideoEditModel(modelJson: String?): VideoEditModel? {
        // Null text gives a null model.
        return Gson().fromJson(modelJson, VideoEditModel::class.java)
    }

    @JvmStatic
    @TypeConverter
    fun videoEditModelToString(model: VideoEditModel?): String? {
        return Gson().toJson(model)

    }
}
