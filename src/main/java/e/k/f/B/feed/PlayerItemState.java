/*
 * Per-item state shared by a player item's listeners: its view, a weak link to the item-action
 * listener and a position starting at (-1, -1).
 */
package e.k.f.B.feed;

import android.view.View;

import com.iqiyi.flag.data.model.PlayerPosition;

import app.bulletin.detail.ItemActionListener;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class PlayerItemState {
    @NotNull
    public final PlayerPosition playerPosition;
    @NotNull
    public final View itemView;
    /**
     * Held weakly so this state does not keep the listener alive.
     */
    public final WeakReference<ItemActionListener> feedActionRef;

    public PlayerItemState(@NotNull View itemView, @NotNull WeakReference<ItemActionListener> feedActionRef) {
        this.itemView = itemView;
        this.feedActionRef = feedActionRef;
        // Both coordinates start at -1; LikeCallback reads the vertical one from here.
        this.playerPosition = new PlayerPosition(-1, -1);
    }
}
