/*
 * Zero-argument Kotlin function that forwards a player state change to the wrapper's current
 * listener.
 */
package app.player.coroutines;

import app.passport.helper.PassportUtilsKt;
import app.util.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnStateChangedAction extends Lambda implements Function0 {
    public final PumaPlayerWrapper player;
    public final int playState;

    @Override
    public Object invoke() {
        PumaPlayerWrapper.PlayerListener listener = this.player.listenerRef.get();
        // A null listener skips both the log line and the call.
        if (listener != null) {
            // The log prints the raw value while the listener gets the masked one; for example,
            // 0x30005 is logged as 196613 and delivered as 5.
            PassportUtilsKt.logVerbose("PumaPlayerWrapper", StringUtils.newStringBuilder('(').append(this.player.instanceId).append(").OnPlayerStateChanged, playState: ").append(this.playState).toString());
            // only the low 16 bits carry the state
            listener.onStateChanged(this.playState & 0xffff);
        }

        return Unit.INSTANCE;
    }

    public OnStateChangedAction(PumaPlayerWrapper player, int playState) {
        super(0);
        this.player = player;
        this.playState = playState;
    }
}
