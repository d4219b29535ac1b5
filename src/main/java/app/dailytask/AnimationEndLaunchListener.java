/*
 * Animator listener that acts only at animation end, where it launches a coroutine running a
 * StaggeredItemLauncher built from this listener. The listener carries the remove count, callback
 * and text list for that launcher to read.
 */
package app.dailytask;

import android.animation.Animator;

import app.passport.helper.PassportUtilsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class AnimationEndLaunchListener implements Animator.AnimatorListener {
    public final int removeCount;
    public final Function1 callback;
    public final List text;

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        // The launcher gets this listener, not copies of its fields, so it reads removeCount,
        // callback and text from here. The coroutine starts with an empty context and the default
        // start mode.
        PassportUtilsKt.launchCoroutine(EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new StaggeredItemLauncher(this).start(cont));
    }

    public AnimationEndLaunchListener(int removeCount, Function1 callback, List text) {
        this.removeCount = removeCount;
        this.callback = callback;
        this.text = text;
    }
}
