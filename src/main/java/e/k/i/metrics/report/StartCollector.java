/*
 * Buffers detection events for the START report. It adds itself to ReportBuilder.startSources when
 * constructed, and getItems returns a copy of pending and then clears it, so a drained event is
 * not returned again.
 */
package e.k.i.metrics.report;

import qyar.log.DetectionEventLog;

import java.util.ArrayList;
import java.util.List;

public class StartCollector implements SampleSource<DetectionEventLog> {
    public static final StartCollector instance = new StartCollector();

    public List<DetectionEventLog> pending = new ArrayList<>();

    public StartCollector() {
        ReportBuilder builder = ReportBuilder.instance;
        if (!builder.startSources.contains(this)) {
            builder.startSources.add((SampleSource) this);
        }
    }

    @Override
    public List<DetectionEventLog> getItems() {
        List<DetectionEventLog> collected = new ArrayList<>();

        collected.addAll(pending);
        pending.clear();
        return collected;
    }
}
