/*
 * Player state callback for the activity. State 0 stops the player. State 8 or 16 stops a playing
 * player and, when there is a current feed, installs a CommentStatsAction as the player's time
 * receiver. Other states do nothing.
 */
package app.bulletin.detail;

import java.lang.ref.WeakReference;

import app.player.coroutines.PumaPlayerWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerStateAction extends Lambda implements Function1 {
    public final BaseXInteractionActivity activity;
    /**
     * Replaced by a new CommentStatsAction each time state 8 or 16 arrives while the player is
     * playing and there is a current feed.
     */
    private Function1<Long, Unit> timeReceiver;

    @Override
    public Object invoke(Object value) {
        int state = ((Number) value).intValue();
        switch (state) {
            case 0:
                if (activity.getPlayer() != null) activity.getPlayer().stop();
                break;
            case 8:
            case 16:
                PumaPlayerWrapper player = activity.getPlayer();
                boolean isPlaying = (player != null) && player.isPlaying();
                // A null player counts as not playing, so nothing is stopped or installed.
                if (isPlaying) {
                    PumaPlayerWrapper current = activity.getPlayer();
                    if (current != null) {
                        current.stop();
                    }

                    // The player is fetched again after stop, so a null player at that point skips
                    // installing the receiver.
                    if (activity.getCurrentFeed() != null) {
                        current = activity.getPlayer();
                        if (current != null) {
                            // The receiver is passed inside a WeakReference, so this action, which
                            // the activity holds, keeps a strong reference to it in a field.
                            timeReceiver = new CommentStatsAction(this);
                            current.setTimeReceiver(new WeakReference<Function1<Long, Unit>>(timeReceiver));
                        }
                    }
                }
                break;
        }

        return Unit.INSTANCE;
    }

    public PlayerStateAction(BaseXInteractionActivity activity) {
        super(1);
        this.activity = activity;
    }
}
