/*
 * Holds one goal as a plain data record. Gson fills it from JSON, using the SerializedName keys
 * where they are given and the property names themselves (name, description, members, uid,
 * deleted, state) elsewhere. Parcelize generates the Parcelable code, so the record can be put in
 * a Bundle or Intent.
 */
package com.iqiyi.flag.data.model

import android.arch.persistence.room.TypeConverters
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.iqiyi.flag.data.local.db.typeconverter.SimpleFeedListTypeAdapter
import com.iqiyi.flag.data.local.db.typeconverter.SimpleUserListTypeAdapter
import kotlinx.android.parcel.Parcelize

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. The
 * two converter classes listed here are registered with Room for this type. goalId,
 * maxMemberAmount and memberAmount are non-null and fall back to 0 when they are not set.
 */
@Parcelize
@TypeConverters(SimpleUserListTypeAdapter::class, SimpleFeedListTypeAdapter::class)
data class PopularGoal(
    @SerializedName("goal_se_id") var goalId: Long = 0,
    var name: String? = null,
    var description: String? = null,
    var members: List<SimpleUser>? = null,
    var uid: Long? = null,
    @SerializedName("goal_se_feed_infos")
    var feedInfo: List<SimpleFeed>? = null,
    @SerializedName("user_icon") var userIcon: String? = null,
    @SerializedName("user_name") var userName: String? = null,
    @SerializedName("update_time")
    var updateTime: Long? = null,
    @SerializedName("cover_url") var coverUrl: String? = null,
    @SerializedName("cover_file_id") var coverFileId: String? = null,
    @SerializedName("cover_width") var coverWidth: Int? = 0,
    @SerializedName("cover_height") var coverHeight: Int? = 0,
    @SerializedName("recent_user_name") var recentUserName: String? = null,
    @SerializedName("recent_user_icon") var recentUserIcon: String? = null,
    @SerializedName("recent_feed_message") var recentFeedMessage: String? = null,
    @SerializedName("audit_state") var auditState: Int? = null,
    @SerializedName("join_audit") var joinAudit: Int? = null,
    @SerializedName("create_time") var createTime: Long? = 0,
    var deleted: Int? = 0,
    @SerializedName("event_id") var eventId: Long? = null,
    // 最大成员数
    @SerializedName("max_goal_member_amount") var maxMemberAmount: Int = 0,
    // 成员数
    @SerializedName("member_amount") var memberAmount: Int = 0,
    var state: Int? = null
) : Parcelable {
}
