/*
 * Defines the goal record along with the two check-state values, one of which is its default.
 * Where a JSON key differs from the property name, Gson's SerializedName maps the snake_case key,
 * and Room stores every field except remindTime. Because the class is Parcelable, a goal parsed
 * from JSON or loaded from the table can travel as one object in a Bundle or Intent. Most counts
 * and times default to zero, while some, such as the feed counts, updateTime and finishedDate, are
 * nullable and stay null when no value is given.
 */
package com.iqiyi.flag.data.local.db.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.iqiyi.flag.data.model.RemindTime
import kotlinx.android.parcel.Parcelize

const val CHECK_STATE_TODO = 0
/**
 * checkState is a plain Int, so nothing in this class limits it to this value and
 * CHECK_STATE_TODO; Gson or Room can supply any number.
 */
const val CHECK_STATE_DONE = 1

/**
 * A v1 goal ("flag"): the `goal` table of GoalDao_Impl and the v1 goal API. The reminder is not
 * stored in the table.
 */
@Parcelize
@Entity(tableName = "goal")
data class Goal(
    @PrimaryKey @SerializedName("goal_id") var goalId: Long = 0,
    @SerializedName("original_goal_id") var originalId: Long = 0,
    var uid: Long = 0,
    var name: String? = null,
    @SerializedName("user_name") var userName: String? = null,
    @SerializedName("expected_insisting_days") var expectedInsistingDays: Int = 0,
    @SerializedName("current_insisting_days") var currentInsistingDays: Int = 0,
    @SerializedName("cover_url") var coverUrl: String? = null,
    @SerializedName("user_icon") var userIcon: String? = null,
    @SerializedName("concerned_count") var concernedCount: Int = 0,
    @SerializedName("encouraged_count") var encouragedCount: Long = 0,
    @SerializedName("discouraged_count") var discouragedCount: Long = 0,
    @SerializedName("feed_liked_count") var feedLikedCount: Long? = null,
    @SerializedName("goal_encouraged") var goalEncouraged: Boolean = false,
    @SerializedName("goal_discouraged") var goalDiscouraged: Boolean = false,
    @SerializedName("audit_state") var auditState: Int = 0,
    @SerializedName("check_state") var checkState: Int = CHECK_STATE_TODO,
    @SerializedName("feed_comment_count") var feedCommentCount: Long? = null,
    @SerializedName("feed_cover_url") var feedCoverUrl: String? = null,
    @SerializedName("goal_concerned") var goalConcerned: Boolean = false,
    var finished: Int = 0,
    @SerializedName("create_time") var createTime: Long = 0,
    @SerializedName("cover_file_id") var coverFileId: String? = null,
    @SerializedName("cover_height") var coverHeight: Int = 0,
    @SerializedName("cover_width") var coverWidth: Int = 0,
    @SerializedName("feed_cover_height") var feedCoverHeight: Int = 0,
    @SerializedName("feed_cover_width") var feedCoverWidth: Int = 0,
    @SerializedName("update_time") var updateTime: Long? = null,
    var state: Int = 0,
    @SerializedName("finished_date") var finishedDate: Long? = null,
    var deleted: Int = 0,
    @SerializedName("feed_count") var feedCount: Long? = null,
    @SerializedName("heart_count") var heartCount: Long? = null,
    @Ignore @SerializedName("remind_time") var remindTime: RemindTime? = null
) : Parcelable
