/*
 * Reacts to player state values for one list position; only states 8 and 16 are handled. When the
 * player reports playing, the action clears the paused-by-user flag and calls
 * updatePlayerButton(false, false) on the matching holder. Otherwise it pauses with report code
 * "4", marks the pause as made by the user and calls updatePlayerButton(true, false). The matching
 * holder is the first registered legacy comment callback whose lastIndex equals targetId.
 */
package app.bulletin.detail;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import app.common.util.AppUtilsKt;
import e.k.f.B.comment.CommentCallback;
import e.k.f.B.comment.CommentCallbackLegacy;
import e.k.f.B.feed.DanmakuViewHolder;
import app.player.coroutines.PumaPlayerWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 播放状态Action
 */
public final class PlayStateAction extends Lambda implements Function1 {

    public final BaseXInteractionActivity activity;
    /**
     * List position of the holder whose button is updated; it is compared with each holder's
     * lastIndex.
     */
    public final int targetId;

    public final void onPlayStateChanged(int state) {
        if (state == 8 || state == 16) {
            PumaPlayerWrapper player = activity.getPlayer();
            // A null player counts as not playing, so it takes the pausing branch.
            boolean isPlaying = (player != null) && player.isPlaying();
            if (isPlaying) {
                activity.getRedirectManager();
                activity.setPausedByUser(false);

                Iterable helpers = activity.getPlayerHelpers();
                Object found;
                // The search runs while holding the helper collection's monitor; the button update
                // happens after the lock is released.
                synchronized (helpers) {
                    Iterator iterator = helpers.iterator();
                    CommentCallback callback;
                    // Stops at the first reference whose live callback is a legacy callback at
                    // targetId. Cleared references and other positions are skipped, and found is
                    // null when none matches.
                    do {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = iterator.next();
                        callback = (CommentCallback) ((WeakReference) found).get();
                    } while (!(callback instanceof CommentCallbackLegacy
                            && ((DanmakuViewHolder) (CommentCallbackLegacy) callback).lastIndex == targetId));
                }

                WeakReference reference = (WeakReference) found;
                // The reference is read again after the search, so a callback collected in between
                // gives null and no update.
                CommentCallback target = reference != null ? (CommentCallback) reference.get() : null;
                if (target instanceof CommentCallbackLegacy) {
                    ((DanmakuViewHolder) target).updatePlayerButton(false, false);
                }
            } else {
                activity.pauseAndReport("4");
                activity.setPausedByUser(true);
                Iterable helpers = activity.getPlayerHelpers();
                Object found;
                synchronized (helpers) {
                    Iterator iterator = helpers.iterator();
                    CommentCallback callback;
                    do {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = iterator.next();
                        callback = (CommentCallback) ((WeakReference) found).get();
                    } while (!(callback instanceof CommentCallbackLegacy
                            && ((DanmakuViewHolder) (CommentCallbackLegacy) callback).lastIndex == targetId));
                }

                WeakReference reference = (WeakReference) found;
                CommentCallback target = reference != null ? (CommentCallback) reference.get() : null;
                if (target instanceof CommentCallbackLegacy) {
                    ((DanmakuViewHolder) target).updatePlayerButton(true, false);
                }
            }
        }
    }

    @Override
    public Object invoke(Object value) {
        int state = ((Number) value).intValue();
        onPlayStateChanged(state);
        return Unit.INSTANCE;
    }

    public PlayStateAction(BaseXInteractionActivity activity, int targetId) {
        super(1);
        this.activity = activity;
        this.targetId = targetId;
    }
}
