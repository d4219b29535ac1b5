/*
 * Describes one pending or finished publish post, saved as a Room row in table publish_entity and
 * passed between Android components as a Parcelable. The video edit model and background music go
 * through the listed type converters. The fields marked @Ignore are not saved, so a row read back
 * from the database has their default values, while a parceled copy keeps them.
 */
package com.iqiyi.flag.data.local.db.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters
import android.os.Parcelable
import com.iqiyi.flag.data.local.db.typeconverter.MusicTypeConverter
import com.iqiyi.flag.data.local.db.typeconverter.VideoEditModelTypeConverter
import com.iqiyi.flag.data.model.Music
import com.iqiyi.jvideoedit.data.VideoEditModel
import kotlinx.android.parcel.Parcelize

/**
 * The primary key defaults to the creation time in milliseconds, so each new entity gets a
 * time-based id unless one is passed in.
 */
@Entity(tableName = "publish_entity")
@TypeConverters(VideoEditModelTypeConverter::class, MusicTypeConverter::class)
@Parcelize
data class PublishEntity(
        /** 发布ID **/
        @PrimaryKey
        var publishId: Long = System.currentTimeMillis(),

        /** 发布类型 **/
        var mediaType: Int = MEDIA_TYPE_UNDEFINED,

        /** 视频编辑模型 **/
        var videoEditModel: VideoEditModel? = null,

        /** 背景音乐信息 **/
        var musicInfo: Music? = null,

        /** 用于发布的图片列表 **/
        var imagePath: String? = null,

        /** 通关目标 ID **/
        var goalId: Long = 0L,

        /** 通关目标 名称 **/
        var goalName: String? = null,

        /** 通关日描述 **/
        var description: String? = null,

        /** 任务ID **/
        var taskId: Long? = null,

        /**
         * 发布状态
         * {@link #STATE_INVALID, #STATE_EDITING, #STATE_SAVED_DRAFT, #STATE_PENDING,
         * #STATE_PUBLISHING, #STATE_PUBLISH_SUCCESS, #STATE_PUBLISH_FAIL}
         */
        var state: Int = STATE_INVALID,

        /** 打卡定位纬度 **/
        var latitude: Double? = null,

        /** 打卡定位经度 **/
        var longitude: Double? = null,

        var thumbnail: String? = null,

        var localVideoUrl: String? = null,

        /** 发布进度 **/
        @Ignore
        var progress: Int = 0,

        /** 发布打卡来源类型 （普通：0，打卡：1）**/
        @Ignore
        var type: Int = 0,

        @Ignore
        var insistDays: Int = 0,

        @Ignore
        var coverWidth: Int = 1,

        @Ignore
        var coverHeight: Int = 1
) : Parcelable {

    companion object {

        /**
         * Values for mediaType; new entities start at MEDIA_TYPE_UNDEFINED.
         */
        const val MEDIA_TYPE_UNDEFINED = 0
        const val MEDIA_TYPE_VIDEO = 1
        const val MEDIA_TYPE_IMAGE = 2
        const val MEDIA_TYPE_TEXT = 3
        const val MEDIA_TYPE_IMAGES = 4

        /**
         * Values for the ignored type field, matching its comment: 0 is normal, 1 is check-in.
         */
        const val SRC_TYPE_NORMAL = 0
        const val SRC_TYPE_CHECKIN = 1

        /**
         * Values for state. Fail is 4 and success is 5, so code should compare exact values and
         * not rely on their order.
         */
        const val STATE_INVALID = -1
        const val STATE_EDITING = 0
        const val STATE_SAVED_DRAFT = 1
        const val STATE_PENDING = 2
        const val STATE_PUBLISHING = 3
        const val STATE_PUBLISH_FAIL = 4
        const val STATE_PUBLISH_SUCCESS = 5

        /**
         * Separator for the image list held in the single imagePath string, so "a###b" splits into
         * a and b.
         */
        const val IMAGE_SPLIT = "###"
    }

}
