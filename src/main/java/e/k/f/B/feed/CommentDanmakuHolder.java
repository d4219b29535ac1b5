/*
 * Shows a feed item's comments as scrolling danmaku over its images, and starts or stops their
 * playback on load events. The constructor configures a lazily built DanmakuContext and prepares
 * the item's DanmakuView with a lazily made parser. It then registers this holder with the player
 * callback through a weak reference. showComments swaps the shared comment list under commentsLock
 * and starts a lazily created coroutine that runs DanmakuLoopJob with this holder, while
 * drawComment adds one text at the view's current time. onLoadEnd pauses the view and cancels the
 * loop, and onLoadStart resumes a paused view and starts a fresh loop.
 */
package e.k.f.B.feed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.CommentBase;
import com.iqiyi.flag.data.local.db.entities.CommentInfo;
import com.iqiyi.flag.data.model.Feed;

import app.common.util.AppUtilsKt;
import app.passport.helper.PassportUtilsKt;
import app.eventbus.ViewIds;
import app.bulletin.detail.FeedImagePagerAdapter;
import app.bulletin.detail.BaseXInteractionViewController;
import app.bulletin.detail.ItemActionListener;
import e.k.f.B.comment.CommentCallback;
import e.k.f.B.comment.CommentCallbackExtra;
import e.k.f.B.comment.PlayerCallback;
import app.bulletin.view.DanmakuBackgroundStuffer;

import kotlin.Lazy;
import kotlin.Pair;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.DanmakuFactory;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommentDanmakuHolder extends RecyclerView.ViewHolder implements CommentCallbackExtra {
    @Nullable
    public Feed feed;
    public final WeakReference<ItemActionListener> feedActionRef;
    public final WeakReference<PlayerCallback> pagerHelperRef;
    public final BaseXInteractionViewController viewController;
    public FeedImagePagerAdapter parserHolder;
    public Job jobHandle;
    public final List<CommentInfo> comments;
    // Guards access to comments
    public final byte[] commentsLock;
    /**
     * Starts at -1, and nothing in this class changes it; it is only read through its static
     * accessor.
     */
    public int currentIndex;
    public final Lazy parser;
    public final Lazy danmakuContext;
    /**
     * True once the loop job has been started; it stops a second start and tells onLoadEnd whether
     * there is a job to cancel.
     */
    public boolean danmakuStarted;
    public final DanmakuLifecycleAdapter dataSource;
    /**
     * Set by resetPager only when it moves the image pager back to page 0; nothing here clears it.
     */
    public boolean pagerReset;

    public CommentDanmakuHolder(@NotNull View itemView, @NotNull WeakReference<ItemActionListener> feedActionRef,
            @NotNull WeakReference<PlayerCallback> pagerHelperRef, @NotNull BaseXInteractionViewController viewController) {
        super(itemView);
        this.feedActionRef = feedActionRef;
        this.pagerHelperRef = pagerHelperRef;
        this.viewController = viewController;
        this.comments = new ArrayList<>();
        this.commentsLock = new byte[0];
        this.currentIndex = -1;
        // Both values are lazy, but getDanmakuContext a few lines below forces the context during
        // construction, so it always exists once the holder does.
        this.parser = kotlin.LazyKt.lazy(CommentDanmakuEmptyParserFactory.INSTANCE);
        this.danmakuContext = kotlin.LazyKt.lazy(DanmakuConfigFactory.INSTANCE);
        this.dataSource = new DanmakuLifecycleAdapter();
        DanmakuContext config = this.getDanmakuContext();
        config.setDanmakuStyle(0, new float[0]);
        config.setDuplicateMergingEnabled(false);
        config.setScrollSpeedFactor(1.2F);
        config.setScaleTextSize(1.0F);
        // Caps danmaku of type key 1, the same type drawComment creates, at 3 lines.
        Pair[] lines = new Pair[1];
        lines[0] = new Pair<>(1, 3);
        config.setMaximumLines(kotlin.collections.MapsKt.hashMapOf(lines));
        Context context = itemView.getContext();
        DanmakuBackgroundStuffer stuffer = new DanmakuBackgroundStuffer(context);
        DanmakuLifecycleAdapter proxy = this.dataSource;
        // Install the stuffer with its proxy and hand it on to the displayer
        config.setCacheStuffer(stuffer, proxy);
        // Asks the context to prevent overlapping for type keys 5 and 1.
        Pair[] overlapping = new Pair[2];
        overlapping[0] = new Pair<>(5, true);
        overlapping[1] = new Pair<>(1, true);
        config.preventOverlapping(kotlin.collections.MapsKt.hashMapOf(overlapping));
        Context marginContext = itemView.getContext();
        config.setDanmakuMargin(AppUtilsKt.dimen(marginContext, 26));
        ((DanmakuView) itemView.findViewById(ViewIds.dv_danmaku)).setCallback(new DanmakuPresenter(itemView));
        DanmakuView danmakuView = (DanmakuView) itemView.findViewById(ViewIds.dv_danmaku);
        // The view is prepared here, before any comment exists; comments are later added one at a
        // time by drawComment rather than parsed in bulk.
        danmakuView.prepare((BaseDanmakuParser) this.parser.getValue(), this.getDanmakuContext());
        ((DanmakuView) itemView.findViewById(ViewIds.dv_danmaku)).enableDanmakuDrawingCache(false);
        // The helper is held weakly and the holder is handed over weakly too, so neither keeps the
        // other alive; if the helper is already collected, no registration happens.
        PlayerCallback pagerHelper = this.pagerHelperRef.get();
        if (pagerHelper != null) {
            pagerHelper.setCommentCallback(new WeakReference<CommentCallback>(this));
        }
    }

    /**
     * Builds a type-1 danmaku from the context's factory, styles it with padding, text size and
     * colour from resources, and adds it to the view.
     */
    public final void drawComment(String content) {
        DanmakuFactory factory = this.getDanmakuContext().mDanmakuFactory;
        BaseDanmaku danmaku = factory.createDanmaku(1, this.getDanmakuContext());
        if (danmaku != null) {
            // If the factory returns null or the view is missing, the text is dropped silently.
            if ((DanmakuView) this.itemView.findViewById(ViewIds.dv_danmaku) != null) {
                danmaku.text = content;
                Context context = this.itemView.getContext();
                danmaku.padding = AppUtilsKt.dimen(context, 30);
                danmaku.priority = 0;
                DanmakuView danmakuView = (DanmakuView) this.itemView.findViewById(ViewIds.dv_danmaku);
                // Stamping it with the view's current time makes it due immediately instead of at
                // some earlier or later playback time.
                danmaku.setTime(danmakuView.getCurrentTime());
                Context sizeContext = this.itemView.getContext();
                danmaku.textSize = AppUtilsKt.dimenPixelF(sizeContext, 24);
                Context colorContext = this.itemView.getContext();
                danmaku.textColor = PassportUtilsKt.getColorCompat(colorContext, R.color.white);
                ((DanmakuView) this.itemView.findViewById(ViewIds.dv_danmaku)).addDanmaku(danmaku);
            }
        }
    }

    @Override
    public void showComment(@NotNull CommentBase comment) {
        // A comment with null content is skipped.
        String content = comment.getContent();
        if (content != null) {
            this.drawComment(content);
        }
    }

    /**
     * Static accessors expose private state and drawComment to code outside this class without
     * changing it.
     */
    public static final List access$getComments$p(CommentDanmakuHolder holder) {
        return holder.comments;
    }

    public static final void drawCommentFor(CommentDanmakuHolder holder, String content) {
        holder.drawComment(content);
    }

    public static final byte[] access$getCommentsLock$p(CommentDanmakuHolder holder) {
        return holder.commentsLock;
    }

    public static final int access$getCurrentIndex$p(CommentDanmakuHolder holder) {
        return holder.currentIndex;
    }

    public static final WeakReference access$getFeedActionRef$p(CommentDanmakuHolder holder) {
        return holder.feedActionRef;
    }

    public static final WeakReference access$getPagerHelperRef$p(CommentDanmakuHolder holder) {
        return holder.pagerHelperRef;
    }

    @Override
    @Nullable
    public Long getCommentId() {
        // Null while no feed is bound to the holder.
        Feed feed = this.feed;
        return feed != null ? feed.getFeedId() : null;
    }

    @Override
    public void showComments(@Nullable List<CommentInfo> list) {
        // A null or empty list returns early and leaves the previous comments in place.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Clear and addAll run as one step under the lock, so a reader holding the same lock never
        // sees a half-filled list.
        synchronized (this.commentsLock) {
            this.comments.clear();
            this.comments.addAll(list);
        }
        // The loop starts only once; for example, a first call with 3 comments starts the job, and
        // a later call with 5 only replaces the list while the same job keeps running.
        if (!this.danmakuStarted && this.comments.size() > 0) {
            this.getCoroutineJob().start();
            this.danmakuStarted = true;
        }
    }

    @Override
    public void onLoadStart() {
        DanmakuView danmakuView = (DanmakuView) this.itemView.findViewById(ViewIds.dv_danmaku);
        // Resuming needs a prepared view, and only a paused view is resumed, so a view that was
        // never paused does not restart the loop here.
        if (danmakuView.isPrepared()) {
            DanmakuView pausedView = (DanmakuView) this.itemView.findViewById(ViewIds.dv_danmaku);
            if (pausedView.isPaused()) {
                ((DanmakuView) this.itemView.findViewById(ViewIds.dv_danmaku)).resume();
                if (!this.danmakuStarted && this.comments.size() > 0) {
                    this.getCoroutineJob().start();
                    this.danmakuStarted = true;
                }
            }
        }
    }

    @Override
    public void onLoadEnd() {
        DanmakuView danmakuView = (DanmakuView) this.itemView.findViewById(ViewIds.dv_danmaku);
        if (danmakuView.isPrepared()) {
            ((DanmakuView) this.itemView.findViewById(ViewIds.dv_danmaku)).pause();
        }
        // The handle is dropped after cancelling because a cancelled Job cannot be started again;
        // the next getCoroutineJob builds a new one.
        if (this.danmakuStarted) {
            this.getCoroutineJob().cancel(null);
            this.jobHandle = null;
            this.danmakuStarted = false;
        }
    }

    public final DanmakuContext getDanmakuContext() {
        return (DanmakuContext) this.danmakuContext.getValue();
    }

    /**
     * Creates the job on first use with CoroutineStart.LAZY, so it does not run until start() is
     * called; later calls return the same job until onLoadEnd clears it.
     */
    public final Job getCoroutineJob() {
        Job job = this.jobHandle;
        if (job == null) {
            job = PassportUtilsKt.launchDefault(CoroutineStart.LAZY, (scope, continuation) -> DanmakuLoopJobKt.DanmakuLoopJob(this, continuation));
            this.jobHandle = job;
        }
        return job;
    }

    public void resetPager() {
        ViewPager pager = (ViewPager) this.itemView.findViewById(ViewIds.vp_images);
        // Nothing happens when the pager is already on page 0; for example, from page 2 the flag
        // is set and the pager jumps to page 0.
        if (pager.getCurrentItem() != 0) {
            this.pagerReset = true;
            ViewPager firstPager = (ViewPager) this.itemView.findViewById(ViewIds.vp_images);
            firstPager.setCurrentItem(0);
        }
    }
}
