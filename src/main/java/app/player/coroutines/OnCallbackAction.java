/*
 * Zero-argument Kotlin function that forwards one player callback to the listener currently held
 * by a PumaPlayerWrapper; the callback is identified by an integer command and a params string.
 */
package app.player.coroutines;

import app.passport.helper.PassportUtilsKt;
import app.util.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnCallbackAction extends Lambda implements Function0 {
    public final PumaPlayerWrapper player;
    public final int command;
    public final String params;

    @Override
    public Object invoke() {
        PumaPlayerWrapper.PlayerListener listener = this.player.listenerRef.get();
        // When the listener reference yields null, nothing is logged or delivered, and invoke
        // still returns Unit.
        if (listener != null) {
            PassportUtilsKt.logVerbose("PumaPlayerWrapper", StringUtils.newStringBuilder('(').append(this.player.instanceId).append(").OnMctoPlayerCallback, command: ").append(this.command).append(", params: ").append(this.params).toString());
            // Commands other than 7, 26, 28 and 32 are only logged.
            switch(this.command) {
                case 7:
                    listener.onStop();
                    break;
                case 26:
                    listener.onPause();
                    break;
                case 28:
                    // The current time is read from the player when the action runs, not when it
                    // was created.
                    listener.onProgress(this.player.getCurrentTime());
                    break;
                case 32:
                    this.player.notifyCacheInfo(listener, this.params);
            }
        }

        return Unit.INSTANCE;
    }

    public OnCallbackAction(PumaPlayerWrapper player, int command, String params) {
        super(0);
        this.player = player;
        this.command = command;
        this.params = params;
    }
}
