package app.ui.job;

import android.view.View;

import app.passport.helper.PassportUtilsKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class ClickListener implements View.OnClickListener {
    public final CoroutineContext scope;
    public final Function3 callback;

    public ClickListener(CoroutineContext scope, Function3 callback) {
        this.scope = scope;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Every click launches a fresh coroutine in scope, with the default start. The job is then
        // tied to the clicked view.
        Job job = PassportUtilsKt.launchCoroutine(this.scope, CoroutineStart.DEFAULT, (s, cont) -> ViewDispatchCoroutineKt.dispatchView(s, this, view, cont));
        Intrinsics.checkNotNullExpressionValue(view, "v");
        PassportUtilsKt.asAutoDisposable(job, view);
    }
}
