/*
 * Starts domain diagnosis as a coroutine and holds a PingRunner and the ordered server domains
 * that the launched job can reach through this repository.
 */
package app.flag.misc;

import app.device.util2.PingRunner;

import app.passport.helper.PassportUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

public final class FlagConfigRepository {

    @NotNull
    public final Job getDomainFlow() {
        // Each call launches a new job that builds a DiagnoseDomainJob with this repository and
        // runs diagnoseDomain; the returned Job lets the caller cancel or join it.
        return PassportUtilsKt.launchOnDispatcher(CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> {
            new DiagnoseDomainJob((CoroutineScope) scope, FlagConfigRepository.this).diagnoseDomain();
            return Unit.INSTANCE;
        });
    }

    public final PingRunner lock = new PingRunner();

    /**
     * Fixed order: FLAG first, then SYDERIX.
     */
    public final ServerDomain[] domains = new ServerDomain[]{ServerDomain.FLAG, ServerDomain.SYDERIX};
}
