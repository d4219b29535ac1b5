/*
 * Turns one ping output line into its reply time as a Float, or null when the line lacks a match
 * or the number fails to parse. PingRunner maps its output lines through this and drops the nulls.
 */
package app.device.util2;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

public final class TimeParser extends Lambda implements Function1 {
    public final PingRunner pingRunner;

    public TimeParser(PingRunner pingRunner) {
        super(1);
        this.pingRunner = pingRunner;
    }

    @Override
    public Object invoke(Object obj) {
        List list;
        String line = (String) obj;
        Float time = null;
        if (line == null) {
            Intrinsics.checkNotNullParameter(null, "line");
            throw null;
        }
        // Uses the owning runner's timePattern, so both classes match the same pattern.
        MatchResult match = this.pingRunner.timePattern.find(line, 0);
        if (!(match == null || (list = match.getGroupValues()) == null)) {
            String value = (String) list.get(1);
            if (value != null) {
                // A parse failure leaves time null instead of ending the whole line sequence.
                try {
                    time = Float.valueOf(Float.parseFloat(value));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return time;
    }
}
