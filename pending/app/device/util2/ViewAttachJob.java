package app.device.util2;

import android.view.View;

import h.b.aa;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps a job so that it is cancelled when the view leaves its window. Every job member is
 * forwarded to the wrapped job unchanged.
 */
public final class ViewAttachJob implements h.b.qa, View.OnAttachStateChangeListener {
    public final View view;
    public final h.b.qa job;

    public static final View getView(ViewAttachJob viewAttachJob) {
        return viewAttachJob.view;
    }

    public ViewAttachJob(@NotNull View view, @NotNull h.b.qa job) {
        boolean isAttachedToWindow;
        // A null argument always ends in an exception, so the fields are never null.
        if (view == null) {
            g.g.b.i_2.a("view");
            throw null;
        } else if (job == null) {
            g.g.b.i_2.a("wrapped");
            throw null;
        } else {
            this.view = view;
            this.job = job;
            // A window token is accepted as proof of attachment even when isAttachedToWindow
            // reports false.
            isAttachedToWindow = this.view.isAttachedToWindow() || this.view.getWindowToken() != null;
            // Only an attached view gets the listener. A view that is already detached never fires
            // a detach event, so its job is cancelled right away.
            if (isAttachedToWindow) {
                this.view.addOnAttachStateChangeListener(this);
            } else {
                job.cancel();
            }
            // Registered in both branches, so the listener is removed whichever way the job ends.
            job.a(new ViewDetachListener(this));
        }
    }

    @Override
    @NotNull
    public h.b.o_2 a(@NotNull h.b.q child) {
        if (child != null) {
            return this.job.a(child);
        }
        g.g.b.i_2.a("child");
        throw null;
    }

    @Override
    @NotNull
    public aa a(@NotNull g.g.a.b_2<? super Throwable, g.p> handler) {
        if (handler != null) {
            return this.job.a(handler);
        }
        g.g.b.i_2.a("handler");
        throw null;
    }

    @Override
    public boolean a() {
        return this.job.a();
    }

    @Override
    public boolean a(@Nullable Throwable cause) {
        return this.job.a(cause);
    }

    @Override
    @Nullable
    public Object a(@NotNull g.d.e_2<? super g.p> continuation) {
        return this.job.a(continuation);
    }

    @Override
    @NotNull
    public aa a(boolean onCancelling, boolean invokeImmediately, @NotNull g.g.a.b_2<? super Throwable, g.p> handler) {
        if (handler != null) {
            return this.job.a(onCancelling, invokeImmediately, handler);
        }
        g.g.b.i_2.a("handler");
        throw null;
    }

    @Override
    @NotNull
    public CancellationException b() {
        return this.job.b();
    }

    @Override
    public boolean c() {
        return this.job.c();
    }

    @Override
    public boolean cancel() {
        return this.job.cancel();
    }

    @Override
    public <R> R fold(R r, @NotNull g.g.a.c_2<? super R, ? super g.d.g_2.a_2, ? extends R> operation) {
        if (operation != null) {
            return this.job.fold(r, operation);
        }
        g.g.b.i_2.a("operation");
        throw null;
    }

    @Override
    @Nullable
    public <E extends g.d.g_2.a_2> E get(@NotNull g.d.g_2.b_2<E> key) {
        if (key != null) {
            return this.job.get(key);
        }
        g.g.b.i_2.a("key");
        throw null;
    }

    @Override
    @NotNull
    public g.d.g_2.b_2<?> getKey() {
        return this.job.getKey();
    }

    @Override
    @NotNull
    public g.d.g_2 minusKey(@NotNull g.d.g_2.b_2<?> key) {
        if (key != null) {
            return this.job.minusKey(key);
        }
        g.g.b.i_2.a("key");
        throw null;
    }

    /**
     * Reattaching does nothing. A cancelled job stays cancelled.
     */
    @Override
    public void onViewAttachedToWindow(@Nullable View view) {
    }

    @Override
    public void onViewDetachedFromWindow(@Nullable View view) {
        // Cancel first, then unhook, so a later detach of the same view cannot cancel twice
        // through this listener.
        this.job.cancel();
        this.view.removeOnAttachStateChangeListener(this);
    }

    @Override
    @NotNull
    public g.d.g_2 plus(@NotNull g.d.g_2 context) {
        if (context != null) {
            return this.job.plus(context);
        }
        g.g.b.i_2.a("context");
        throw null;
    }

    @Override
    public boolean start() {
        return this.job.start();
    }
}
