/*
 * A plain RecyclerView holder for a music row. It keeps only the item view and refuses a null view
 * with an exception.
 */
package app.music.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MusicViewHolder extends RecyclerView.ViewHolder {
    public MusicViewHolder(@NotNull View view) {
        super(view);
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
    }
}
