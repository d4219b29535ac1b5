/*
 * Turns one feed JSON object into a Feed by filling a pre-built instance field by field. Scalar
 * fields are read straight from the object, with fallbacks for some missing keys, and nested
 * objects are passed back to the Gson context. The feed_type value then picks how the feed_content
 * array is decoded. The order matters: the type is set first because getFeedTypeEnum reads it from
 * the filled instance.
 */
package com.iqiyi.flag.data.remote.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.iqiyi.flag.data.model.AudioInfo
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.data.model.ImageFeed
import com.iqiyi.flag.data.model.UserModel
import com.iqiyi.flag.data.model.VideoFeed
import java.lang.reflect.Type

private const val JKField = "feed_type"
private const val Key_FeedID = "feed_id"
private const val Key_Descriptor = "description"
private const val Key_TrimmedText = "text"
private const val Key_CreateTime = "create_timestamp"
private const val Key_LikedByUser = "liked_by_user"
private const val Key_InsistingDays = "insisting_days"
private const val Key_State = "state"
private const val Key_BoundTextType = "bound_type"
private const val Key_AudioInfo = "audio_info"
private const val Key_Location = "poi"
private const val Key_GeoLocation = "geo_location"
private const val Key_Statistics = "statistics"
private const val Key_UserProfile = "author_info"
private const val Key_FeedContent = "feed_content"
private const val Key_GoalID = "goal_info"
private const val Key_TaskID = "task_info"

class FeedTypeAdapter : JsonDeserializer<Feed> {


    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Feed {
        // These defaults are returned unchanged when the input is null or not an object, so
        // callers get a Feed with id 0, type 1 and time 0 rather than null.
        val feed = Feed(feedId = 0L, feedType = 1, createTime = 0L)
        if (json == null || !json.isJsonObject) return feed
        val jsonObj = json.asJsonObject

        // Fields without an elvis fallback stay null when their key is absent; those with one get
        // 0 or false instead, so a missing create_timestamp gives createTime 0.
        feed.feedId = jsonObj.get(Key_FeedID)?.asLong
        feed.feedType = jsonObj.get(JKField).asInt
        feed.description = jsonObj.get(Key_Descriptor)?.asString
        feed.text = jsonObj.get(Key_TrimmedText)?.asString
        feed.createTime = jsonObj.get(Key_CreateTime)?.asLong ?: 0L
        feed.likedByUser = jsonObj.get(Key_LikedByUser)?.asBoolean ?: false
        feed.insistingDays = jsonObj.get(Key_InsistingDays)?.asInt ?: 0
        feed.state = jsonObj.get(Key_State)?.asInt
        feed.boundType = jsonObj.get(Key_BoundTextType)?.asInt
        // Each nested value goes through the context so adapters registered for that type apply.
        // The anonymous TypeToken subclass captures the target type, and with a null context every
        // nested field stays null.
        feed.audioInfo =
            context?.deserialize(jsonObj.get(Key_AudioInfo), object : TypeToken<AudioInfo>() {}.type)
        feed.poi = context?.let {
            it.deserialize(
                jsonObj.get(Key_Location),
                object : TypeToken<Feed.FeedPOI>() {}.type
            )
        }
        feed.geoLocation = context?.deserialize(
            jsonObj.get(Key_GeoLocation),
            object : TypeToken<Feed.GeoLocation>() {}.type
        )
        feed.statistics = context?.deserialize(
            jsonObj.get(Key_Statistics),
            object : TypeToken<Feed.Statistics>() {}.type
        )
        feed.userProfile = context?.deserialize(
            jsonObj.get(Key_UserProfile),
            object : TypeToken<UserModel>() {}.type
        )
        feed.goalInfo = context?.deserialize(
            jsonObj.get(Key_GoalID),
            object : TypeToken<Goal2>() {}.type
        )
        feed.taskInfo = context?.deserialize(
            jsonObj.get(Key_TaskID),
            object : TypeToken<Feed.SimpleTask>() {}.type
        )

        // A missing feed_content key gives null here, and the media branches below turn that into
        // an empty list.
        val jFeeds = jsonObj.get(Key_FeedContent)?.asJsonArray
        when (feed.getFeedTypeEnum()) {
            Feed.FeedType.VIDEO -> {
                // Elements that deserialize to null are dropped, so a three-entry array with one
                // JSON null entry gives a two-item list.
                val feedList = jFeeds?.mapNotNull {
                    val type = object : TypeToken<VideoFeed>() {}.type
                    context?.deserialize<VideoFeed>(it, type)
                } ?: arrayListOf()
                feed.feedContent = feedList
            }
            // Single and multi image feeds share the ImageFeed element type.
            Feed.FeedType.IMAGE, Feed.FeedType.MULTI_IMAGE -> {
                val feedList = jFeeds?.mapNotNull {
                    val type = object : TypeToken<ImageFeed>() {}.type
                    context?.deserialize<ImageFeed>(it, type)
                } ?: arrayListOf()
                feed.feedContent = feedList
            }
            // Text feeds get no media list, so any feed_content array sent with them is ignored.
            Feed.FeedType.TEXT -> {
                feed.feedContent = null
            }
            else -> {
                //do nothing
            }
        }

        return feed
    }
}
