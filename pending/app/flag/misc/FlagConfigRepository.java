package app.flag.misc;

import app.device.util2.PingRunner;

import app.passport.helper.PassportUtilsKt;

import h.b.qa;

import org.jetbrains.annotations.NotNull;

public final class FlagConfigRepository {

    @NotNull
    public final qa getDomainFlow() {
        // Each call hands a new DiagnoseDomainJob to the launcher.
        return PassportUtilsKt.launchOnDispatcher(null, new DiagnoseDomainJob(FlagConfigRepository.this, null), 1);
    }

    public final PingRunner lock = new PingRunner();

    /**
     * Fixed order: FLAG first, then SYDERIX.
     */
    public final ServerDomain[] domains = new ServerDomain[]{ServerDomain.FLAG, ServerDomain.SYDERIX};
}
