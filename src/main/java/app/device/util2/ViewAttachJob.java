/*
 * Wraps a coroutine Job and ties its life to a View's attachment, forwarding every Job and
 * CoroutineContext method to the wrapped job. The constructor cancels the job at once if the view
 * is not attached, or else registers this object as an attach-state listener so that detaching
 * cancels it. In both cases a ViewDetachListener is added as a completion handler, so when the job
 * ends for any reason this object is removed from the view's listeners and the view does not keep
 * holding it.
 */
package app.device.util2;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.selects.SelectClause0;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewAttachJob implements Job, View.OnAttachStateChangeListener {
    public final View view;
    public final Job job;

    /**
     * Static accessor through which ViewDetachListener reaches the view.
     */
    public static final View getView(ViewAttachJob viewAttachJob) {
        return viewAttachJob.view;
    }

    public ViewAttachJob(@NotNull View view, @NotNull Job job) {
        boolean isAttachedToWindow;
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "view");
            throw null;
        } else if (job == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "wrapped");
            throw null;
        } else {
            this.view = view;
            this.job = job;
            // Counts the view as attached if the view reports so or it already has a window token.
            isAttachedToWindow = this.view.isAttachedToWindow() || this.view.getWindowToken() != null;
            if (isAttachedToWindow) {
                this.view.addOnAttachStateChangeListener(this);
            } else {
                // An unattached view means the job is cancelled before any caller can use it.
                job.cancel((CancellationException) null);
            }
            // Added after the branch so it runs on completion whether the job was cancelled here,
            // on detach, or ended by itself.
            job.invokeOnCompletion(new ViewDetachListener(this));
        }
    }

    @Override
    @NotNull
    public ChildHandle attachChild(@NotNull ChildJob child) {
        return this.job.attachChild(child);
    }

    @Override
    @NotNull
    public DisposableHandle invokeOnCompletion(@NotNull Function1<? super Throwable, Unit> handler) {
        return this.job.invokeOnCompletion(handler);
    }

    @Override
    public boolean isActive() {
        return this.job.isActive();
    }

    @Override
    public boolean isCancelled() {
        return this.job.isCancelled();
    }

    @Override
    public void cancel(@Nullable CancellationException cause) {
        this.job.cancel(cause);
    }

    @Override
    @Nullable
    public Object join(@NotNull Continuation<? super Unit> continuation) {
        return this.job.join(continuation);
    }

    @Override
    @NotNull
    public DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, @NotNull Function1<? super Throwable, Unit> handler) {
        return this.job.invokeOnCompletion(onCancelling, invokeImmediately, handler);
    }

    @Override
    @NotNull
    public CancellationException getCancellationException() {
        return this.job.getCancellationException();
    }

    @Override
    public boolean isCompleted() {
        return this.job.isCompleted();
    }

    /**
     * Overload with no argument; cancels with a null cause exactly like cancel(null).
     */
    public void cancel() {
        this.job.cancel((CancellationException) null);
    }

    @Override
    @NotNull
    public Sequence<Job> getChildren() {
        return this.job.getChildren();
    }

    @Override
    @NotNull
    public SelectClause0 getOnJoin() {
        return this.job.getOnJoin();
    }

    @Override
    @NotNull
    public Job plus(@NotNull Job other) {
        return this.job.plus(other);
    }

    @Override
    public <R> R fold(R r, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return this.job.fold(r, operation);
    }

    /**
     * Context lookups are answered by the wrapped job, so a lookup by its key yields that job and
     * not this wrapper.
     */
    @Override
    @Nullable
    public <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        return this.job.get(key);
    }

    @Override
    @NotNull
    public CoroutineContext.Key<?> getKey() {
        return this.job.getKey();
    }

    @Override
    @NotNull
    public CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        return this.job.minusKey(key);
    }

    /**
     * Nothing to do on attach; the job is already running or already cancelled.
     */
    @Override
    public void onViewAttachedToWindow(@Nullable View view) {
    }

    /**
     * Cancels first, then unregisters; a cancelled job cannot restart, so re-attaching the view
     * later does not revive it.
     */
    @Override
    public void onViewDetachedFromWindow(@Nullable View view) {
        this.job.cancel((CancellationException) null);
        this.view.removeOnAttachStateChangeListener(this);
    }

    @Override
    @NotNull
    public CoroutineContext plus(@NotNull CoroutineContext context) {
        return this.job.plus(context);
    }

    @Override
    public boolean start() {
        return this.job.start();
    }
}
