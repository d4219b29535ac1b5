/*
 * Holds the StatsRecord events that TaskMonitor collects for one task.
 */
package k.b.f.task;

import java.util.ArrayList;
import java.util.List;

import app.http.metrics.StatsRecord;

public class TaskRecord {
    public List<StatsRecord> events = new ArrayList<>();

    public void setLimit(int limit) {

    }
}
