package app.flag.misc;

import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.data.remote.QosRequester;

import h.b.qa;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class QosRepository {

    public QosRepository() {
    }

    @NotNull
    public final qa reportStats(@NotNull StatsBase stats) {

        if (stats == null) {
            g.g.b.i_2.a("stats");
            throw null;
        }

        // A null stats never reaches the pingback job.
        return PassportUtilsKt.launchOnDispatcher(null, new PingbackJob(QosRepository.this, stats, null), 1);
    }

    public final QosRequester qosRequester = QosRequester.Companion.create();

    public final Map<String, String> toParams(@NotNull PingStats stats) {
        // Keys repeat the SerializedName keys of StatsBase and PingStats. A renamed key must
        // change in both places.
        g.i_2[] pairs = new g.i_2[]{new g.i_2<>("t", String.valueOf(stats.type)), new g.i_2<>("dt", stats.domainType), new g.i_2<>("tm", stats.totalTime), new g.i_2<>("avg", stats.avg), new g.i_2<>("times", stats.times), new g.i_2<>("timeout", stats.timeout), new g.i_2<>("host", stats.host)};
        return e.u.a.a_2.b(pairs);
    }
}
