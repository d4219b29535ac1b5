/*
 * Zero-argument Kotlin function that tells the wrapper's current listener that playback is
 * waiting, passing the isPauseForLoading flag through unchanged.
 */
package app.player.coroutines;

import app.passport.helper.PassportUtilsKt;
import app.util.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnWaitingAction extends Lambda implements Function0 {
    public final PumaPlayerWrapper player;
    /**
     * Captured at construction; the same value is logged and delivered.
     */
    public final boolean isPauseForLoading;

    @Override
    public Object invoke() {
        PumaPlayerWrapper.PlayerListener listener = this.player.listenerRef.get();
        // A null listener skips both the log line and onWaiting; invoke returns Unit either way.
        if (listener != null) {
            PassportUtilsKt.logVerbose("PumaPlayerWrapper", StringUtils.newStringBuilder('(').append(this.player.instanceId).append(").OnWaiting, isPauseForLoading: ").append(this.isPauseForLoading).toString());
            listener.onWaiting(this.isPauseForLoading);
        }

        return Unit.INSTANCE;
    }

    public OnWaitingAction(PumaPlayerWrapper player, boolean isPauseForLoading) {
        super(0);
        this.player = player;
        this.isPauseForLoading = isPauseForLoading;
    }
}
