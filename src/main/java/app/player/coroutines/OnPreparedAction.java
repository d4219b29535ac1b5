/*
 * Zero-argument Kotlin function that, when run, logs and calls onPrepared on the listener
 * currently held by a PumaPlayerWrapper.
 */
package app.player.coroutines;

import app.passport.helper.PassportUtilsKt;
import app.util.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnPreparedAction extends Lambda implements Function0 {
    public final PumaPlayerWrapper player;

    @Override
    public Object invoke() {
        PumaPlayerWrapper.PlayerListener listener = this.player.listenerRef.get();
        // A null listener skips both the log and the call; invoke returns Unit either way.
        if (listener != null) {
            PassportUtilsKt.logVerbose("PumaPlayerWrapper", StringUtils.newStringBuilder('(').append(this.player.instanceId).append(").OnPrepared").toString());
            listener.onPrepared();
        }

        return Unit.INSTANCE;
    }

    public OnPreparedAction(PumaPlayerWrapper player) {
        super(0);
        this.player = player;
    }
}
