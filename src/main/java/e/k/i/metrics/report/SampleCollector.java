/*
 * Merges feature timing events per feature name between reports. record keeps one event per name,
 * whose elapsedTime is the integer running mean of accepted sampleRate values and whose priority
 * counts them. getItems, reached by ReportBuilder through qosSources, returns those events stamped
 * with the seconds since the last drain, then empties the map. Both methods lock on the instance.
 */
package e.k.i.metrics.report;

import android.util.Log;

import qyar.log.FeatureLogEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SampleCollector implements SampleSource<FeatureLogEvent> {
    public static final SampleCollector instance = new SampleCollector();

    public String tag = SampleCollector.class.getSimpleName();
    /**
     * Keyed by log.feature.name(); each value is the first event recorded for that name, changed
     * in place by later records.
     */
    public Map<String, FeatureLogEvent> samples = new HashMap<>();
    public long lastResetTime = 0L;

    public SampleCollector() {
        ReportBuilder builder = ReportBuilder.instance;
        if (!builder.qosSources.contains(this)) {
            builder.qosSources.add((SampleSource) this);
        }
    }

    @Override
    public List<FeatureLogEvent> getItems() {
        synchronized (this) {
            List<FeatureLogEvent> collected = new ArrayList<>();

            for (String key : samples.keySet()) {
                FeatureLogEvent log = samples.get(key);
                // totalMemory carries the interval in seconds: a drain 45 s after the last reset
                // writes 45, and anything below 0 or above 300 is written as 0.
                log.totalMemory = (int) ((System.currentTimeMillis() - lastResetTime) / 1000);
                int test = log.totalMemory;
                if (test < 0 || test > 300) {
                    log.totalMemory = 0;
                }

                collected.add(log);
            }

            samples.clear();
            lastResetTime = System.currentTimeMillis();
            return collected;
        }
    }

    public void record(FeatureLogEvent log) {
        synchronized (this) {
            if (log.feature != null) {
                if (lastResetTime == 0) {
                    lastResetTime = System.currentTimeMillis();
                }

                if (samples.containsKey(log.feature.name())) {
                    FeatureLogEvent existing = samples.get(log.feature.name());
                    // Accepts a sample only if it is positive and at most ten times the current
                    // mean; a mean of 20 accepts up to 200.
                    if (existing.elapsedTime * 10 >= log.sampleRate && log.sampleRate > 0) {
                        int sum = existing.elapsedTime * existing.priority;
                        // Running mean: a mean of 20 over one sample plus 30 gives (20*1+30)/2 =
                        // 25, with priority 2.
                        existing.elapsedTime = (sum + log.sampleRate) / (existing.priority + 1);
                        existing.priority += 1;

                        samples.remove(log.feature.name());
                        samples.put(log.feature.name(), existing);
                    }
                    else {
                        Log.e(tag, "time is too large or too small");
                    }
                }
                else if (log.sampleRate > 0) {
                    // The first positive sample seeds the mean; a non-positive first sample is
                    // dropped and creates no entry.
                    log.elapsedTime  = log.sampleRate;
                    log.priority = 1;
                    samples.put(log.feature.name(), log);
                }
            }
        }
    }
}
