package app.ui.job;

import app.device.util2.DebouncedClickListener;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

public final class ScopedTask extends DebouncedClickListener {
    public final CoroutineContext scope;
    public final Function3 callback;

    public ScopedTask(CoroutineContext scope, Function3 callback, Integer num, Integer num2) {
        // Only num2 reaches DebouncedClickListener; num is not kept.
        super(num2);
        this.scope = scope;
        this.callback = callback;
    }
}
