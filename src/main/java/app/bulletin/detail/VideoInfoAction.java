/*
 * Passes new video info from the player to the holder that shows the panel's current feed. While
 * holding the lock on the activity's helper collection, it walks every registered callback. It
 * keeps only legacy ones, and only while the player position is inside the feed list. For each
 * holder whose feed id equals the id of the feed at that position, it launches a coroutine that
 * applies the video size to the holder.
 */
package app.bulletin.detail;

import com.iqiyi.flag.data.model.Feed;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import e.k.f.B.comment.CommentCallback;
import e.k.f.B.comment.CommentCallbackLegacy;
import e.k.f.B.feed.ApplyVideoSizeJobKt;
import e.k.f.B.feed.DanmakuViewHolder;
import app.player.coroutines.PlayerVideoInfo;
import app.passport.helper.PassportUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 视频信息Action
 */
public final class VideoInfoAction extends Lambda implements Function1 {
    public final BaseXInteractionViewController panel;
    public final BaseXInteractionActivity activity;

    /**
     * A null videoInfo throws a NullPointerException through Intrinsics before any helper is
     * touched.
     */
    public final void notifyVideoChanged(@NotNull PlayerVideoInfo videoInfo) {
        if (videoInfo == null) {
            Intrinsics.throwNpe("videoInfo");
            throw null;
        }
        Iterable helpers = activity.getPlayerHelpers();
        synchronized (helpers) {
            for (Object element : helpers) {
                CommentCallback it = (CommentCallback) ((WeakReference) element).get();
                // The bounds check guards feeds.get below; for example, with 3 feeds a position of
                // 3 skips every helper.
                if (it != null && (it instanceof CommentCallbackLegacy) && panel.playerPosition.getVPosition() < panel.feeds.size()) {
                    Long feedId = panel.feeds.get(panel.playerPosition.getVPosition()).getFeedId();
                    DanmakuViewHolder holder = (DanmakuViewHolder) (CommentCallbackLegacy) it;
                    // A current feed without an id matches no holder.
                    if (feedId != null) {
                        Feed feed = holder.feed;
                        // only the holder showing the current feed gets the video info
                        if (Intrinsics.areEqual(feedId, feed != null ? feed.getFeedId() : null)) {
                            PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> { ApplyVideoSizeJobKt.ApplyVideoSizeJob(holder, videoInfo); return Unit.INSTANCE; });
                        }
                    }
                }
            }
        }
    }

    public VideoInfoAction(BaseXInteractionViewController panel, BaseXInteractionActivity activity) {
        super(1);
        this.panel = panel;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        PlayerVideoInfo videoInfo = (PlayerVideoInfo) value;
        this.notifyVideoChanged(videoInfo);
        return Unit.INSTANCE;
    }
}
