/*
 * A plain holder for one inflated media-strip item; binding looks up its child views through
 * itemView.
 */
package app.goal.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class PublishIconViewHolder extends RecyclerView.ViewHolder {
    public PublishIconViewHolder(@NotNull View view) {
        super(view);
    }
}
