package app.ui.job;

import app.device.util2.DebouncedClickListener;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

public final class DebouncedCoroutineClickListener extends DebouncedClickListener {
    public final CoroutineContext scope;
    public final Function3 callback;

    public DebouncedCoroutineClickListener(CoroutineContext scope, Function3 callback, Integer num, Integer interval) {
        // Only interval reaches DebouncedClickListener; num is not kept.
        super(interval);
        this.scope = scope;
        this.callback = callback;
    }
}
