/*
 * Click handler that closes the owning CommentSheetDialog through its dismiss method; the clicked
 * view is not used.
 */
package app.comment;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class DismissClickListener implements android.view.View.OnClickListener {
    public final CommentSheetDialog owner;
    @Override
    public final void onClick(View view) {
        owner.dismiss();
    }

    public DismissClickListener(CommentSheetDialog owner, Function1 callback) {
        this.owner = owner;
    }
}
