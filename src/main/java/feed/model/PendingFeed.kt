/*
 * Carries a feed's media, text, location, privacy and storage fields in the shape Gson reads and
 * writes. Each @SerializedName maps a snake_case JSON key onto its property, and unannotated
 * properties keep their own names. Every constructor parameter has a default, so Kotlin also
 * generates a no-argument constructor, and keys missing from the JSON keep the defaults shown
 * here.
 */
package feed.model

import com.google.gson.annotations.SerializedName

data class PendingFeed(
    var id: Long? = null,
    @SerializedName("album_id")
    var albumId: Long? = null,
    var description: String? = null,
    @SerializedName("at_uids")
    var atList: String? = null,
    @SerializedName("audio_id")
    var audioId: Long? = null,
    @SerializedName("create_time")
    var timestamp :Long? = null,
    @SerializedName("file_id")
    var fileId: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var poi: com.iqiyi.flag.data.model.Feed.FeedPOI? = null,
    /**
     * 0 -> 公开
     * 1 -> 关注的人可见
     * 2 -> 私密
     */
    @SerializedName("privacy")
    var privacyType: Int = 0,
    @SerializedName("props_id")
    var propsId: Long? = null,
    @SerializedName("props_id_list")
    var propsIdList: List<Long>? = null,
    @SerializedName("scene_id")
    var sceneId: Long? = null,
    @SerializedName("topic_id")
    var topicId: Long? = null,
    var url: String? = null,
    @SerializedName("video_duration")
    var videoTime: Long = 0L,
    @SerializedName("url_with_watermark")
    var watermarkUrl: String? = null,
    @SerializedName("video_title")
    var title: String? = null,
    @SerializedName("video_type")
    var videoType: Int = 0,
    var descForOven: String? = null,
    var titleForOven: String? = null,
    @SerializedName("oss_object_id")
    var ossObjectId: String? = null,
    @SerializedName("oss_type")
    var ossType: Int = 1,
    @SerializedName("oss_url")
    var ossUrl: String? = null,
    var staticCoverUrl: String? = null,
    @SerializedName("oss_static_cover_url")
    var ossStaticCoverUrl: String? = null,
    @SerializedName("oven_redirect")
    var ovenRedirect: String? = null,
    var accessToken: String? = null,
    var audioFileId: String? = null,
    var syncBaselineEnabled: Int = 2
) {
    // Each constant's ordinal equals the number it is given: PUBLIC 0, FRIEND 1, PRIVATE 2.
    // isPrivate compares against the ordinal, so reordering these constants would change its
    // result.
    enum class PrivacyType(value: Int) {
        PUBLIC(0), FRIEND(1), PRIVATE(2)
    }

    // The stored Int is compared with PRIVATE's ordinal, so a privacyType of 2 gives true, while 0
    // or 1 gives false.
    val isPrivate: Boolean
        get() = privacyType == PrivacyType.PRIVATE.ordinal
}
