/*
 * Keeps the comment dialog's bottom sheet from being dragged open: when the sheet reports that a
 * drag has started, the listener asks the dialog's behavior to settle back to collapsed.
 */
package app.comment;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    public final EditCommentDialog fragment;

    public BottomSheetStateListener(EditCommentDialog commentDialog) {
        this.fragment = commentDialog;
    }

    @Override
    public void onSlide(@NotNull View view, float f) {
        if(view == null) {
            Intrinsics.throwNpe("view");
        }
    }

    @Override
    public void onStateChanged(@NotNull View view, int newState) {
        if (view == null) {
            Intrinsics.throwNpe("view");
        }
        // State 1 is BottomSheetBehavior.STATE_DRAGGING and 4 is STATE_COLLAPSED; if the dialog
        // has no behavior yet, the drag is left alone.
        if (newState == 1) {
            BottomSheetBehavior behavior = EditCommentDialog.getBehavior(fragment);
            if (behavior != null) {
                behavior.setState(4);
            }
        }
    }
}
