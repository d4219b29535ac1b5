/*
 * Declares the app's HTTP API as a Retrofit service interface and builds the implementation of it.
 * create() assembles an OkHttp client with two-minute timeouts and three interceptors, a Gson
 * instance that parses Feed through FeedTypeAdapter, and a Retrofit instance rooted at
 * ServerEnvironment.baseUrl, then returns a generated JRequester. Every endpoint returns a
 * Deferred wrapping JResponse, so callers await results from a coroutine. Most list endpoints page
 * with a nullable index cursor plus a size and return PaginationResult. Several operations exist
 * as separate v1 and v2 paths, sometimes with different return types.
 */
package com.iqiyi.flag.data.remote

import com.google.gson.GsonBuilder
import com.iqiyi.flag.data.local.db.entities.CommentInfo
import com.iqiyi.flag.data.local.db.entities.CommentPublishParam
import com.iqiyi.flag.data.local.db.entities.Goal
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo
import com.iqiyi.flag.data.model.AppConfigInfo
import com.iqiyi.flag.data.model.BannedUserParam
import com.iqiyi.flag.data.model.ConstellationInfo
import com.iqiyi.flag.data.model.CreateGoal2Param
import com.iqiyi.flag.data.model.CreateGoalParam
import com.iqiyi.flag.data.model.DailyTask
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.FeedPublishParam
import com.iqiyi.flag.data.model.FlagCoverList
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.data.model.GoalRateList
import com.iqiyi.flag.data.model.HistoryMessage
import com.iqiyi.flag.data.model.MusicList
import com.iqiyi.flag.data.model.MusicTag
import com.iqiyi.flag.data.model.OriginalGoal
import com.iqiyi.flag.data.model.PopularGoal
import com.iqiyi.flag.data.model.Provinces
import com.iqiyi.flag.data.model.RankPageEndInfo
import com.iqiyi.flag.data.model.RankSummary
import com.iqiyi.flag.data.model.StrategySet
import com.iqiyi.flag.data.model.Task
import com.iqiyi.flag.data.model.TaskScore
import com.iqiyi.flag.data.model.UpdateGoalParam
import com.iqiyi.flag.data.model.UserModel
import com.iqiyi.flag.data.model.WallGoal
import k.b.f.i.logging.LoggingInterceptor as JLoggingInterceptor
import com.iqiyi.flag.data.remote.interceptor.JParamInterceptor
import com.iqiyi.flag.data.remote.interceptor.LoginInterceptor
import com.iqiyi.flag.data.remote.typeadapter.FeedTypeAdapter
import com.iqiyi.flag.data.remote.utils.CoroutineCallAdapterFactory
import com.iqiyi.flag.data.remote.utils.ServerEnvironment
import kotlinx.coroutines.Deferred
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Retrofit builds the implementation from the annotations alone, so a path, HTTP method or
 * parameter name changed here changes the request on the wire. Relative paths are resolved against
 * the base URL: one with a leading slash replaces the base URL's whole path, while one without is
 * appended to it. With a base path of /api/, "v1/user/get_all_district" becomes
 * /api/v1/user/get_all_district, but "/v2/feed/get_feed_info" becomes /v2/feed/get_feed_info.
 */
interface JRequester {
    companion object {
        const val APP_KEY = "flag"
        const val MODULE_PIZZA = "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037"

        /**
         * Each call builds a new client, Gson and Retrofit instance, and reads
         * ServerEnvironment.baseUrl at that moment. A base URL that changes later therefore only
         * affects requesters created afterwards. Retrofit rejects a base URL whose path does not
         * end in a slash, so that value must keep its trailing slash.
         */
        fun create(): JRequester {
            val httpBuilder = OkHttpClient.Builder().apply {
                // Connect, read and write each get their own two-minute limit, so one slow request
                // can stay open for much longer than two minutes in total.
                connectTimeout(2, TimeUnit.MINUTES)
                readTimeout(2, TimeUnit.MINUTES)
                writeTimeout(2, TimeUnit.MINUTES)

                // OkHttp runs application interceptors in the order they are added, so the logging
                // interceptor added last sees the request after LoginInterceptor and
                // JParamInterceptor have changed it.
                addInterceptor(LoginInterceptor())
                addInterceptor(JParamInterceptor())
                addInterceptor(JLoggingInterceptor())
            }
            // A type hierarchy adapter also covers subclasses of Feed and every Feed nested in
            // PaginationResult, List or JResponse, so all Feed parsing in this interface goes
            // through FeedTypeAdapter.
            val gson = GsonBuilder()
                .registerTypeHierarchyAdapter(Feed::class.java, FeedTypeAdapter())
                .create()
            // The call adapter factory is registered so that the Deferred return types can be
            // adapted, and the Gson converter handles both @Body serialization and response
            // parsing.
            return Retrofit.Builder()
                .baseUrl(ServerEnvironment.baseUrl)
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpBuilder.build())
                .build()
                .create(JRequester::class.java)
        }
    }

    /**
     * Sends feed_id as a query parameter on a POST with no body. reportFeedAsync calls the v2 path
     * of the same name.
     */
    @POST("v1/feed/auth/report_illegal")
    fun reportIllegalAsync(@Query("feed_id") feedId: Long): Deferred<JResponse<Boolean>>

    @GET("/v2/feed/get_feed_info")
    @Headers("ignoreLogin: true")
    fun getFeedInfoV2Async(@Query("feed_id") feedId: Long): Deferred<JResponse<Feed>>

    @GET("v1/user/get_all_district")
    fun getAllDistrict(): Deferred<JResponse<Provinces>>

    /**
     * Retrofit omits a query parameter whose value is null. Passing a null index therefore sends
     * only size, which is how callers request the first page.
     */
    @GET("/v1/goal/auth/get_cover_list")
    fun getCoverImageListAsync(
        @Query("index") index: Long?,
        @Query("size") size: Long
    ): Deferred<JResponse<FlagCoverList>>

    @GET("/v1/goal/get_goal_detail")
    @Headers("ignoreLogin: true")
    fun getGoalDetailAsync(@Query("goal_id") goalId: Long): Deferred<JResponse<Goal>>

    /**
     * Same paging scheme as the cover list, but size is an Int here and a Long there.
     */
    @GET("v1/goal/get_recommended_goals")
    fun getRecommendedGoalsAsync(
        @Query("index") index: Long?,
        @Query("size") size: Int
    ): Deferred<JResponse<PaginationResult<OriginalGoal>>>

    @POST("/v1/goal/auth/create_goal")
    fun createGoalAsync(@Body createGoalParam: CreateGoalParam): Deferred<JResponse<Boolean>>

    /**
     * The goal id travels in the query string while the edited fields go as a JSON body serialized
     * by the Gson instance from create().
     */
    @POST("/v1/goal/auth/edit_goal")
    fun updateGoalAsync(
        @Query("goal_id") goalId: Long,
        @Body updateGoalParam: UpdateGoalParam
    ): Deferred<JResponse<Boolean>>

    @POST("/v1/goal/auth/delete_goal")
    @FormUrlEncoded
    fun deleteGoalAsync(
        @Field("goal_id") goalId: Long
    ): Deferred<JResponse<Boolean>>

    @POST("/v1/ix/goal/care")
    @FormUrlEncoded
    fun careGoalAsync(
        @Field("goal_id") goalId: Long
    ): Deferred<JResponse<Boolean>>

    @POST("v1/ix/goal/cancel_care")
    @FormUrlEncoded
    fun cancelCareGoalAsync(
        @Field("goal_id") goalId: Long
    ): Deferred<JResponse<Boolean>>

    @POST("v1/ix/goal/cancel_encourage")
    @FormUrlEncoded
    fun cancelEncourageGoalAsync(
        @Field("goal_id") goalId: Long
    ): Deferred<JResponse<Boolean>>

    @POST("v1/ix/goal/encourage")
    @FormUrlEncoded
    fun encourageGoalAsync(
        @Field("goal_id") goalId: Long
    ): Deferred<JResponse<Boolean>>

    /**
     * All four parameters are non-null, so the first page needs an explicit index value; nothing
     * here supplies a default.
     */
    @GET("v1/ix/goal/encourage_list")
    fun getGoalRateListAsync(
        @Query("goal_id") goalId: Long,
        @Query("type") type: Int,
        @Query("index") index: Long,
        @Query("size") size:Int
    ): Deferred<JResponse<GoalRateList>>

    @POST("/v1/ix/feed/dislike")
    fun dislikeFeed(@Query("feed_id") feedId:Long): Deferred<JResponse<Boolean>>

    @POST("/v1/ix/feed/like")
    fun likeFeed(@Query("feed_id") feedId:Long): Deferred<JResponse<Boolean>>

    /**
     * A null delta drops the delta parameter entirely and leaves the amount to the server. The
     * Long result is passed back unchanged.
     */
    @POST("v1/goal/auth/give_heart")
    fun giveHeartAsync(
        @Query("goal_id") goalId: Long,
        @Query("delta") delta: Int?
    ): Deferred<JResponse<Long>>

    @GET("v1/goal/auth/get_user_heart_count")
    fun getUserHeartCountAsync(): Deferred<JResponse<Int>>

    /**
     * The insisting and finished variants differ only by path, and both take target_uid to choose
     * whose goals are listed.
     */
    @GET("v1/goal/get_insisting_goals")
    fun getInsistingGoalsAsync(
        @Query("index") index: Long?,
        @Query("size") size: Int,
        @Query("target_uid") targetUid: Long
    ): Deferred<JResponse<PaginationResult<Goal>>>

    @GET("v1/goal/get_finished_goals")
    fun getFinishedGoalsAsync(
        @Query("index") index: Long?,
        @Query("size") size: Int,
        @Query("target_uid") targetUid: Long
    ): Deferred<JResponse<PaginationResult<Goal>>>

    @GET("v1/goal/wall/get_unchecked_goals")
    fun getUncheckedGoalsAsync(
        @Query("index") index: Long?,
        @Query("size") size: Int
    ): Deferred<JResponse<PaginationResult<WallGoal>>>

    @GET("v1/goal/get_primed_goals")
    fun getPrimedGoalsAsync(
        @Query("index") index: Long?,
        @Query("size") size: Int
    ): Deferred<JResponse<PaginationResult<Goal>>>

    /**
     * The v1 and v2 variants take identical parameters and return the same type, so switching
     * between them only changes the path.
     */
    @GET("/v1/feed/get_goal_feeds")
    @Headers("ignoreLogin: true")
    fun getGoalFeedsAsync(
        @Query("index") index: Long?,
        @Query("size") size: Int,
        @Query("goal_id") goalId: Long
    ): Deferred<JResponse<PaginationResult<Feed>>>

    @GET("/v2/feed/get_goal_feeds")
    @Headers("ignoreLogin: true")
    fun getGoalFeedsV2Async(
        @Query("index") index: Long?,
        @Query("size") size: Int,
        @Query("goal_id") goalId: Long
    ): Deferred<JResponse<PaginationResult<Feed>>>

    @GET("v2/goal/get_goal_se_detail")
    fun getGoal2DetailAsync(
        @Query("goal_id") goalId: Long
    ): Deferred<JResponse<Goal2>>

    /**
     * Unlike v1 createGoalAsync, which returns Boolean, the v2 create returns a Long.
     * editGoal2Async reuses the same CreateGoal2Param body type.
     */
    @POST("v2/goal/auth/create_goal")
    fun createGoal2Async(
        @Body createGoalParam: CreateGoal2Param
    ): Deferred<JResponse<Long>>

    @POST("v2/goal/auth/edit_goal")
    fun editGoal2Async(
        @Query("goal_id") goalId: Long,
        @Body createGoalParam: CreateGoal2Param
    ): Deferred<JResponse<Boolean>>

    @POST("v2/goal/join_goal")
    fun joinGoal2Async(
        @Query("goal_id") goalId: Long
    ): Deferred<JResponse<Boolean>>

    @POST("v2/goal/leave_goal")
    fun leaveGoal2Async(
        @Query("goal_id") goalId: Long
    ): Deferred<JResponse<Boolean>>

    @GET("v1/feed/under_wall_latest_feeds")
    fun getUnderWallLatestFeedsAsync(
        @Query("index") index: Long?,
        @Query("size") size: Int,
        @Query("wall_id") wallId: Long
    ): Deferred<JResponse<PaginationResult<Feed>>>

    @GET("v1/feed/under_wall_feeds")
    fun getFeedsOnWallAsync(
        @Query("index") index: Long?,
        @Query("size") size: Int,
        @Query("wall_id") wallId: Long
    ): Deferred<JResponse<PaginationResult<Feed>>>

    @GET("v1/feed/get_published_feeds")
    fun getFeedsOnDiaryAsync(
        @Query("index") index: Long?,
        @Query("size") size: Int,
        @Query("target_uid") target_uid: Long
    ): Deferred<JResponse<PaginationResult<Feed>>>

    /**
     * Both task lookups are POSTs carrying only query parameters, with date sent as a Long.
     */
    @POST("v1/task/get_multi_day_task")
    fun getMultiDailyTaskAsync(
        @Query("date") date: Long,
        @Query("size") size: Int
    ): Deferred<JResponse<PaginationResult<DailyTask>>>

    @POST("v1/task/get_day_task")
    fun getDayTaskAsync(
        @Query("date") date: Long
    ): Deferred<JResponse<DailyTask>>

    @POST("v1/task/get_task_check")
    fun getTaskCheckAsync(
        @Query("task_id") taskId: Long
    ): Deferred<JResponse<Task>>

    @POST("v1/task/check/get_score")
    fun getDailyTaskScoreAsync(
        @Query("task_id") taskId: Long
    ): Deferred<JResponse<Boolean>>

    /**
     * The v1 and v2 delete calls return JResponse<Unit>, so callers learn the outcome only from
     * the JResponse wrapper.
     */
    @POST("v1/feed/auth/delete")
    fun deleteFeedAsync(
        @Query("feed_id") feedId: Long
    ): Deferred<JResponse<Unit>>
    @POST("v2/feed/auth/delete")
    fun deleteFeedV2Async(
        @Query("feed_id") feedId: Long
    ): Deferred<JResponse<Unit>>

    @GET("v1/feed/list_primed_underwall_feed")
    fun getPrimedUnderwallAsync(): Deferred<JResponse<Feed>>

    @FormUrlEncoded
    @POST("v1/user/auth/update")
    fun updateUserInfoAsync(
        @FieldMap userInfo:HashMap<String,String>
    ):Deferred<JResponse<String>>

    @POST("v1/recommend/ban_user")
    fun banUserAsync(
        @Body id:BannedUserParam
    ):Deferred<JResponse<Unit>>

    @GET("v1/feed/feed_ranking_list")
    fun getFeedRankingListAsync(): Deferred<JResponse<List<Feed>>>

    @GET("v1/user/get_other_user")
    fun getOtherUserInfoAsync(
        @Query("uid") uid: Long
    ):Deferred<JResponse<UserModel>>
    @GET("v1/user/auth/get_current_user")
    fun getSelfProfileAsync(): Deferred<JResponse<UserModel>>

    @GET("/v1/user/get_constellation_infos")
    fun getConstellationInfo() :Deferred<JResponse<ConstellationInfo>>

    @GET("/v1/audio/auth/get_audio_tags")
    fun getMusicTagListAsync(
    ): Deferred<JResponse<List<MusicTag>>>
    /**
     * Query parameters are appended in declaration order: tagId 5, size 20 and a null index give
     * ?tag_id=5&size=20.
     */
    @GET("/v1/audio/auth/get_audio_by_tag")
    fun getMusicListByTagAsync(
        @Query("tag_id") tagId:Long,
        @Query("size") size:Int,
        @Query("index") index:Long?,
    ): Deferred<JResponse<MusicList>>
    /**
     * Login is marked ignoreLogin and sends the nickname as a form field; it is the only call that
     * posts a nickname.
     */
    @FormUrlEncoded
    @POST("v1/user/auth/login")
    @Headers("ignoreLogin: true")
    fun loginAsync(@Field("nickname")nickname:String): Deferred<JResponse<UserModel>>
    @POST("v1/user/auth/logout")
    fun logoutAsync(): Deferred<JResponse<Unit>>
    @POST("/v1/incubator/pingback/startup")
    fun startupAsync(): Deferred<JResponse<Unit>>

    @POST("v1/user/auth/user_report")
    fun reportUserAsync(
        @Query("report_uid") reportUid: Long,
        ): Deferred<JResponse<Unit>>

    @POST("/v2/goal/report_illegal")
    fun reportGoalAsync(
        @Query("goal_id") goalId: Long,
    ):Deferred<JResponse<Boolean>>

    @POST("v1/wall/finish_browse_rank")
    fun finishBrowseRankAsync():Deferred<JResponse<RankPageEndInfo>>
    @GET("v1/wall/list_rank_summary")
    fun getRankSummaryAsync():Deferred<JResponse<RankSummary>>
    @GET("v1/recommend/rec_feeds")
    fun getRecommendFeedsAsync():Deferred<JResponse<List<Feed>>>
    @POST("v1/ix/goal/question")
    @FormUrlEncoded
    fun questionGoalAsync(
        @Field("goal_id") goal_id: Long
    ):Deferred<JResponse<Boolean>>
    @POST("v1/ix/goal/cancel_question")
    @FormUrlEncoded
    fun cancelQuestionGoalAsync(
        @Field("goal_id") goal_id: Long
    ):Deferred<JResponse<Boolean>>
    /**
     * Two query parameters and no body; goal_id and target_uid are both required.
     */
    @POST("v1/ix/goal/thank")
    fun thankAsync(
        @Query("goal_id") goal_id: Long,
        @Query("target_uid") target_uid: Long

    ):Deferred<JResponse<Boolean>>
    @GET("v1/control/batch_get_icontrol")
    fun fetchControlStrategyAsync(
    ): Deferred<JResponse<StrategySet>>

    @POST("/v2/feed/auth/report_illegal")
    fun reportFeedAsync(
        @Query("feed_id") feed_id:Long
    ): Deferred<JResponse<Boolean>>

    @GET("v1/task/stat/get_task_type_score")
    fun getTaskTypeScoreAsync()
        : Deferred<JResponse<List<TaskScore>>>

    @GET("v2/feed/get_task_feeds")
    fun getTaskFeedsAsync(
        @Query("task_id") taskId: Long,
        @Query("index") index: Long?,
        @Query("size") size: Int,
    ): Deferred<JResponse<PaginationResult<Feed>>>

    /**
     * A Kotlin default fills in size when the caller leaves it out: getPrimedGoalsV2Async(index =
     * null) sends only size=12. The other defaults in this interface are 6 for published feeds and
     * 20 for related goals and goal members.
     */
    @GET("/v2/goal/get_primed_goals")
    fun getPrimedGoalsV2Async(
        @Query("index") index: Long?,
        @Query("size") size: Int = 12
    ): Deferred<JResponse<PaginationResult<PopularGoal>>>

    /**
     * target_uid comes after the defaulted size, so callers who skip size must pass target_uid by
     * name.
     */
    @GET("/v2/feed/get_published_feeds")
    fun getPublishedFeedsAsync(
        @Query("index") index: Long?,
        @Query("size") size: Int = 6,
        @Query("target_uid") target_uid: Long
    ): Deferred<JResponse<PaginationResult<Feed>>>

    @GET("/v2/goal/get_user_related_approved_goals")
    fun getUserRelatedApprovedGoalsAsync(
        @Query("index") index: Long?,
        @Query("size") size: Int = 20,
        @Query("target_uid") target_uid: Long
    ): Deferred<JResponse<PaginationResult<Goal2>>>

    @GET("v2/goal/get_user_related_goals")
    fun getUserRelatedGoals2Async(
        @Query("index") index: Long?,
        @Query("size") size: Int = 20,
        @Query("target_uid") target_uid: Long
    ): Deferred<JResponse<PaginationResult<Goal2>>>

    /**
     * Every parameter is nullable and none has a default, so a null size or concern_type is left
     * out of the URL rather than replaced by a value.
     */
    @GET("v2/goal/get_concerned_goals")
    fun getConcernedGoalsAsync(
        @Query("target_uid") target_uid: Long?,
        @Query("index") index: Long?,
        @Query("size") size: Int?,
        @Query("concern_type") concerned_type: Int?
    ): Deferred<JResponse<PaginationResult<Goal2>>>

    /**
     * The parameter named target_uid is sent as goal_id, so callers must pass a goal id here.
     */
    @GET("/v2/goal/get_goal_members")
    fun getGoalMembersAsync(
        @Query("index") index: Long?,
        @Query("size") size: Int = 20,
        @Query("goal_id") target_uid: Long
    ): Deferred<JResponse<PaginationResult<UserModel>>>

    @GET("v2/goal/get_h5_url")
    fun getGoalShareUrlAsync(
        @Query("goal_id") goal_id: Long?
    ): Deferred<JResponse<String>>

    /**
     * A null target_uid omits that parameter, so only goal_id is sent.
     */
    @GET("/v2/goal/remind_goal_member")
    fun remindGoalMemberAsync(
        @Query("goal_id") goal_id: Long,
        @Query("target_uid") target_uid: Long?
    ): Deferred<JResponse<String>>

    @GET("/v1/control/get_configs")

    @Headers("ignoreLogin: true")
    fun getConfigsAsync(
    ): Deferred<JResponse<AppConfigInfo>>

    /**
     * This call pages with start and num instead of index and size. A null start omits the cursor
     * and requests the first page.
     */
    @GET("v1/msg/history/get")
    fun getHistoryMessagesAsync(
        @Query("type") type:Int,
        @Query("num") num:Int,
        @Query("start") start:Long?
    ):Deferred<JResponse<PaginationResult<HistoryMessage>>>

    /**
     * The offline messages come back grouped in a map from a String key to a list of messages, not
     * as a paged list.
     */
    @GET("v1/msg/offline/get")
    fun getOfflineMessagesAsync(
        ):Deferred<JResponse<Map<String,List<HistoryMessage>>>>

    /**
     * All ids travel in one viewids string, so the caller must join them into whatever format the
     * server expects.
     */
    @GET("v1/msg/set_private_viewed")
    fun updateViewedAsync(
        @Query("viewids") viewIds:String
    ):Deferred<JResponse<Unit>>
    /**
     * Comments are keyed by both feed_id and feed_owner_uid, and all four query parameters are
     * sent in declaration order.
     */
    @GET("/v1/ix/feed/comment_list")
    @Headers("ignoreLogin: true")
    fun getCommentList(
        @Query("feed_id") feed_id:Long,
        @Query("feed_owner_uid") feed_owner_uid:Long,
        @Query("size")size:Int,
        @Query("index") index:Long?
        ):Deferred<JResponse<PaginationResult<CommentInfo>>>
    /**
     * Two cursors are accepted: last_score and index. Each is omitted when null, so a first
     * request can pass null for both.
     */
    @GET("/v1/ix/feed/replies")

    @Headers("ignoreLogin: true")
    fun getReplyList(
        @Query("feed_id") feed_id:Long,
        @Query("comment_id") comment_id:Long,
        @Query("feed_owner_uid") feed_owner_uid:Long,
        @Query("size")size:Int,
        @Query("last_score") last_score:Long?,
        @Query("index") index:Long?,
    ):Deferred<JResponse<PaginationResult<ReplyCommentInfo>>>
    @GET("/v1/feed/get_feed_info")
    @Headers("ignoreLogin: true")
    fun getFeedInfoAsync(
        @Query("feed_id") feed_id:Long
    ):Deferred<JResponse<Feed>>
    /**
     * The comment is identified by comment_id; a null feed_id is simply left out of the query.
     */
    @POST("/v1/ix/feed/comment_delete")
    fun deleteComment(
        @Query("comment_id") comment_id:Long,
        @Query("feed_id") feed_id:Long?,
    )
    :Deferred<JResponse<Boolean>>
    /**
     * The response returns the created comment as a CommentInfo, parsed by the same Gson instance.
     */
    @POST("/v1/ix/feed/comment_publish")
    fun publishComment(
        @Body commentPublishParam:CommentPublishParam
    ):Deferred<JResponse<CommentInfo>>
    @POST("v1/feed/auth/publish")
    fun publishFeedAsync(
        @Body feedPublishParam: FeedPublishParam
    ): Deferred<JResponse<Feed>>
    /**
     * The string passed as temporaryId goes out as the app_version query parameter, next to the
     * JSON body.
     */
    @POST("v2/feed/auth/publish")
    fun publishFeedV2Async(
        @Query("app_version") temporaryId:String,
        @Body feedPublishParam: FeedPublishParam
    ): Deferred<JResponse<Feed>>
}
