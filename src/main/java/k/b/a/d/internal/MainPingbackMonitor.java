/*
 * Fans each PingbackProcessor call out to a fixed, unmodifiable list of monitors built once at
 * class load, which holds QosMonitor alone. Every dispatch method loops over the list in order and
 * catches each monitor's exception. That way one failing monitor does not stop the rest, except
 * when logging is enabled and reportMonitorError rethrows, ending the loop. One shared instance is
 * obtained through getInstance, and start runs the monitors' start methods once.
 */
package k.b.a.d.internal;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import k.b.a.d.exception.PingbackException;
import pingback.log.PingbackLog;
import pingback.processor.PingbackProcessor;
import pingback.qos.QosMonitor;

import org.velreren.android.pingback.Pingback;

/**
 * 将动作分发给各个PingbackMonitor处理。
 */
public class MainPingbackMonitor implements PingbackProcessor {
    // 监听者们
    public final static List<PingbackProcessor> monitors;

    /**
     * Size of the list, taken once; it stays valid because the list cannot change, and the index
     * loops rely on it.
     */
    public final static int monitorCount;

    static {
        // Only QosMonitor is added, so monitorCount is 1 and every dispatch loop makes one call.
        ArrayList<PingbackProcessor> list = new ArrayList<>(3);

        list.add(QosMonitor.getInstance());

        // The read-only view keeps callers from changing the list after monitorCount is taken.
        monitors = Collections.unmodifiableList(list);
        monitorCount = monitors.size();
    }

    public boolean started = false;

    public static volatile MainPingbackMonitor instance;

    /**
     * Double-checked locking; because instance is volatile, a thread that sees it non-null also
     * sees the fully constructed object.
     */
    public static MainPingbackMonitor getInstance() {
        // 双重检验
        if (instance == null) {
            synchronized (MainPingbackMonitor.class) {
                if (instance == null) {
                    instance = new MainPingbackMonitor();
                }
            }
        }

        return instance;
    }


    @Override
    public void sendAll(List<Pingback> pingbacks) {
        for (int i = 0; i < monitorCount; i++) {
            final PingbackProcessor monitor = monitors.get(i);
            try {
                monitor.sendAll(pingbacks);
            } catch (Exception ex) {
                // The exception is handled per monitor, so the next monitor in the list still
                // receives the same call.
                reportMonitorError(monitor, ex);
            }
        }
    }

    /**
     * Monitor方法抛出异常。
     *
     * @param monitor Monitor
     * @param e       异常信息
     */
    public final void reportMonitorError(PingbackProcessor monitor, Exception e) {
        // With logging on, the error is rethrown as PingbackException, which ends the current loop
        // and skips the remaining monitors; otherwise it is only logged.
        if (PingbackLog.isEnabled()) {
            throw new PingbackException(e);
        }

        PingbackLog.logError("PingbackManager.PingbackMonitor", e);
        String ek = "PM_Monitor_exception_" + monitor.getName();
    }

    @Override
    public void send(@Nullable Pingback pingback) {
        for (int i = 0; i < monitorCount; i++) {
            final PingbackProcessor monitor = monitors.get(i);
            try {
                monitor.send(pingback);
            } catch (Exception ex) {
                reportMonitorError(monitor, ex);
            }
        }

    }

    @Override
    public void sendWithPriority(Pingback delivered, int priority) {
        for (int i = 0; i < monitorCount; i++) {
            final PingbackProcessor monitor = monitors.get(i);
            try {
                monitor.sendWithPriority(delivered, priority);
            } catch (Exception ex) {
                reportMonitorError(monitor, ex);
            }
        }
    }

    @Override
    public void saveAll(List<Pingback> droppedPingbacks) {
        for (int i = 0; i < monitorCount; i++) {
            final PingbackProcessor monitor = monitors.get(i);
            try {
                monitor.saveAll(droppedPingbacks);
            } catch (Exception ex) {
                reportMonitorError(monitor, ex);
            }
        }

    }

    @Override
    public void save(@Nullable Pingback pingback, int priority) {
        for (int i = 0; i < monitorCount; i++) {
            final PingbackProcessor monitor = monitors.get(i);
            try {
                monitor.save(pingback, priority);
            } catch (Exception ex) {
                reportMonitorError(monitor, ex);
            }
        }

    }

    @Override
    public void cancelAll(List<Pingback> expiredPingbacks) {
        for (int i = 0; i < monitorCount; i++) {
            final PingbackProcessor monitor = monitors.get(i);
            try {
                monitor.cancelAll(expiredPingbacks);
            } catch (Exception ex) {
                reportMonitorError(monitor, ex);
            }
        }
    }

    @Override
    public void cancel(Pingback pingback, int priority) {
        for (int i = 0; i < monitorCount; i++) {
            final PingbackProcessor monitor = monitors.get(i);
            try {
                monitor.cancel(pingback, priority);
            } catch (Exception ex) {
                reportMonitorError(monitor, ex);
            }
        }
    }

    @Override
    public String getName() {
        return "MainPingbackMonitor";
    }

    @Override
    public void start() {
        // A second call returns at once, even if some monitor threw during the first call, because
        // started is set before the loop runs.
        if (started) {
            return;
        }
        started = true;

        for (int i = 0; i < monitorCount; i++) {
            final PingbackProcessor monitor = monitors.get(i);
            try {
                monitor.start();
            } catch (Exception ex) {
                reportMonitorError(monitor, ex);
            }
        }
    }
}
