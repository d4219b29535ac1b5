package app.ui.job;

import app.device.util2.DebounceClickListener;

public final class ScopedTask extends DebounceClickListener {
    public final g.d.g_2 scope;
    public final g.g.a.d_2 callback;

    public ScopedTask(g.d.g_2 scope, g.g.a.d_2 callback, Integer num, Integer num2) {
        // Only num2 reaches DebounceClickListener; num is not kept.
        super(num2);
        this.scope = scope;
        this.callback = callback;
    }
}
