/*
 * Zero-argument Kotlin function that logs a player error and forwards its business code, type,
 * details and extend info to the wrapper's current listener.
 */
package app.player.coroutines;

import app.passport.helper.PassportUtilsKt;
import app.util.StringUtils;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnErrorAction extends Lambda implements Function0 {

    public final PumaPlayerWrapper player;
    public final MctoPlayerError error;

    @Override
    public Object invoke() {
        PumaPlayerWrapper.PlayerListener playerListener = this.player.listenerRef.get();
        // Without a listener, neither the log line nor onError happens.
        if (playerListener != null) {

            StringBuilder msg = StringUtils.newStringBuilder('(').append(this.player.instanceId).append(").OnError, biz: ");
            String extendInfo = null;

            // The error may be null and is checked before every field read; each of its fields is
            // then logged as the text null.
            msg = msg.append(this.error != null ? this.error.business : null).append(", type: ");
            msg = msg.append(this.error != null ? this.error.type : null).append(", details: ");
            msg = msg.append(this.error != null ? this.error.details : null).append(", extendInfo: ");
            StringBuilder msgFinal = msg.append(this.error != null ? this.error.extend_info : null);

            PassportUtilsKt.logVerbose("PumaPlayerWrapper", msgFinal.toString());

            // With a null error the listener receives 0, 0, null and null, so onError is still
            // called rather than skipped.
            int business = this.error != null ? this.error.business : 0;
            int type = this.error != null ? this.error.type : 0;

            String details = this.error != null ? this.error.details : null;
            if (this.error != null) {
                extendInfo = this.error.extend_info;
            }
            playerListener.onError(business, type, details, extendInfo);
        }

        return Unit.INSTANCE;
    }

    public OnErrorAction(PumaPlayerWrapper player, MctoPlayerError error) {
        super(0);
        this.player = player;
        this.error = error;
    }
}
