package com.iqiyi.flag.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A user as the J server sends it (get_current_user, get_other_user, login, goal members, feed
 * authors). The JSON names are those that ProfileEditable sends back on update.
 */
@Parcelize
data class UserModel(
    var uid: Long = 0,
    var nickname: String? = null,
    @SerializedName("icon") var avatar: String? = null,
    var birthday: Long? = null,
    @SerializedName("sex") var gender: Int? = null,
    @SerializedName("self_intro") var signature: String? = null,
    var province: String? = null,
    var city: String? = null,
    var education: Int? = null,
    var cover: String? = null,
    @SerializedName("goal_count") var goalCount: Int = 0,
    @SerializedName("feed_count") var feedCount: Int = 0,
    @SerializedName("check_state") var checkState: Boolean = false,
    @SerializedName("uncheck_day") var uncheckDay: Int? = null,
    @SerializedName("remind_state") var remindState: Int = 0,
    @SerializedName("cover_file_id") var coverFileId: String? = null,
    var deleted: Int = 0,
    @SerializedName("longest_record") var longestRecord: Int = 0,
    @SerializedName("total_record") var totalRecord: Int = 0,
    @SerializedName("received_like_count") var receivedLikeCount: Int = 0
) : Parcelable, java.io.Serializable
