/*
 * Supplies pages to a vertical feed pager. Video feeds bind into player pages and every other feed
 * into swipeable image pages. When the view controller supplies a layout id, one extra page is
 * appended after the feeds to show an end, empty, loading or error state. getItemCount,
 * getItemViewType and itemAt all apply the same rule, so the trailing position equals feeds.size()
 * only while getLayoutResId() is non-null. onCreateViewHolder turns a view type into a holder, and
 * onBindViewHolder fills it from itemAt, giving each holder its feed plus click, like and pager
 * listeners built around that holder.
 */
package app.bulletin.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.LikeView;
import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.app.view.RoundImageView;
import com.iqiyi.flag.data.model.EmptyPageType;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.FeedContent;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.RankPageEndInfo;
import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.data.model.VideoFeed;

import app.common.util.AppUtilsKt;
import app.device.util2.AppLog;
import app.eventbus.ViewIds;
import e.k.f.B.comment.PlayerCallback;
import e.k.f.B.feed.CommentDanmakuHolder;
import e.k.f.B.feed.DanmakuViewHolder;
import e.k.f.B.feed.GoalClickAction;
import e.k.f.B.feed.CommentDanmakuGoalClickAction;
import e.k.f.B.feed.FeedLikeListener;
import e.k.f.B.feed.PagerChangeListener;
import e.k.f.B.feed.RankEndViewHolder;
import e.k.f.B.feed.UserClickListener;
import e.k.f.B.feed.CommentDanmakuUserClickListener;
import app.flag.animation.TimeFormatUtilsKt;
import app.passport.helper.PassportUtilsKt;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by position. The adapter never edits it, so code that changes it is the
     * only thing that can keep the item count and positions in step.
     */
    public final List<Feed> feeds;
    /**
     * Listeners are held weakly and passed on to the holders created in onCreateViewHolder.
     * feedActionRef and pagerHelperRef go to both feed holders, and emptyPageActionRef and
     * pagerHelperRef go to the trailing holder.
     */
    public final WeakReference<ItemActionListener> feedActionRef;
    public final WeakReference<PlayerCallback> pagerHelperRef;
    public final WeakReference<InteractionListener> emptyPageActionRef;
    /**
     * Provides the optional trailing layout id and, through loadInitial(), the trailing item's
     * content. The image-page holders and their pager adapters also receive it.
     */
    @NotNull
    public final BaseXInteractionViewController viewController;

    public FeedAdapter(@NotNull List<Feed> feeds, @NotNull WeakReference<ItemActionListener> feedActionRef, @NotNull WeakReference<PlayerCallback> pagerHelperRef, @NotNull WeakReference<InteractionListener> emptyPageActionRef, @NotNull BaseXInteractionViewController viewController) {
        this.feeds = feeds;
        this.feedActionRef = feedActionRef;
        this.pagerHelperRef = pagerHelperRef;
        this.emptyPageActionRef = emptyPageActionRef;
        this.viewController = viewController;
    }

    /**
     * Binding is chosen by holder class rather than by view type. Feed holders bind only when the
     * item is a Feed, and the trailing holder binds only when the item is a Pair. A position for
     * which itemAt returns null is skipped entirely.
     */
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DanmakuViewHolder) {
            // itemAt rather than feeds.get, so an out-of-range position yields null instead of
            // throwing.
            Object item = itemAt(position);
            if (item != null && item instanceof Feed) {
                DanmakuViewHolder feedViewHolder = (DanmakuViewHolder) holder;
                Feed feed = (Feed) item;
                // The holder records the feed and position of its latest bind, replacing whatever
                // an earlier item left there when the holder is recycled.
                feedViewHolder.feed = feed;
                feedViewHolder.lastIndex = position;
                Integer state = feed.getState();
                // states 2 and 3 mark a feed that can no longer be shown
                if (state == null || state != 2 && state != 3) {
                    // For a valid video feed, the thumbnail and empty view are hidden and the
                    // player surface is shown. This undoes the invalid-feed state the holder may
                    // carry from an earlier bind.
                    ImageView thumbView = (ImageView) feedViewHolder.itemView.findViewById(ViewIds.iv_video_thumb);
                    PassportUtilsKt.setVisibleOrGone(thumbView, false);
                    PassportUtilsKt.setVisibleOrGone(feedViewHolder.itemView.findViewById(ViewIds.lv_empty), false);
                    PassportUtilsKt.setVisibleOrGone(feedViewHolder.itemView.findViewById(ViewIds.txv_player_surface), true);
                    // The cover comes only from the first content entry, and only when that entry
                    // is a VideoFeed. A null or empty content list leaves the cover view
                    // untouched.
                    List<FeedContent> feedContents = feed.getFeedContent();
                    if (feedContents != null && !feedContents.isEmpty()) {
                        FeedContent content = feedContents.get(0);
                        if (content instanceof VideoFeed) {
                            ImageView coverView = (ImageView) feedViewHolder.itemView.findViewById(ViewIds.iv_player_video_cover);
                            AppUtilsKt.loadImage(coverView, ((VideoFeed) content).getStaticCoverUrl());
                        }
                    }

                    TextView contentView = (TextView) feedViewHolder.itemView.findViewById(ViewIds.tv_feed_content);
                    String text = feed.getText();
                    // Null text, and a missing goal or goal name, both fall back to an empty
                    // string before styling.
                    if (text == null) {
                        text = "";
                    }

                    Context context = feedViewHolder.itemView.getContext();
                    Goal2 goalInfo = feed.getGoalInfo();
                    String goalName;
                    if (goalInfo == null || (goalName = goalInfo.getName()) == null) {
                        goalName = "";
                    }

                    // contentStyle receives a GoalClickAction bound to this holder and feed. The
                    // LinkMovementMethod set just after lets clickable spans in the styled text
                    // respond to taps, which a TextView without a movement method would not pass
                    // on.
                    contentView.setText(AppUtilsKt.contentStyle(text, context, goalName, new GoalClickAction(feedViewHolder, feed)));
                    contentView = (TextView) feedViewHolder.itemView.findViewById(ViewIds.tv_feed_content);
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    RoundImageView avatarView = (RoundImageView) feedViewHolder.itemView.findViewById(ViewIds.iv_feed_user);
                    UserModel userProfile = feed.getUserProfile();
                    // Without a user profile, both the avatar and the nickname are set from null.
                    AppUtilsKt.loadAvatar(avatarView, userProfile != null ? userProfile.getAvatar() : null);
                    TextView userView = (TextView) feedViewHolder.itemView.findViewById(ViewIds.tv_feed_user);
                    UserModel nicknameProfile = feed.getUserProfile();
                    userView.setText(nicknameProfile != null ? nicknameProfile.getNickname() : null);
                    // One listener instance serves both the avatar and the nickname, so a tap on
                    // either behaves the same.
                    UserClickListener userClickListener = new UserClickListener(feedViewHolder, feed);
                    ((RoundImageView) feedViewHolder.itemView.findViewById(ViewIds.iv_feed_user)).setOnClickListener(userClickListener);
                    ((TextView) feedViewHolder.itemView.findViewById(ViewIds.tv_feed_user)).setOnClickListener(userClickListener);
                    TextView timeView = (TextView) feedViewHolder.itemView.findViewById(ViewIds.tv_feed_time);
                    // feed_publish_time is used as a format string with one slot. That slot is
                    // filled with the creation time rendered relative to
                    // System.currentTimeMillis() at the moment of binding.
                    String timeFormat = feedViewHolder.itemView.getContext().getString(R.string.feed_publish_time);
                    Object[] formatArgs = new Object[]{TimeFormatUtilsKt.formatRelativeTime(feed.getCreateTime(), System.currentTimeMillis())};
                    String timeText = String.format(timeFormat, Arrays.copyOf(formatArgs, formatArgs.length));
                    timeView.setText(timeText);
                    ((LikeView) feedViewHolder.itemView.findViewById(ViewIds.like_view)).setLikeViewListener(new FeedLikeListener(feedViewHolder, feed));
                    String feedText = String.valueOf(feed);
                    // Each successful bind logs the position and the feed's string form.
                    AppLog.debug(DanmakuViewHolder.class, position + ".bindData " + feedText);
                    return;
                }

                // For an invalid video feed, the empty view shows the feed_invalid message and the
                // player surface is hidden.
                LoadingView emptyView = (LoadingView) feedViewHolder.itemView.findViewById(ViewIds.lv_empty);
                emptyView.showEmptyStatus(feedViewHolder.itemView.getContext().getString(R.string.feed_invalid), 0, null);
                TextureView surfaceView = (TextureView) feedViewHolder.itemView.findViewById(ViewIds.txv_player_surface);
                PassportUtilsKt.setVisibleOrGone(surfaceView, false);
            }
        } else if (holder instanceof CommentDanmakuHolder) {
            Object item = itemAt(position);
            if (item != null && item instanceof Feed) {
                CommentDanmakuHolder imageViewHolder = (CommentDanmakuHolder) holder;
                Feed feed = (Feed) item;
                imageViewHolder.feed = feed;
                imageViewHolder.currentIndex = position;
                Integer state = feed.getState();
                // The same validity rule as the video branch applies: a null state, or any state
                // other than 2 or 3, counts as showable.
                if (state == null || state != 2 && state != 3) {
                    // A new FeedImagePagerAdapter is built on every bind and stored on the holder.
                    // PictureViewFinder later reads it from there to find the current picture.
                    imageViewHolder.parserHolder = new FeedImagePagerAdapter(feed, position, imageViewHolder.feedActionRef, imageViewHolder.viewController);
                    ViewPager imagePager = (ViewPager) imageViewHolder.itemView.findViewById(ViewIds.vp_images);
                    imagePager.setAdapter(imageViewHolder.parserHolder);
                    // Existing page-change listeners are cleared before one is added. Otherwise a
                    // recycled holder would keep firing listeners built for feeds it showed
                    // earlier.
                    imagePager.clearOnPageChangeListeners();
                    ((ViewPager) imageViewHolder.itemView.findViewById(ViewIds.vp_images)).addOnPageChangeListener(new PagerChangeListener(imageViewHolder));
                    TextView contentView = (TextView) imageViewHolder.itemView.findViewById(ViewIds.tv_feed_content);
                    String text = feed.getText();
                    if (text == null) {
                        text = "";
                    }

                    Context context = imageViewHolder.itemView.getContext();
                    Goal2 goalInfo = feed.getGoalInfo();
                    String goalName;
                    if (goalInfo == null || (goalName = goalInfo.getName()) == null) {
                        goalName = "";
                    }

                    // Styled the same way as the video branch, but with the image holder's goal
                    // click action.
                    contentView.setText(AppUtilsKt.contentStyle(text, context, goalName, new CommentDanmakuGoalClickAction(imageViewHolder, feed)));
                    contentView = (TextView) imageViewHolder.itemView.findViewById(ViewIds.tv_feed_content);
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    RoundImageView avatarView = (RoundImageView) imageViewHolder.itemView.findViewById(ViewIds.iv_feed_user);
                    UserModel userProfile = feed.getUserProfile();
                    AppUtilsKt.loadAvatar(avatarView, userProfile != null ? userProfile.getAvatar() : null);
                    TextView userView = (TextView) imageViewHolder.itemView.findViewById(ViewIds.tv_feed_user);
                    UserModel nicknameProfile = feed.getUserProfile();
                    userView.setText(nicknameProfile != null ? nicknameProfile.getNickname() : null);
                    CommentDanmakuUserClickListener userClickListener = new CommentDanmakuUserClickListener(imageViewHolder, feed);
                    ((RoundImageView) imageViewHolder.itemView.findViewById(ViewIds.iv_feed_user)).setOnClickListener(userClickListener);
                    ((TextView) imageViewHolder.itemView.findViewById(ViewIds.tv_feed_user)).setOnClickListener(userClickListener);
                    TextView timeView = (TextView) imageViewHolder.itemView.findViewById(ViewIds.tv_feed_time);
                    String timeFormat = imageViewHolder.itemView.getContext().getString(R.string.feed_publish_time);
                    Object[] formatArgs = new Object[]{TimeFormatUtilsKt.formatRelativeTime(feed.getCreateTime(), System.currentTimeMillis())};
                    String timeText = String.format(timeFormat, Arrays.copyOf(formatArgs, formatArgs.length));
                    timeView.setText(timeText);
                    String feedText = String.valueOf(feed);
                    AppLog.debug(CommentDanmakuHolder.class, position + ".bindData " + feedText);
                    return;
                }

                ((LoadingView) imageViewHolder.itemView.findViewById(ViewIds.loading_pic)).showEmptyStatus(null, 0, null);
            }
        } else if (holder instanceof RankEndViewHolder) {
            Object item = itemAt(position);
            // The trailing item is the Pair returned by loadInitial(). Its first value selects the
            // state: NO_DATA, LOAD_FAIL and LOADING each show their own state. Any other first
            // value means the second value is treated as a RankPageEndInfo, and a second value of
            // another type would throw ClassCastException.
            if (item != null && item instanceof Pair) {
                Pair state = (Pair) item;
                Object pageType = state.getFirst();
                if (pageType == EmptyPageType.NO_DATA) {
                    ((RankEndViewHolder) holder).showEmptyState();
                } else if (pageType == EmptyPageType.LOAD_FAIL) {
                    ((RankEndViewHolder) holder).showErrorState();
                } else if (pageType == EmptyPageType.LOADING) {
                    ((RankEndViewHolder) holder).showLoadingState();
                } else {
                    ((RankEndViewHolder) holder).bindEndInfo((RankPageEndInfo) state.getSecond());
                }
            }
        }
    }

    // The extra trailing item exists only when the controller supplies a layout for it
    @Nullable
    public final Object itemAt(int position) {
        // Valid positions run from 0 to feeds.size() - 1, plus feeds.size() when a layout id
        // exists. For example, with three feeds and a layout id, position 3 yields loadInitial()
        // and position 4 yields null; without a layout id, position 3 already yields null.
        if (position >= 0 && position <= this.feeds.size() + (this.viewController.getLayoutResId() != null ? 1 : 0) - 1) {
            return this.viewController.getLayoutResId() != null && position == this.feeds.size() ? this.viewController.loadInitial() : this.feeds.get(position);
        } else {
            return null;
        }
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View type 1 inflates the player page and type 2 the image page. Any other type, which is
        // 0 in practice, inflates the controller's layout. getLayoutResId() is unboxed here, and
        // getItemViewType produces 0 only when that id is non-null.
        if (viewType != 1) {
            if (viewType != 2) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(this.viewController.getLayoutResId().intValue(), parent, false);
                viewHolder = new RankEndViewHolder(itemView, this.emptyPageActionRef, this.pagerHelperRef);
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_image, parent, false);
                viewHolder = new CommentDanmakuHolder(itemView, this.feedActionRef, this.pagerHelperRef, this.viewController);
            }
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_player, parent, false);
            viewHolder = new DanmakuViewHolder(itemView, this.feedActionRef, this.pagerHelperRef);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // One slot per feed plus one for the trailing item; for example, five feeds with a layout
        // id give six items.
        return this.feeds.size() + (this.viewController.getLayoutResId() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The trailing position maps to type 0. Every other position maps to 1 for a VIDEO feed
        // and to 2 for any other feed type, matching the holders built in onCreateViewHolder.
        return this.viewController.getLayoutResId() != null && position == this.feeds.size() ? 0 : (this.feeds.get(position).getFeedTypeEnum() == Feed.FeedType.VIDEO ? 1 : 2);
    }
}
