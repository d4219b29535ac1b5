package app.device.util2;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

import app.passport.helper.PassportUtilsKt;
import app.ui.job.DebouncedCoroutineClickListener;
import app.ui.job.ViewTriggerCoroutineKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses must also be DebouncedCoroutineClickListener, since onClick casts this to it; any
 * other subclass fails with ClassCastException on an accepted click.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /** Time of the last accepted click of any debounced view, in elapsedRealtime milliseconds. */
    public static long timestamp;

    public final int interval;

    public DebouncedClickListener(@Nullable Integer interval) {
        // A null interval falls back to the system long-press timeout, in milliseconds.
        this.interval = interval != null ? interval : ViewConfiguration.getLongPressTimeout();
    }

    @Override
    public final void onClick(@NotNull View v) {
        if (v == null) {
            Intrinsics.checkNotNullParameter(null, "v");
            throw null;
        }
        // timestamp is static, so one accepted click mutes every debounced view for the
        // interval; elapsedRealtime ignores wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        // clicks within the interval after the last accepted click are ignored
        boolean tooSoon = now - timestamp <= (long) this.interval;
        if (!tooSoon) {
            try {
                timestamp = now;
            } catch (Throwable t) {
                AppLog.warn(boolean.class, "no", t);
            }
        }
        if (!tooSoon) {
            PassportUtilsKt.asAutoDisposable(PassportUtilsKt.launchCoroutine(((DebouncedCoroutineClickListener) this).scope, CoroutineStart.DEFAULT, (scope, cont) -> ViewTriggerCoroutineKt.triggerView(scope, (DebouncedCoroutineClickListener) this, v, cont)), v);
        }
    }
}
