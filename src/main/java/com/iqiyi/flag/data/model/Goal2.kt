package com.iqiyi.flag.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 目标
 */
@Parcelize
data class Goal2(
    @SerializedName("goal_se_id")  // 目标专用序列号
    var goalSeId: Long = 0L,
    var uid: Long = 0L,  // 创建用户id
    var name: String? = null,  // 目标名称
    @SerializedName("event_id")
    var eventId: Long? = null,
    @SerializedName("description")
    var description: String? = null,  // 目标描述
    @SerializedName("user_name")
    var userName: String? = null,  // 创建用户名称
    @SerializedName("cover_url")
    var coverUrl: String? = null,  // 目标封面
    @SerializedName("max_goal_member_amount")
    var maxGoalMemberAmount: Int = 0,  // 目标圈成员数量上限
    @SerializedName("user_icon")
    var userIcon: String? = null,  // 创建用户头像
    @SerializedName("encouraged_count")
    var encouragedCount: Long = 0,  // 被加油的次数
    @SerializedName("like_count")
    var feedLikedCount: Long? = 0,  // 点赞次数
    @SerializedName("goal_encouraged")
    var goalEncouraged: Boolean = false,  // 是否被当前用户加油过
    @SerializedName("audit_state")
    var auditState: Int = 0,  // 审核状态
    @SerializedName("check_state")
    var checkState: Int = 0,  // 打卡状态
    @SerializedName("feed_count")
    var feedCount: Long? = 0,  // 目标动态数量
    @SerializedName("create_time")
    var createTime: Long = 0L,  // 目标创建时间
    @SerializedName("cover_file_id")
    var coverFileId: String? = null,  // 封面文件id
    @SerializedName("cover_height")
    var coverHeight: Int = 0,  // 封面高度
    @SerializedName("cover_width")
    var coverWidth: Int = 0,  // 封面宽度
    @SerializedName("update_time")
    var updateTime: Long? = 0L,  // 目标更新时间
    @SerializedName("join_audit")
    var joinAudit: Int = 0,  // 加入目标是否需要管理员审核
    var joined: Boolean = false,  // 用户是否已经加入了此目标
    @SerializedName("member_amount")
    var memberAmount: Int = 0,  // 目标成员总数
    var state: Int = 0,  // 状态
    var deleted: Int = 0,  // 是否已被删除
    @SerializedName("members")
    var members: List<UserSketch>? = null,  // 目标成员
    @SerializedName("accumulated_check_amount")
    var accumulatedCheckCount: Int = 0,  // 累计的打卡总数

    @SerializedName("onlook_time")
    var circuseeTime: Long? = 0L,  // 用户围观目标时间
    @SerializedName("admin_id")
    var adminUid: Long? = null,  // 目标管理员 Id
    @SerializedName("admin_user_name")
    var adminUserName: String? = null,  // 目标管理员用户名
    @SerializedName("admin_user_icon")
    var adminUserIcon: String? = null  // 目标管理员头像
): Parcelable
