package app.ui.job;

import android.view.View;

import app.passport.helper.PassportUtilsKt;

import h.b.qa;

import kotlin.jvm.internal.Intrinsics;

public final class ClickListener implements View.OnClickListener {
    public final g.d.g_2 scope;
    public final g.g.a.d_2 callback;

    public ClickListener(g.d.g_2 scope, g.g.a.d_2 callback) {
        this.scope = scope;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Every click launches a fresh coroutine in scope. Mask 2 marks the null second argument
        // as defaulted. The job is then tied to the clicked view.
        qa job = PassportUtilsKt.launchCoroutine$default(this.scope, null, new ClickCoroutine(this, view, null), 2);
        Intrinsics.a((Object) view, "v");
        PassportUtilsKt.asAutoDisposable(job, view);
    }
}
