/*
 * Process-wide static slots for the player config and the Application; both stay null until
 * assigned.
 */
package app.player.coroutines;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

public final class PlayerContext {
    @NotNull
    public static PlayerConfig config;
    @NotNull
    public static Application application;
    public static final PlayerContext instance = new PlayerContext();
}
