/*
 * Sends stats reports: reportStats launches a coroutine that runs PingbackJob with this repository
 * and the given stats, and toParams flattens a PingStats into a string map for the request. The
 * QosRequester is created once, when the repository is constructed.
 */
package app.flag.misc;

import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.data.remote.QosRequester;

import kotlinx.coroutines.Job;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class QosRepository {

    public QosRepository() {
    }

    @NotNull
    public final Job reportStats(@NotNull StatsBase stats) {

        if (stats == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "stats");
            throw null;
        }

        // Returns the launched Job so callers can wait for or cancel the report; a null stats is
        // rejected before anything is launched.
        return PassportUtilsKt.launchOnDispatcher(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new PingbackJob(scope, QosRepository.this, stats).pingback(cont));
    }

    public final QosRequester qosRequester = QosRequester.Companion.create();

    public final Map<String, String> toParams(@NotNull PingStats stats) {
        // Keys match the Gson names on PingStats and StatsBase; for example type 611 becomes t
        // mapped to "611".
        kotlin.Pair[] pairs = new kotlin.Pair[]{new kotlin.Pair<>("t", String.valueOf(stats.type)), new kotlin.Pair<>("dt", stats.domainType), new kotlin.Pair<>("tm", stats.totalTime), new kotlin.Pair<>("avg", stats.avg), new kotlin.Pair<>("times", stats.times), new kotlin.Pair<>("timeout", stats.timeout), new kotlin.Pair<>("host", stats.host)};
        return kotlin.collections.MapsKt.mapOf(pairs);
    }
}
