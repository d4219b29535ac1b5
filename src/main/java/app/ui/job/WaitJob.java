/*
 * Each construction launches a coroutine through launchOnDispatcher, which runs waitJob with the
 * new instance. cancelled stays a public mutable flag.
 */
package app.ui.job;

import app.util.StringUtils;
import app.passport.helper.PassportUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class WaitJob {
    public final String name;
    public boolean cancelled;

    /**
     * Bit 1 names the job WaitJob(<current millis>) and bit 2 clears cancelled. Both fields are
     * set before the launch.
     */
    public WaitJob(String name, boolean cancelled, int mask) {
        if ((mask & 1) != 0) {
            name = StringUtils.newBuilder("WaitJob(").append(System.currentTimeMillis()).append(')').toString();
        }
        if ((mask & 2) != 0) {
            cancelled = false;
        }
        if (name == null) {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        }
        this.name = name;
        this.cancelled = cancelled;
        PassportUtilsKt.launchOnDispatcher(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> WaitJobCoroutineKt.waitJob(this, cont));
    }
}
