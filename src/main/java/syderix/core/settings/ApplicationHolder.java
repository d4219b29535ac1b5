/*
 * Holds one process-wide Application reference in a static nullable field.
 */
package syderix.core.settings;

import android.app.Application;

import org.jetbrains.annotations.Nullable;

public final class ApplicationHolder {
    @Nullable
    public static Application application;
}
