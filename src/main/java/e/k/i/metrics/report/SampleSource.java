/*
 * Contract for collectors; each one here returns its buffered items and clears them.
 */
package e.k.i.metrics.report;

import qyar.log.BaseLogEvent;
import java.util.List;

public interface SampleSource<T extends BaseLogEvent> {
    List<T> getItems();
}
