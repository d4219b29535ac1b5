package e.k.i.metrics.report;

import sdk.kit.vision.core.log.LogEvents.BaseLogEvent;

import java.util.List;

/**
 * A source of log events that a report drains through getItems.
 */
public interface SampleSource<T extends BaseLogEvent> {
    List<T> getItems();
}
