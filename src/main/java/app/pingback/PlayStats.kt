package app.pingback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable lets it travel in Bundles. Only rpage stays mutable.
 */
@Parcelize
data class PlayStats(
        // 当前页面
        var rpage: String?,
        // video id
        val feedId: Long?,
        // up_id
        val userId: Long?,
        // 来源信息
        val sourceSet: SourceSet?
        // 当前页面是由那个位置进入的，比如 卡片上的 点赞 或者 评论 进入的
) : Parcelable
