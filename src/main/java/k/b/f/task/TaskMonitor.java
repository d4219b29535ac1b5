/*
 * Gathers statistics for one Request2 in a TaskRecord and reports that record to a TaskListener.
 * Every method except setResult and notifyListener returns at once when config.bypassCache is
 * true. All but those two and start also return when monitoring is disabled. start fires onStart
 * even on a disabled monitor, while onFinish comes only from notifyStatus on an enabled one, and
 * addEvent appends StatsRecord entries to the record.
 */
package k.b.f.task;

import android.os.SystemClock;

import java.util.ArrayList;

import app.lib.network.Parser;
import app.network.Request2;
import app.http.metrics.StatsRecord;
import app.plugin.util.PluginUtils;

public class TaskMonitor {
    public Request2 config;
    public TaskRecord record;
    public TaskListener listener;
    public boolean enabled = false;

    /**
     * Only bypassCache silences this hook; a disabled monitor still reaches onStart here.
     */
    public void start() {
        if (config.bypassCache) {
            return;
        }
        PluginUtils.stripQuery(config.url);
        if (!enabled) {
            notifyListener();
            return;
        }
        SystemClock.elapsedRealtime();
        boolean canceled = config.canceled;
        int retryCount = config.retryPolicy.retryCount;
        String defaultIp = Parser.getInstance().defaultIp;
        notifyListener();
    }

    public void pause() {
        if (!enabled || config.bypassCache) {
            return;
        }
    }

    public void resume() {
        if (!enabled || config.bypassCache) {
            return;
        }
        SystemClock.elapsedRealtime();
    }

    public void markReady() {
        if (!enabled || config.bypassCache) {
            return;
        }
        SystemClock.elapsedRealtime();
    }

    public void finish() {
        if (!enabled || config.bypassCache) {
            return;
        }
        SystemClock.elapsedRealtime();
    }

    public void markFirstByte(long timestamp) {
        if (!enabled || config.bypassCache) {
            return;
        }
    }

    public void markLastByte(long timestamp) {
        if (!enabled || config.bypassCache) {
            return;
        }
    }

    public void setStatusCode(int statusCode) {
        if (!enabled || config.bypassCache) {
            return;
        }
    }

    /**
     * Each monitor gets its own empty record; request must be non-null because the guards read
     * config.bypassCache.
     */
    public TaskMonitor(Request2 request, TaskListener listener, boolean enabled) {
        this.config = request;
        this.listener = listener;
        this.record = new TaskRecord();
        this.enabled = enabled;
    }

    public void recordTime(long connectTime) {
        if (!enabled || config.bypassCache) {
            return;
        }
        System.currentTimeMillis();
        SystemClock.elapsedRealtime();
    }

    /**
     * A null listener is ignored.
     */
    public final void notifyListener() {
        if (listener != null) {
            listener.onStart(record);
        }
    }

    public void addEvent(StatsRecord event) {
        if (!enabled || config.bypassCache) {
            return;
        }
        // TaskRecord already starts with a list, so this only matters if events was set to null.
        if (record.events == null) {
            record.events = new ArrayList<>();
        }
        record.events.add(event);
    }

    public void notifyStatus(int statusCode, int bizCode) {
        if (!enabled || config.bypassCache) {
            return;
        }

        // instanceof is false for null, so this also serves as the null check.
        if (listener instanceof TaskListener) {
            listener.onFinish(record);
        }
    }

    /**
     * Runs unguarded, even when disabled or bypassing cache.
     */
    public void setResult(int limit) {
        record.setLimit(limit);
    }

    public void setState(int state) {
        if (!enabled || config.bypassCache) {
            return;
        }
    }
}
