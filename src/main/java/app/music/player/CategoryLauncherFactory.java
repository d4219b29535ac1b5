/*
 * A Kotlin no-argument function whose every invoke returns a new CategoryLauncher. Each launcher
 * reads this factory's activity and intent callback, so all of them share these two fields.
 */
package app.music.player;

import app.ui.base.BaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CategoryLauncherFactory extends Lambda implements Function0 {

    @Override
    public Object invoke() {
        return new CategoryLauncher(this);
    }

    public CategoryLauncherFactory(BaseActivity activity, Function1 callback) {
        super(0);
        this.activity = activity;
        this.callback = callback;
    }

    public final BaseActivity activity;
    /**
     * May be null; the launcher checks for null before calling it.
     */
    public final Function1 callback;
}
