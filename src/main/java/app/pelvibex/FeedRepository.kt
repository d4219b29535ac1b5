/*
 * Gives callers one shared place for feed work: each request method forwards its arguments to the
 * shared requester and suspends on the result through awaitOrError, returning a JResponse. The
 * requester is lateinit, so it must be assigned before any request method is called, or Kotlin
 * throws UninitializedPropertyAccessException. Stored publish records are read by syncPublishQueue
 * and wiped by clearCache through PublishRepo. The in-memory publishQueue is separate from those
 * stored records.
 */
package app.pelvibex

import app.data.repo.PublishRepo
import app.passport.helper.launchAsync
import app.passport.helper.launchDefault
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.FeedPublishParam
import com.iqiyi.flag.data.model.RankPageEndInfo
import com.iqiyi.flag.data.remote.JRequester
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.PaginationResult
import com.iqiyi.flag.data.remote.utils.awaitOrError
import java.util.concurrent.CopyOnWriteArrayList

object FeedRepository {

    /**
     * 读取发布列表后交给回调
     */
    suspend fun syncPublishQueue(block: (List<PublishEntity>) -> Unit) {
        // Loads every stored publish record inside launchAsync and suspends until that list is
        // ready, so block always receives the complete list.
        val publishList = launchAsync { PublishRepo.loadAllPublish() }.await()
        // The callback is handed to launchDefault rather than called directly, so it runs in the
        // context launchDefault provides.
        launchDefault {
            block(publishList)
        }
    }

    /**
     * 初始化要请求的接口
     */
    lateinit var requester: JRequester

    /**
     * 发布队列
     */
    val publishQueue = CopyOnWriteArrayList<PublishEntity>()

    /**
     * feeds请求数量
     */
    var feedLimit : Int = 0

    suspend fun getFeedRankingList(): JResponse<List<Feed>> {
        return requester.getFeedRankingListAsync().awaitOrError()
    }

    suspend fun getGoalFeeds(
        index: Long?,
        size: Int,
        goalId: Long
    ): JResponse<PaginationResult<Feed>> {
        return requester.getGoalFeedsAsync(index, size, goalId).awaitOrError()
    }

    suspend fun getGoalFeedsV2(
        index: Long?,
        size: Int,
        goalId: Long
    ): JResponse<PaginationResult<Feed>> {
        return requester.getGoalFeedsV2Async(index, size, goalId).awaitOrError()
    }

    suspend fun getDiaryFeeds(
        index: Long?,
        size: Int,
        targetUid: Long
    ): JResponse<PaginationResult<Feed>> {
        return requester.getFeedsOnDiaryAsync(index, size, targetUid).awaitOrError()
    }

    suspend fun getPublishedFeeds(
        index: Long?,
        size: Int,
        targetUid: Long,
    ): JResponse<PaginationResult<Feed>> {
        return requester.getPublishedFeedsAsync(index, size, targetUid).awaitOrError()
    }

    suspend fun getRecommendFeeds(): JResponse<List<Feed>> {
        return requester.getRecommendFeedsAsync().awaitOrError()
    }

    suspend fun likeOrDislikeFeed(feedId: Long, like: Boolean): JResponse<Boolean> {
        // The if expression yields one deferred call, so a single awaitOrError serves both
        // branches.
        return if (like) {
            requester.likeFeed(feedId)
        } else {
            requester.dislikeFeed(feedId)
        }.awaitOrError()
    }

    suspend fun reportFeed(feedId: Long): JResponse<Boolean> {

        return requester.reportFeedAsync(feedId).awaitOrError()
    }

    suspend fun deleteFeed(feedId: Long): JResponse<Unit> {

        return requester.deleteFeedAsync(feedId).awaitOrError()
    }

    suspend fun deleteFeedV2(feedId: Long): JResponse<Unit> {

        return requester.deleteFeedV2Async(feedId).awaitOrError()
    }

    suspend fun getTaskFeeds(
        index: Long?,
        size: Int,
        taskId: Long,
    ): JResponse<PaginationResult<Feed>> {
        // The requester takes the task id first, unlike this function's parameter order.
        return requester.getTaskFeedsAsync(taskId, index, size).awaitOrError()
    }

    suspend fun getFeedInfo(
        feedId: Long
    ): JResponse<Feed> {
        return requester.getFeedInfoAsync(feedId).awaitOrError()
    }

    suspend fun getFeedInfoV2(
            feedId: Long
    ): JResponse<Feed> {
        return requester.getFeedInfoV2Async(feedId).awaitOrError()
    }

    suspend fun publishFeedV2(feedPublish: FeedPublishParam): JResponse<Feed> {
        // A fixed string literal is passed as the first argument, and the publish data goes by
        // parameter name.
        return requester.publishFeedV2Async("1.2.5", feedPublishParam = feedPublish).awaitOrError()
    }

    suspend fun finishBrowseRank(): JResponse<RankPageEndInfo> {
        return requester.finishBrowseRankAsync().awaitOrError()
    }

    fun clearCache() {
        // This removes only the stored records; publishQueue in memory keeps its entries.
        PublishRepo.deleteAllPublish()
    }

}
