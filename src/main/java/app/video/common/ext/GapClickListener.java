package app.video.common.ext;

import android.os.SystemClock;
import android.view.View;

import app.passport.helper.PassportUtilsKt;
import app.ui.job.ClickListener;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

/**
 * A coroutine click listener (see ClickListener) that drops a click coming less than gap
 * milliseconds after the first one it ran, and later less than repeatGap milliseconds after the
 * last one it ran; a null value runs every click.
 */
public final class GapClickListener implements View.OnClickListener {
    private final ClickListener delegate;
    private final Integer gap;
    private final Integer repeatGap;
    private long lastClickTime;
    private int runs;

    public GapClickListener(CoroutineContext context, Function3 block, Integer gap, Integer repeatGap) {
        this.delegate = new ClickListener(context, block);
        this.gap = gap;
        this.repeatGap = repeatGap;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Integer wait = runs > 1 ? repeatGap : gap;
        if (runs > 0 && wait != null && now - lastClickTime < wait) {
            return;
        }
        runs = Math.min(runs + 1, 2);
        lastClickTime = now;
        delegate.onClick(view);
    }
}
