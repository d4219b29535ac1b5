/*
 * Holds the parameters for publishing a feed item, with Gson names mapping fields to snake_case
 * keys. A companion factory builds one from a stored PublishEntity and derives the bound type from
 * the task id.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName
import com.iqiyi.flag.data.local.db.entities.PublishEntity

data class FeedPublishParam(
    @SerializedName("goal_id")

    var goalId: Long? = null,
    @SerializedName("task_id")
    var taskId: Long? = null,
    @SerializedName("bound_type")
    var boundType: Int = 0,
    @SerializedName("feed_type")
    var feedType: Int,
    var text: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var poi: Feed.FeedPOI? = null,
    var source: Int? = 0,
    @SerializedName("upload_channel") var uploadChannel: Int? = 0,
    @SerializedName("feed_data")
    var feedData: Any? = null,
    @SerializedName("wall_id") var wallId: Long? = null,
    @SerializedName("create_timestamp") var createTime: Long? = null,
    @SerializedName("feed_ops_info") var feedOpsInfo: String? = null
) {
    companion object {
        /**
         * Fields not passed keep their defaults, so poi, feedData and wallId stay null and source
         * stays 0.
         */
        fun fromPublishEntity(publishEntity: PublishEntity) = with(publishEntity) {
            val goalId = goalId
            val taskId = taskId
            // Bound to a task only when a positive task id is present
            val boundType = if ((taskId ?: 0L) > 0) 1 else 0
            // Arguments are positional, so mediaType fills feedType and description fills text,
            // and reordering the constructor parameters would misassign them.
            FeedPublishParam(
                goalId,
                taskId,
                boundType,
                mediaType,
                description,
                latitude,
                longitude
            )
        }
    }
}
