/*
 * A lookup table from player state ordinals to small case numbers, filled once when the class
 * loads. Prepared maps to 1, pause to 2, complete to 3 and error to 4; every other state keeps 0.
 */
package app.music.player;

public final class PlayStateMapping {
    /**
     * Sized by the enum's value count, so every state's ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$music$player$MusicPlayer$PlayState =
            new int[MusicPlayer.PlayerState.values().length];

    static {
        $SwitchMap$app$music$player$MusicPlayer$PlayState[MusicPlayer.PlayerState.STATE_PREPARED.ordinal()] = 1;
        $SwitchMap$app$music$player$MusicPlayer$PlayState[MusicPlayer.PlayerState.STATE_PAUSE.ordinal()] = 2;
        $SwitchMap$app$music$player$MusicPlayer$PlayState[MusicPlayer.PlayerState.STATE_COMPLETE.ordinal()] = 3;
        $SwitchMap$app$music$player$MusicPlayer$PlayState[MusicPlayer.PlayerState.STATE_ERROR.ordinal()] = 4;
    }
}
