/*
 * Holds one feed item that Gson reads and writes through FeedTypeAdapter and that @Parcelize makes
 * Parcelable, so it can be passed between Android components. The feed kind is stored as a raw
 * Int, and the two helper methods convert it to and from the FeedType enum. The nested classes
 * hold like and comment counts, coordinates, a named place and a task summary.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.iqiyi.flag.data.remote.typeadapter.FeedTypeAdapter
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonAdapter(FeedTypeAdapter::class)
data class Feed(@SerializedName("feed_id") var feedId: Long? = null,
                @SerializedName("feed_type") var feedType: Int,
                var description: String? = null,
                var text: String? = null,
                @SerializedName("geo_location") var geoLocation: GeoLocation? = null,
                var poi: FeedPOI? = null,
                @SerializedName("audio_info") var audioInfo: AudioInfo? = null,
                @SerializedName("liked_by_user") var likedByUser: Boolean? = false,
                var statistics: Statistics? = null,
                @SerializedName("feed_content") var feedContent: List<FeedContent>? = null,
                @SerializedName("author_info") var userProfile: UserModel? = null,
                @SerializedName("create_timestamp") var createTime: Long,
                @SerializedName("goal_info") var goalInfo: Goal2? = null,
                @SerializedName("insisting_days") var insistingDays: Int = 0,
                @SerializedName("wall_info") var wallInfo: WallInfo? = null,
                var state: Int? = null,
                var source: Int? = null,
                @SerializedName("bound_type") var boundType: Int? = null,
                @SerializedName("task_info") var taskInfo: SimpleTask? = null) : Parcelable {

    // feed_type is 1-based: 1 video, 2 image, 3 text, anything else multi image
    fun setFeedType(feedType: FeedType) {
        // Example: MULTI_IMAGE has ordinal 3, so it is stored as 4. The code comes from the
        // entry's position in FeedType, so reordering the entries changes the codes that get
        // written.
        this.feedType = feedType.ordinal + 1
    }

    /**
     * Reverses setFeedType for codes 1 to 3. Any other value, such as 0, 4 or an unknown code,
     * falls to MULTI_IMAGE, so a round trip holds for all four entries.
     */
    fun getFeedTypeEnum(): FeedType {
        when (feedType) {
            1 -> {
                return FeedType.VIDEO
            }
            2 -> {
                return FeedType.IMAGE
            }
            3 -> {
                return FeedType.TEXT
            }
            else -> {
                return FeedType.MULTI_IMAGE
            }
        }
    }

    /**
     * The constructor number is not kept as a property; stored codes come from ordinal + 1 in
     * setFeedType, which here matches the listed numbers.
     */
    enum class FeedType(value: Int = 0) {
        VIDEO(1), IMAGE(2), TEXT(3), MULTI_IMAGE(4)
    }

    /**
     * Both counts are non-null Ints on the Kotlin side, unlike most fields here.
     */
    @Parcelize
    data class Statistics(@SerializedName("like_count") var likeCount: Int,
                          @SerializedName("comment_count") var commentCount: Int) : Parcelable

    /**
     * The Kotlin defaults put both coordinates at 0.0 when they are not passed.
     */
    @Parcelize
    data class GeoLocation(var latitude: Double? = 0.0,
                           var longitude: Double? = 0.0) : Parcelable

    @Parcelize
    data class FeedPOI(
        @SerializedName("lat") var lat: Double? = null,
        @SerializedName("lng") var lng: Double? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("addr") var addr: String? = null
    ) : Parcelable

    /**
     * A task summary attached to a feed; it has its own state, separate from the feed's state
     * field.
     */
    @Parcelize
    data class SimpleTask(
            var id: Long? = null,
            var score: Int = 0,

            var state: Int = 0,

            var type: Int? = null,
            var description: String? = null,

            @SerializedName("create_time")
            var createTime: Long? = null,
            @SerializedName("update_time")
            var updateTime: Long? = null,
            @SerializedName("online_date")
            var onlineDate: Long? = null
    ) :
            Parcelable

}
