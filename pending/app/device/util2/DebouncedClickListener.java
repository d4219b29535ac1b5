package app.device.util2;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

import app.common.ext.AppGlobals;
import app.ui.job.ScopedClickListener;
import app.ui.job.ViewTriggerCoroutine;
import g.g.b.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses must also be ScopedClickListener, since onClick casts this to it; any other subclass
 * fails with ClassCastException on an accepted click.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public final int interval;

    public DebouncedClickListener(@Nullable Integer interval) {
        // A null interval falls back to the system long-press timeout, in milliseconds.
        this.interval = interval != null ? interval : ViewConfiguration.getLongPressTimeout();
    }

    @Override
    public final void onClick(@NotNull View v) {
        if (v == null) {
            Intrinsics.a("v");
            throw null;
        }
        // AppGlobals.timestamp is static, so one accepted click mutes every debounced view for the
        // interval; elapsedRealtime ignores wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        // clicks within the interval after the last accepted click are ignored
        boolean tooSoon = now - AppGlobals.timestamp <= (long) this.interval;
        if (!tooSoon) {
            try {
                AppGlobals.timestamp = now;
            } catch (Throwable t) {
                AppLog.warn(boolean.class, "no", t);
            }
        }
        if (!tooSoon) {
            AppGlobals.asAutoDisposable(AppGlobals.launchCoroutine(((ScopedClickListener) this).scope, null, new ViewTriggerCoroutine((ScopedClickListener) this, v, null), 2), v);
        }
    }
}
