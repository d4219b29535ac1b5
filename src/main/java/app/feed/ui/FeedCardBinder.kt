/*
 * Fills one feed card view from a Feed item: text fields, counts and avatar first, then the media
 * area chosen by feed type, then the audit badge and the click listeners. The binder is called as
 * a (View, Feed, Int) function, so one view can be rebound to another item and position; every
 * child is looked up on that view with findViewById. Constraint anchors are rewritten on each bind
 * so that the player, the picture grid and the goal card stack under whichever view above them is
 * present. Strings, cover sizing, the goal tag view and card touches come from the fragment held
 * in adapter.
 */
package app.feed.ui

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.insistDayStyle
import app.common.util.loadAvatar
import app.common.util.scaleText
import app.device.util.FontManager
import app.eventbus.ViewIds
import app.flag.misc.ImageUrlUtil.ImageSize
import app.passport.helper.getColorCompat
import app.passport.helper.setSize
import app.passport.helper.setVisibleOrGone
import app.pingback.SourceSet
import app.ui.job.FormatUtilsKt
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.RoundImageView
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.Feed.FeedType
import com.iqiyi.flag.data.model.ImageFeed
import com.iqiyi.flag.data.model.VideoFeed
import com.iqiyi.flag.feed.widget.PictureGrid
import com.iqiyi.flag.player.ListPlayerView

/**
 * Implementing Function3 lets an instance be passed wherever a (View, Feed, Int) -> Unit is
 * expected. The adapter field is used for string lookup, computeCoverSize, userId,
 * findGoalDaysTagView and onFeedClick.
 */
class FeedCardBinder(@JvmField val adapter: BaseProfileFeedFragment) : Function3<View, Feed, Int, Unit> {
    override operator fun invoke(view: View, feed: Feed, position: Int) {
        view.apply {
            findViewById<TextView>(ViewIds.tv_user_name).text = feed.userProfile?.nickname
            findViewById<TextView>(ViewIds.tv_feed_date_or_tag).text =
                FormatUtilsKt.formatRelativeTime(feed.createTime, System.currentTimeMillis())
            findViewById<TextView>(ViewIds.tv_feed_description).text = feed.text
            // The same day-count string, the number followed by one fixed suffix character and
            // styled by insistDayStyle, is written to two separate TextViews.
            findViewById<TextView>(ViewIds.tv_goal_days).text =
                "${feed.insistingDays.toString()}\u5929".insistDayStyle()
            findViewById<TextView>(ViewIds.tv_goal_days_under_avatar).text =
                "${feed.insistingDays.toString()}\u5929".insistDayStyle()
            findViewById<TextView>(ViewIds.tv_goal_name).text = feed.goalInfo?.name
            findViewById<TextView>(ViewIds.tv_task_info).text =
                String.format(adapter.getString(R.string.task_format), feed.taskInfo?.description)
            // Only an explicit true selects the clap icon; a null likedByUser is shown as not
            // liked.
            findViewById<ImageView>(ViewIds.iv_clap).isSelected = feed.likedByUser == true
            // The typeface is set again on every bind rather than once, so each rebound view ends
            // up with the bold DIN face.
            findViewById<TextView>(ViewIds.tv_clap_num).typeface = FontManager.INSTANCE.dinBoldTypeFace
            findViewById<TextView>(ViewIds.tv_clap_num).text = FormatUtilsKt.formatCount(
                feed.statistics?.likeCount, adapter.getString(R.string.message_clap), false
            )
            findViewById<TextView>(ViewIds.tv_comment_num).typeface = FontManager.INSTANCE.dinBoldTypeFace
            findViewById<TextView>(ViewIds.tv_comment_num).text = FormatUtilsKt.formatCount(
                feed.statistics?.commentCount, adapter.getString(R.string.message_comment), false
            )
            // The avatar URL is scaled to the 300x300 size before loading; a missing profile or
            // avatar passes null to loadAvatar.
            findViewById<RoundImageView>(ViewIds.iv_avatar).loadAvatar(
                feed.userProfile?.avatar?.scaleText(ImageSize.W300_H300)
            )

            val feedDescription = feed.text

            val feedGrid = findViewById<PictureGrid>(ViewIds.picture_grid_feeds)

            // With a null or blank description, both the player card and the picture grid are
            // anchored under the avatar; otherwise they sit under the description text. The
            // player's params are assigned back inside apply, while the grid's params are assigned
            // after the if.
            val gridParams = if (feedDescription.isNullOrBlank()) {
                (findViewById<CardView>(ViewIds.cv_feed_player).layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        topToBottom = R.id.iv_avatar
                        findViewById<CardView>(ViewIds.cv_feed_player).layoutParams = this
                    }
                (feedGrid.layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        topToBottom = R.id.iv_avatar
                    }
            } else {
                (findViewById<CardView>(ViewIds.cv_feed_player).layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        topToBottom = R.id.tv_feed_description
                        findViewById<CardView>(ViewIds.cv_feed_player).layoutParams = this
                    }
                (feedGrid.layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        topToBottom = R.id.tv_feed_description
                    }
            }

            // Assigning layoutParams back, rather than only mutating the object returned by the
            // getter, makes the view take the new topToBottom anchor.
            feedGrid.layoutParams = gridParams

            // 设置坚持目标标签
            adapter.findGoalDaysTagView(view).setBackgroundResource(
                when {
                    // The lowest matching threshold picks the tag background; for example, 45 days
                    // fails < 7 and < 30 but passes < 90, giving bg_goal_thirty_day, and 365 or
                    // more falls through to bg_goal_one_year.
                    feed.insistingDays < 7 -> R.drawable.bg_goal_one_day
                    feed.insistingDays < 30 -> R.drawable.bg_goal_seven_day
                    feed.insistingDays < 90 -> R.drawable.bg_goal_thirty_day
                    feed.insistingDays < 365 -> R.drawable.bg_goal_ninety_day
                    else -> R.drawable.bg_goal_one_year
                }
            )

            // Each branch shows at most one of the player card and the picture grid, then anchors
            // the goal card directly under the view left visible, or under the description for
            // text feeds.
            when (feed.getFeedTypeEnum()) {
                FeedType.VIDEO -> findViewById<CardView>(ViewIds.cv_feed_player).setVisibleOrGone(true)
                    .also { findViewById<PictureGrid>(ViewIds.picture_grid_feeds).setVisibleOrGone(false) }
                    .also {
                        (findViewById<CardView>(ViewIds.cv_goal).layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                topToBottom = R.id.cv_feed_player
                                findViewById<CardView>(ViewIds.cv_goal).layoutParams = this
                            }
                    }.also {
                        // Without content the rest of the card is left unbound
                        if (feed.feedContent.isNullOrEmpty())
                            // Because also is inline, this return leaves invoke itself, so the
                            // audit badge, the task icon and every click listener further down are
                            // not set on this call.
                            return
                        val feedContent = feed.feedContent

                        // Only the first content item is used, and it must be a VideoFeed, or the
                        // cast throws.
                        val videoFeed = feedContent!![0] as VideoFeed
                        val w: Int
                        val h: Int
                        // Landscape and square videos get a px520 x px320 box, and portrait videos
                        // get px360 x px520; a 1080x1080 video takes the first branch because
                        // width >= height holds.
                        if (videoFeed.width >= videoFeed.height) {
                            w = resources.getDimensionPixelSize(R.dimen.px520)
                            h = resources.getDimensionPixelSize(R.dimen.px320)
                        } else {
                            w = resources.getDimensionPixelSize(R.dimen.px360)
                            h = resources.getDimensionPixelSize(R.dimen.px520)
                        }

                        findViewById<CardView>(ViewIds.cv_feed_player).setSize(w, h)
                        findViewById<ListPlayerView>(ViewIds.player_view).apply {
                            // The player receives the same box size that was set on its card, a
                            // start position of 0, and a source set whose page is the profile's
                            // userId.
                            bindFeedVideoInfo(
                                videoFeed, feed.feedId, feed.userProfile?.uid,
                                w, h, 0L,
                                SourceSet(
                                    rpage = adapter.userId,
                                    block = "dyna_blk",
                                    rseat = "video_click"
                                )
                            )
                        }
                    }
                FeedType.IMAGE, FeedType.MULTI_IMAGE ->
                    findViewById<CardView>(ViewIds.cv_feed_player).setVisibleOrGone(false)
                        .also {
                            findViewById<PictureGrid>(ViewIds.picture_grid_feeds).setVisibleOrGone(
                                true
                            )
                        }
                        .also {
                            (findViewById<CardView>(ViewIds.cv_goal).layoutParams as ConstraintLayout.LayoutParams)
                                .apply {
                                    topToBottom = R.id.picture_grid_feeds
                                    findViewById<CardView>(ViewIds.cv_goal).layoutParams = this
                                }
                        }.also {
                            // Without content the rest of the card is left unbound
                            if (feed.feedContent.isNullOrEmpty())
                                return
                            val feedContent = feed.feedContent

                            // Collect the image urls
                            val imageContents = feedContent!!
                                .map {
                                    // Every content item is cast to ImageFeed, and a null url
                                    // becomes an empty string, so the list keeps one entry per
                                    // content item in the same order as feedContent.
                                    val image = it as ImageFeed
                                    image.url ?: ""
                                }

                            if (feed.getFeedTypeEnum() == FeedType.IMAGE) {
                                // A single image is sized from its own width and height through
                                // the fragment's computeCoverSize, and that cover size is applied
                                // to the grid.
                                val coverSize = adapter.computeCoverSize(
                                    (feedContent!![0] as ImageFeed).width,
                                    (feedContent!![0] as ImageFeed).height
                                )

                                findViewById<PictureGrid>(ViewIds.picture_grid_feeds).setSize(
                                    coverSize.x, coverSize.y
                                )

                                // The image request size follows the cover shape: taller than wide
                                // picks W528_H708, wider than tall picks W1125_H843, and an
                                // exactly square cover picks W1080_H1080.
                                val size = when {
                                    coverSize.x < coverSize.y -> ImageSize.W528_H708
                                    coverSize.x > coverSize.y -> ImageSize.W1125_H843
                                    else -> ImageSize.W1080_H1080
                                }

                                findViewById<PictureGrid>(ViewIds.picture_grid_feeds).setUrls(
                                    imageContents.map { it.scaleText(size) }
                                )
                            } else {
                                // Several images share a grid that is always px520 wide, and its
                                // height depends on the count: up to 3 images give px168, 4 to 6
                                // give px344, and more than 6 give px520; for example, 5 images
                                // get px344.
                                val contentHeight = when {
                                    feedContent!!.size > 6 -> resources.getDimensionPixelSize(
                                        R.dimen.px520
                                    )
                                    feedContent!!.size <= 3 -> resources.getDimensionPixelSize(
                                        R.dimen.px168
                                    )
                                    else -> resources.getDimensionPixelSize(R.dimen.px344)
                                }

                                findViewById<PictureGrid>(ViewIds.picture_grid_feeds).setSize(
                                    resources.getDimensionPixelSize(R.dimen.px520),
                                    contentHeight
                                )

                                // Grid thumbnails always request the 300x300 size, whatever the
                                // original image dimensions are.
                                findViewById<PictureGrid>(ViewIds.picture_grid_feeds).setUrls(
                                    imageContents.map { it.scaleText(ImageSize.W300_H300) }
                                )
                            }

                            // The picture listener receives the same URL list that was bound to
                            // the grid, together with this view, the binder, the feed and the
                            // position.
                            findViewById<PictureGrid>(ViewIds.picture_grid_feeds).setOnItemClickListener(
                                PictureClickListener(
                                    this,
                                    imageContents,
                                    this@FeedCardBinder,
                                    feed,
                                    position
                                )
                            )
                        }
                // Text feeds hide both media views, and the goal card then anchors under the
                // description, even when that description is blank.
                FeedType.TEXT -> findViewById<CardView>(ViewIds.cv_feed_player).setVisibleOrGone(
                    false
                )
                    .also {
                        findViewById<PictureGrid>(ViewIds.picture_grid_feeds).setVisibleOrGone(false)
                    }
                    .also {
                        (findViewById<CardView>(ViewIds.cv_goal).layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                topToBottom = R.id.tv_feed_description
                                findViewById<CardView>(ViewIds.cv_goal).layoutParams = this
                            }
                    }
            }

            // the list's own touches on the card (its day tag, goal card, clap anchor); the menu opens from iv_more
            adapter.onFeedClick(this, feed)

            // 设置审核状态文字
            feed.state.takeIf { it == 0 }?.let {
                findViewById<CardView>(ViewIds.cv_audit_state).setCardBackgroundColor(
                    getColorCompat(
                        context,
                        R.color.colorGoalBg
                    )
                )
                findViewById<TextView>(ViewIds.tv_audit_state).setTextColor(
                    getColorCompat(
                        context,
                        R.color.JTextMajor
                    )
                )
                findViewById<TextView>(ViewIds.tv_audit_state).text =
                    context.getString(R.string.feed_auditing)
            } ?: feed.state.takeIf { it == 2 }?.let {
                findViewById<CardView>(ViewIds.cv_audit_state).setCardBackgroundColor(
                    getColorCompat(context, R.color.taskPublishFailure)
                )
                findViewById<TextView>(ViewIds.tv_audit_state).setTextColor(
                    getColorCompat(context, R.color.white)
                )
                findViewById<TextView>(ViewIds.tv_audit_state).text =
                    context.getString(R.string.feed_audit_fail)
            }

            // Any state other than 0 or 2 hides the audit badge, so colours left from an earlier
            // bind stay hidden.
            findViewById<CardView>(ViewIds.cv_audit_state).setVisibleOrGone(
                feed.state == 0 || feed.state == 2
            )

            // The tap area for a failed audit is shown only for state 2, and that is the only case
            // where its delete listener below can be reached.
            findViewById<View>(ViewIds.v_audit_fail_click_area).setVisibleOrGone(
                feed.state == 2
            )

            /***** 设置点击事件 *****/
            // 头像点击事件
            val avatarClickListener = AvatarClickListener(this, this@FeedCardBinder, feed, position)
            // Each listener is built fresh on every bind and captures the current feed and
            // position, so a recycled view never reports the item it showed before.
            findViewById<View>(ViewIds.v_profile_area).setOnClickListener(avatarClickListener)

            // 点赞点击事件
            val clapClickListener = ClapClickListener(this, this@FeedCardBinder, feed, position)
            // The clap icon and its count share one listener instance, and the comment icon and
            // count do the same below.
            findViewById<ImageView>(ViewIds.iv_clap).setOnClickListener(clapClickListener)
            findViewById<TextView>(ViewIds.tv_clap_num).setOnClickListener(clapClickListener)

            // 评论点击事件
            val commentClickListener = CommentClickListener(this@FeedCardBinder, feed, position)
            findViewById<ImageView>(ViewIds.iv_comment).setOnClickListener(commentClickListener)
            findViewById<TextView>(ViewIds.tv_comment_num).setOnClickListener(commentClickListener)

            // 点击更多
            val clickMoreListener = MoreClickListener(this, this@FeedCardBinder, feed, position)
            findViewById<ImageView>(ViewIds.iv_more).setOnClickListener(clickMoreListener)

            // 点击目标
            val clickGoalListener = GoalClickListener(this, this@FeedCardBinder, feed, position)
            findViewById<TextView>(ViewIds.tv_goal_name).setOnClickListener(clickGoalListener)

            val task = feed.taskInfo
            // 点击任务
            findViewById<TextView>(ViewIds.tv_task_info).setCompoundDrawablesWithIntrinsicBounds(
                when (task?.type) {
                    // Task types 1, 2 and 3 each map to their own start icon; any other type, or a
                    // missing taskInfo, gets the growth icon.
                    1 -> R.drawable.ic_mine_love
                    2 -> R.drawable.ic_mine_happiness
                    3 -> R.drawable.ic_mine_health
                    else -> R.drawable.ic_mine_growth
                }, 0, 0, 0
            )

            val clickTaskListener = TaskClickListener(this, this@FeedCardBinder, feed, position)
            findViewById<TextView>(ViewIds.tv_task_info).setOnClickListener(clickTaskListener)

            // 点击审核失败区域
            val deleteClickListener = DeleteClickListener(this, this@FeedCardBinder, feed, position)
            findViewById<View>(ViewIds.v_audit_fail_click_area).setOnClickListener(
                deleteClickListener
            )

            // 点击卡片本身
            val clickCardListener = FeedGoalClickListener(this@FeedCardBinder, feed, position)
            // The card's own click listener is set last, on the root view, and covers every tap
            // that no child listener above takes.
            setOnClickListener(clickCardListener)
        }
    }
}
