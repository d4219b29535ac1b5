/*
 * Keeps a static, process-wide list of live BaseActivity instances: push appends one, pop removes
 * it, and finishAll finishes each tracked activity in list order, empties the list and exits the
 * process.
 */
package app.flag.misc;

import app.ui.base.BaseActivity;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

public final class ActivityStack {

    public static LinkedList<BaseActivity<?>> activities = new LinkedList<>();

    public static void push(@NotNull BaseActivity<?> activity) {
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        activities.add(activity);
    }

    public static void pop(@NotNull BaseActivity<?> activity) {
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        // LinkedList.remove drops only the first equal entry, so an activity pushed twice is still
        // listed once after one pop.
        activities.remove(activity);
    }

    /**
     * Finishes every tracked activity and terminates the process.
     */
    public static void finishAll() {
        for (BaseActivity<?> activity : activities) {
            activity.finish();
        }

        activities.clear();
        System.exit(0);
        // Reached only if System.exit returns.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    public static final ActivityStack INSTANCE = null;
}
